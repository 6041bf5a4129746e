/*
 * Resets whichever calculator page is showing when the button is clicked. The current fragment is
 * found in the activity's fragment manager by the tag "f" plus the pager's current item index. On
 * a type match, the branch clears the inputs, sets each result text to "0.00" and moves focus to
 * the first field to fill. Three fragment types are handled; any other fragment, or none found,
 * matches no branch and nothing changes. Each branch uses binding!!, so the found fragment's view
 * must exist.
 */
package app.calculator

import android.graphics.Color
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.calculator.CalculatorActivity

class ClearFieldsClickListener(private val activity: CalculatorActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        val currentFragment = activity.supportFragmentManager.findFragmentByTag(
            "f" + activity.fragmentCalculatorBinding.pager.currentItem
        )

        // A null lookup result matches no "is" branch, so a page that is missing from the fragment
        // manager is ignored.
        when (currentFragment) {
            is CalculatorCostFragment -> {
                currentFragment.binding!!.run {
                    firstText.text = "0.00"
                    secondText.text = "0.00"
                    thirdText.text = "0.00"
                    fourthText.text = "0.00"
                    seventhText.text = "0.00"
                    eighthText.text = "0.00"
                    sixthText.text = "0.00"
                    eleventhText.text = "0.00"
                    fifthText.text = "0.00"
                    ninthText.text = "0.00"
                    tenthText.text = "0.00"
                    // Inputs are cleared to empty text, not "0". calculateResults treats an empty
                    // first input as 0 but needs numbers in the other two.
                    thirdInput.setText("")
                    secondInput.setText("")
                    firstInput.setText("")
                    // Focus goes to secondInput, which calculateResults reads as the lot count.
                    secondInput.requestFocus()
                }
            }
            is CalculatorProfitLossFragment -> {
                currentFragment.binding!!.run {
                    brokerageFee.setText("")
                    purchasePrice.setText("")
                    sellingPrice.setText("")
                    lots.setText("")
                    lots.requestFocus()
                    purchaseValue.text = "0.00"
                    purchaseBrokerageDisplay.text = "0.00"
                    purchaseBrokerage.text = "0.00"
                    purchaseClearingFeeDisplay.text = "0.00"
                    purchaseClearingFee.text = "0.00"
                    purchaseStampDutyDisplay.text = "0.00"
                    purchaseStampDuty.text = "0.00"
                    purchaseGst.text = "0.00"
                    salesValue.text = "0.00"
                    salesBrokerageDisplay.text = "0.00"
                    salesBrokerage.text = "0.00"
                    salesClearingFeeDisplay.text = "0.00"
                    salesClearingFee.text = "0.00"
                    salesStampDutyDisplay.text = "0.00"
                    salesStampDuty.text = "0.00"
                    salesGst.text = "0.00"
                    totalFees.text = "0.00"
                    purchaseFees.text = "0.00"
                    salesFees.text = "0.00"
                    purchaseTotal.text = "0.00"
                    netSales.text = "0.00"
                    profitLoss.text = "0.00"
                    profitLossPercent.text = "0.00"
                    // Colour is reset with the values so a cleared result shows in black.
                    profitLoss.setTextColor(Color.BLACK)
                    profitLossPercent.setTextColor(Color.BLACK)
                }
            }
            is TargetCalculatorFragment -> {
                currentFragment.binding!!.run {
                    firstInput.setText("")
                    secondInput.setText("")
                    // Focus is requested before the remaining fields are cleared; setText on those
                    // fields does not move it.
                    secondInput.requestFocus()
                    thirdInput.setText("")
                    fourthInput.setText("")
                    thirdText.text = "0.00"
                    secondText.text = "0.00"
                    firstText.text = "0.00"
                    thirdText.setTextColor(Color.BLACK)
                    secondText.setTextColor(Color.BLACK)
                }
            }
        }
    }
}
