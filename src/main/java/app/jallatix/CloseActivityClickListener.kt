/*
 * Finishes the hosting JallaTix activity when the view is clicked, via the debounced click base.
 */
package app.jallatix

import android.view.View
import com.evmenex.mystock.activities.ui.document.JallaTixActivity
import app.ui.DebouncedClickListener

class CloseActivityClickListener(private val activity: JallaTixActivity) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        activity.finish()
    }
}
