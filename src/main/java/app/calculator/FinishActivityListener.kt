/*
 * Ends the CalculatorActivity passed in when the view is clicked, with clicks handled through the
 * DebouncedClickListener base.
 */
package app.calculator

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.calculator.CalculatorActivity

/**
 * Closes the calculator screen.
 */
class FinishActivityListener(
    private val activity: CalculatorActivity
) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        activity.finish()
    }
}
