package app.calculator

import android.graphics.Color
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.calculator.CalculatorActivity

class ClearFieldsClickListener(private val activity: CalculatorActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        // The page fragment is looked up by the tag "f" plus the pager's current item. If that
        // page is not attached the result is null, and no branch below matches, so nothing is
        // cleared.
        val currentFragment = activity.supportFragmentManager.findFragmentByTag(
            "f" + activity.fragmentCalculatorBinding.pager.currentItem
        )

        // Only these three page types are reset. Any other fragment falls through without changes.
        when (currentFragment) {
            is CalculatorCostFragment -> {
                // binding!! throws if this page's view has been destroyed, because the fragment
                // sets binding to null in onDestroyView.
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
                    thirdInput.setText("")
                    secondInput.setText("")
                    firstInput.setText("")
                    // Focus returns to the second input so typing can start again straight after
                    // the reset.
                    secondInput.requestFocus()
                }
            }
            is CalculatorProfitLossFragment -> {
                currentFragment.binding!!.run {
                    firstInput.setText("")
                    thirdInput.setText("")
                    fourthInput.setText("")
                    secondInput.setText("")
                    secondInput.requestFocus()
                    firstText.text = "0.00"
                    secondText.text = "0.00"
                    thirdText.text = "0.00"
                    fourthText.text = "0.00"
                    fifthText.text = "0.00"
                    sixthText.text = "0.00"
                    seventhText.text = "0.00"
                    eighthText.text = "0.00"
                    ninthText.text = "0.00"
                    tenthText.text = "0.00"
                    eleventhText.text = "0.00"
                    twelfthText.text = "0.00"
                    thirteenthText.text = "0.00"
                    fourteenthText.text = "0.00"
                    fifteenthText.text = "0.00"
                    sixteenthText.text = "0.00"
                    seventeenthText.text = "0.00"
                    eighteenthText.text = "0.00"
                    nineteenthText.text = "0.00"
                    twentiethText.text = "0.00"
                    twentyFirstText.text = "0.00"
                    firstResultText.text = "0.00"
                    secondResultText.text = "0.00"
                    // The result colours go back to black so cleared values do not keep a colour
                    // from an earlier result.
                    firstResultText.setTextColor(Color.BLACK)
                    secondResultText.setTextColor(Color.BLACK)
                }
            }
            is TargetCalculatorFragment -> {
                currentFragment.binding!!.run {
                    firstInput.setText("")
                    secondInput.setText("")
                    secondInput.requestFocus()
                    thirdInput.setText("")
                    fourthInput.setText("")
                    thirdText.text = "0.00"
                    secondText.text = "0.00"
                    firstText.text = "0.00"
                    // The same reset to black applies here, for the two result texts of this page.
                    thirdText.setTextColor(Color.BLACK)
                    secondText.setTextColor(Color.BLACK)
                }
            }
        }
    }
}
