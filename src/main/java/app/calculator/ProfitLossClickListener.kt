/*
 * Validates the profit-and-loss form of the given CalculatorProfitLossFragment, then computes and
 * shows the results. The checks run in a fixed order and stop at the first failure with a single
 * toast, so a click yields at most one message. When all checks pass, a coroutine in the
 * fragment's scope runs CalculateResultsCoroutine2 on the IO dispatcher and awaits it. It then
 * copies every formatted string from the result into the fragment's binding and colors the profit
 * lines by sign. The fragment's binding must be non-null both when the click arrives and when the
 * computation returns.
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

class ProfitLossClickListener(
    private val fragment: CalculatorProfitLossFragment
) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        // Set to false only by the first failing check, because the else-if chain skips the checks
        // after it.
        var isValid = true

        with(fragment) {
            val context = requireContext()
            // Non-null asserted, so a click after the fragment's binding is cleared throws here.
            val binding = binding!!

            // Validate required fields, then both prices
            if (binding.lots.text.isNullOrEmpty() ||
                binding.purchasePrice.text.isNullOrEmpty() ||
                binding.sellingPrice.text.isNullOrEmpty()
            ) {
                isValid = false
                Toast.makeText(context, context.getString(R.string.missing_required_field), Toast.LENGTH_LONG).show()
            } else if (!(try {
                    binding.purchasePrice.text.toString().toDoubleOrNull() != null
                } catch (e: Exception) {
                    false
                })
            ) {
                isValid = false
                Toast.makeText(context, context.getString(R.string.invalid_price), Toast.LENGTH_LONG).show()
            } else if (!(try {
                    binding.sellingPrice.text.toString().toDoubleOrNull() != null
                } catch (e: Exception) {
                    false
                })
            ) {
                isValid = false
                Toast.makeText(context, context.getString(R.string.invalid_price), Toast.LENGTH_LONG).show()
            }

            if (isValid) {
                scope.launch {
                    // Compute the results off the main thread
                    val results = scope.async(Dispatchers.IO) {
                        CalculateResultsCoroutine2(fragment).calculateResults()
                    }.await()

                    // Read again after the await instead of reusing the binding from before the
                    // suspension, so the views written are the ones current when the result
                    // arrives; if the binding became null meanwhile, this throws.
                    val binding = fragment.binding!!

                    // Each input that still has focus gets its keyboard hidden before the results
                    // are written.
                    if (binding.brokerageFee.isFocused) hideKeyboard(binding.brokerageFee)
                    if (binding.purchasePrice.isFocused) hideKeyboard(binding.purchasePrice)
                    if (binding.lots.isFocused) hideKeyboard(binding.lots)
                    if (binding.lots.isFocused) hideKeyboard(binding.lots)
                    if (binding.sellingPrice.isFocused) hideKeyboard(binding.sellingPrice)

                    // Every value arrives as preformatted text, and this block only copies each
                    // one into its matching view.
                    binding.purchaseValue.text = results.purchaseValue
                    binding.purchaseBrokerageDisplay.text = results.purchaseBrokerageDisplay
                    binding.purchaseBrokerage.text = results.purchaseBrokerage
                    binding.purchaseClearingFeeDisplay.text = results.purchaseClearingFeeDisplay
                    binding.purchaseClearingFee.text = results.purchaseClearingFee
                    binding.purchaseStampDutyDisplay.text = results.purchaseStampDutyDisplay
                    binding.purchaseStampDuty.text = results.purchaseStampDuty
                    binding.purchaseGst.text = results.purchaseGst

                    binding.salesValue.text = results.salesValue
                    binding.salesBrokerageDisplay.text = results.salesBrokerageDisplay
                    binding.salesBrokerage.text = results.salesBrokerage
                    binding.salesClearingFeeDisplay.text = results.salesClearingFeeDisplay
                    binding.salesClearingFee.text = results.salesClearingFee
                    binding.salesStampDutyDisplay.text = results.salesStampDutyDisplay
                    binding.salesStampDuty.text = results.salesStampDuty
                    binding.salesGst.text = results.salesGst

                    binding.totalFees.text = results.totalFees
                    binding.purchaseFees.text = results.purchaseFees
                    binding.salesFees.text = results.salesFees
                    binding.purchaseTotal.text = results.purchaseTotal
                    binding.netSales.text = results.netSales
                    binding.profitLoss.text = results.profitLoss
                    binding.profitLossPercent.text = results.profitLossPercent

                    val context = requireContext()

                    // Change color of Profit & Loss
                    val uSign = results.profitLossSign
                    // Only the sign matters: any positive value colors the amount and the percent
                    // with color5, any negative value with color6, and zero with black. For
                    // example, -1 gives color6 on both views.
                    if (uSign > 0) {
                        binding.profitLoss.setTextColor(ContextCompat.getColor(context, R.color.color5))
                        binding.profitLossPercent.setTextColor(ContextCompat.getColor(context, R.color.color5))
                    } else if (uSign < 0) {
                        binding.profitLoss.setTextColor(ContextCompat.getColor(context, R.color.color6))
                        binding.profitLossPercent.setTextColor(ContextCompat.getColor(context, R.color.color6))
                    } else {
                        binding.profitLoss.setTextColor(ContextCompat.getColor(context, R.color.black))
                        binding.profitLossPercent.setTextColor(ContextCompat.getColor(context, R.color.black))
                    }
                }
            }
        }
    }
}
