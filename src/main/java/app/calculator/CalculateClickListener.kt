/*
 * Checks the calculator inputs on the main thread, then runs the cost and target computation on
 * the IO dispatcher inside the fragment's scope. After await resumes, it writes the result back to
 * the views. The rate may be empty, which counts as 0.0, but it may not be non-numeric. The price
 * must parse as a double. The three result texts take a colour from the sign of the result.
 */
package app.calculator

import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Calculate on the target price page: the capital is the purchase value plus its fees, and
 * computeTarget steps the selling price up until the profit after selling fees reaches the target.
 */
class CalculateClickListener(private val fragment: TargetCalculatorFragment) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        val context = fragment.requireContext()
        // The binding is held for the whole click; !! throws NullPointerException if it is null.
        val binding = fragment.binding!!

        // Lots, purchase price and target profit are required, and the price must be a number
        if (binding.secondInput.text.isNullOrEmpty() ||
            binding.thirdInput.text.isNullOrEmpty() ||
            binding.fourthInput.text.isNullOrEmpty()
        ) {
            Toast.makeText(context, context.getString(R.string.missing_required_field), Toast.LENGTH_LONG).show()
            return
        }
        if (binding.thirdInput.text.toString().toDoubleOrNull() == null) {
            Toast.makeText(context, context.getString(R.string.invalid_price), Toast.LENGTH_LONG).show()
            return
        }

        val rateText = binding.firstInput.text.toString()
        // An empty rate means the brokerage tiers apply
        val rate = if (rateText.isEmpty()) 0.0 else rateText.toDoubleOrNull() ?: run {
            // run returns from onSafeClick itself, so a rate such as "abc" shows the toast and
            // stops before any work is launched.
            Toast.makeText(context, context.getString(R.string.invalid_price), Toast.LENGTH_LONG).show()
            return
        }
        // Lots must be a whole number here; toLong throws NumberFormatException on text such as
        // "1.5".
        val lots = binding.secondInput.text.toString().toLong()
        val price = binding.thirdInput.text.toString()

        fragment.scope.launch {
            val result = fragment.scope.async(Dispatchers.IO) {
                // A lot is 100 units. For example, 2 lots at 1.50 give 2 * 100 * 1.5 = 300.0; lots
                // * 100 is Long arithmetic before the Double multiply.
                val value = lots * 100 * price.toDouble()
                val brokerage = fragment.computeBrokerage(value, rate)
                // GST takes the brokerage fee as its input, not the trade value.
                val capital = value + brokerage.brokerageFee +
                        fragment.computeClearingFee(value).clearingFee +
                        fragment.computeStampDuty(value).stampDuty +
                        fragment.computeGst(brokerage.brokerageFee)
                fragment.computeTarget(capital, price, lots, rate)
            }.await()

            // binding is read again after await instead of reusing the one from the start of the
            // click; !! throws if it is null by then.
            val resultBinding = fragment.binding!!
            // Only an input that holds focus has the keyboard hidden for it.
            if (resultBinding.firstInput.isFocused) fragment.hideKeyboard(resultBinding.firstInput)
            if (resultBinding.secondInput.isFocused) fragment.hideKeyboard(resultBinding.secondInput)
            if (resultBinding.thirdInput.isFocused) fragment.hideKeyboard(resultBinding.thirdInput)
            if (resultBinding.fourthInput.isFocused) fragment.hideKeyboard(resultBinding.fourthInput)

            // firstText gets the price, thirdText the value and secondText the percent; only the
            // last two are coloured.
            resultBinding.firstText.text = result.price
            resultBinding.thirdText.text = result.value
            resultBinding.secondText.text = result.percent
            // Any positive sign gives color5 and any negative sign gives color6; for example, 1
            // gives color5, -1 gives color6 and 0 gives black.
            val colour = when {
                result.sign > 0 -> R.color.color5
                result.sign < 0 -> R.color.color6
                else -> R.color.black
            }
            resultBinding.thirdText.setTextColor(ContextCompat.getColor(context, colour))
            resultBinding.secondText.setTextColor(ContextCompat.getColor(context, colour))
        }
    }
}
