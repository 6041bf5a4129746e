/*
 * Closes the given WebviewActivity on a click that passes the DebouncedClickListener checks.
 */
package app.web

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.web.WebviewActivity

class FinishClickListener(val activity: WebviewActivity) : DebouncedClickListener() {

	override fun onSafeClick(v: View) {
		this.activity.finish()
	}
}
