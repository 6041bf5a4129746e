/*
 * Turns the form's lot count, buy and sell prices and optional brokerage rate into a
 * profit-and-loss breakdown. Each side's brokerage, clearing fee, stamp duty and GST come from the
 * fragment's calculators, and GST must follow brokerage because it is charged on that result.
 * Everything is written into a CalculationResult as formatted strings, plus a numeric sign.
 */
package app.calculator

import app.format.PriceFormatter

class CalculateResultsCoroutine2(private val fragment: CalculatorProfitLossFragment) {

  fun calculateResults(): CalculatorProfitLossFragment.CalculationResult {
    val result = fragment.CalculationResult()
    // Throws if called before onCreateView or after onDestroyView, since the fragment sets binding
    // to null there.
    val binding = fragment.binding!!

    // An empty field becomes "0", which calculateBrokerage treats as a request to use the
    // activity's tiered rate instead of a typed percentage.
    val brokerageFeeValue =
            if (binding.brokerageFee.text.isEmpty()) {
              "0"
            } else {
              binding.brokerageFee.text.toString()
            }
    val units: String = binding.lots.text.toString()
    val purchasePrice: String = binding.purchasePrice.text.toString()
    val sellingPrice: String = binding.sellingPrice.text.toString()

    // 1. Transaction value
    val purchaseValue = units.toLong() * 100 * purchasePrice.toDouble()
    // The lot count is multiplied by 100 before the price, e.g. 2 lots at 1.50 give 2 × 100 × 1.5
    // = 300.0.
    val salesValue = units.toLong() * 100 * sellingPrice.toDouble()

    // 2. Brokerage fee
    val purchaseBrokerageResult =
            fragment.calculateBrokerage(purchaseValue, brokerageFeeValue.toDouble())
    // Each side is floored separately at the minimum brokerage, so a small trade pays the minimum
    // on both legs.
    val salesBrokerageResult = fragment.calculateBrokerage(salesValue, brokerageFeeValue.toDouble())

    // 3. Clearing fee
    val purchaseClearingFeeResult = fragment.calculateClearingFee(purchaseValue)
    val salesClearingFeeResult = fragment.calculateClearingFee(salesValue)

    // 4. Stamp Duty
    val purchaseStampDutyResult = fragment.calculateStampDuty(purchaseValue)
    val salesStampDutyValue = fragment.calculateStampDuty(salesValue)

    // 5. SST
    val purchaseGstFee = fragment.calculateGstBrokerage(purchaseBrokerageResult.brokerageFee)
    // GST uses the brokerage after the minimum is applied and is not rounded, e.g. 28.0 at the
    // default 6% adds about 1.68.
    val salesGstFee = fragment.calculateGstBrokerage(salesBrokerageResult.brokerageFee)

    // 6. Purchase fees
    val purchaseFees =
            purchaseBrokerageResult.brokerageFee +
                    purchaseClearingFeeResult.clearingFee +
                    purchaseStampDutyResult.stampDuty +
                    purchaseGstFee

    val salesFees =
            salesBrokerageResult.brokerageFee +
                    salesClearingFeeResult.clearingFee +
                    salesStampDutyValue.stampDuty +
                    salesGstFee

    // 8. Total fees
    val totalFees = purchaseFees + salesFees

    // 9. Purchase total
    val purchaseTotal = purchaseValue + purchaseFees

    // 10. Net sales
    val netSales = salesValue - salesFees

    // 11. Profit/Loss
    val profitLoss = netSales - purchaseTotal

    // 12. Profit/Loss%
    val profitLossPercentage = profitLoss / purchaseTotal * 100

    result.purchaseValue = PriceFormatter.formatCompactNumber(purchaseValue)
    result.salesValue = PriceFormatter.formatCompactNumber(salesValue)
    result.purchaseBrokerage = PriceFormatter.formatCompactNumber(purchaseBrokerageResult.brokerageFee)
    result.purchaseBrokerageDisplay = purchaseBrokerageResult.display

    result.salesBrokerage = PriceFormatter.formatCompactNumber(salesBrokerageResult.brokerageFee)
    result.salesBrokerageDisplay = salesBrokerageResult.display

    result.purchaseClearingFee = PriceFormatter.formatCompactNumber(purchaseClearingFeeResult.clearingFee)
    result.purchaseClearingFeeDisplay = purchaseClearingFeeResult.display

    result.salesClearingFee = PriceFormatter.formatCompactNumber(salesClearingFeeResult.clearingFee)
    result.salesClearingFeeDisplay = salesClearingFeeResult.display

    result.purchaseStampDuty = PriceFormatter.formatCompactNumber(purchaseStampDutyResult.stampDuty)
    result.purchaseStampDutyDisplay = purchaseStampDutyResult.display

    result.salesStampDuty = PriceFormatter.formatCompactNumber(salesStampDutyValue.stampDuty)
    result.salesStampDutyDisplay = salesStampDutyValue.display

    result.purchaseGst = PriceFormatter.formatCompactNumber(purchaseGstFee)
    result.salesGst = PriceFormatter.formatCompactNumber(salesGstFee)

    result.purchaseFees = PriceFormatter.formatCompactNumber(purchaseFees)
    result.salesFees = PriceFormatter.formatCompactNumber(salesFees)
    result.totalFees = PriceFormatter.formatCompactNumber(totalFees)
    result.purchaseTotal = PriceFormatter.formatCompactNumber(purchaseTotal)
    result.netSales = PriceFormatter.formatCompactNumber(netSales)
    result.profitLoss = PriceFormatter.formatCompactNumber(profitLoss)
    // The percentage is relative to purchaseTotal, which includes purchase fees: a loss of 50 on
    // 1000 gives -5.0 before formatting.
    result.profitLossPercent = PriceFormatter.formatPercent(profitLossPercentage)

    // Taken from the unformatted profitLoss; exactly zero gives 0.
    result.profitLossSign =
            when {
                profitLoss > 0 -> 1
                profitLoss < 0 -> -1
                else -> 0
            }

    return result
  }
}
