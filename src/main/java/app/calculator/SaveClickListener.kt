/*
 * Handles a debounced save click on the cost calculator screen by checking that the second and
 * third inputs are filled and that the third parses as a number. It shows a toast for the first
 * problem found. When every check passes, it runs calculateResults off the IO dispatcher in the
 * fragment's scope, hides the keyboard from the focused input and writes the results into the text
 * views.
 */
package app.calculator

import android.view.View
import android.widget.Toast
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class SaveClickListener(private val fragment: CalculatorCostFragment) :
    DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        var valid = true
        val context = fragment.requireContext()
        // The checks stop at the first failure, so a click shows at most one toast, and an empty
        // second input hides any problem with the third.
        if (fragment.binding!!.secondInput.text.isNullOrEmpty()) {
            Toast.makeText(context, context.getString(R.string.missing_required_field),Toast.LENGTH_LONG).show()
            valid = false
        } else if (fragment.binding!!.thirdInput.text.isNullOrEmpty()) {
            Toast.makeText(context, context.getString(R.string.missing_required_field),Toast.LENGTH_LONG).show()
            valid = false
        } else {
            // This is reached only when both inputs are non-empty: 12.5 passes, while 12,5 or abc
            // fails and shows the invalid price toast.
            val value = fragment.binding!!.thirdInput.text.toString()
            // The price must parse as a number; any parsing failure counts as invalid
            val isNumber = try {
                // A null result from toDoubleOrNull is rejected the same way as a thrown exception.
                value.toDoubleOrNull() != null
            } catch (e: Exception) {
                false
            }
            if (!isNumber) {
                Toast.makeText(context, context.getString(R.string.invalid_price),Toast.LENGTH_LONG).show()
                valid = false
            }
        }
        if (valid) {
            fragment.scope.launch {
                // The await suspends this coroutine until calculateResults finishes, so nothing
                // below runs before the results exist.
                val calculatedResults = fragment.scope.async(Dispatchers.IO) {
                    calculateResults(fragment)
                }.await()
                // Only the first focused input in this order gets hideKeyboard.
                if (fragment.binding!!.secondInput.isFocused) {
                    fragment.hideKeyboard(fragment.binding!!.secondInput)
                } else if (fragment.binding!!.thirdInput.isFocused) {
                    fragment.hideKeyboard(fragment.binding!!.thirdInput)
                } else if (fragment.binding!!.firstInput.isFocused) {
                    fragment.hideKeyboard(fragment.binding!!.firstInput)
                }
                // Result fields do not follow view numbering: totalCharges goes to eleventhText
                // and netAmount to ninthText.
                fragment.binding!!.fifthText.setText(calculatedResults.amount)
                fragment.binding!!.firstText.setText(calculatedResults.brokeragePercent)
                fragment.binding!!.secondText.setText(calculatedResults.brokerage)
                fragment.binding!!.thirdText.setText(calculatedResults.clearingFeePercent)
                fragment.binding!!.fourthText.setText(calculatedResults.clearingFee)
                fragment.binding!!.seventhText.setText(calculatedResults.stampDutyDisplay)
                fragment.binding!!.eighthText.setText(calculatedResults.stampDuty)
                fragment.binding!!.sixthText.setText(calculatedResults.gst)
                fragment.binding!!.eleventhText.setText(calculatedResults.totalCharges)
                fragment.binding!!.tenthText.setText(calculatedResults.totalWithCharges)
                fragment.binding!!.ninthText.setText(calculatedResults.netAmount)
            }
        }
    }
}
