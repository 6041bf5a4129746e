/*
 * Computes the charges on one trade worth lots × 100 × price and returns them as display strings.
 * Brokerage is the entered percentage, or a tier rate when none is entered, and is raised to a
 * minimum fee. Clearing fee is a percentage with an optional cap, stamp duty is charged per block
 * of trade value within a minimum and maximum, and GST applies to brokerage only. Rates and limits
 * come from the hosting CalculatorActivity's brokerages and stampDuty, and each read sits in its
 * own try, so a failure keeps the hard-coded defaults. The fragment's binding must be non-null, so
 * this may only run while its view exists.
 */
package app.calculator

import app.format.PriceFormatter
import com.evmenex.mystock.activities.ui.calculator.CalculatorActivity
import com.evmenex.mystock.activities.R
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlin.math.ceil

/**
 * Reads the three inputs from the fragment's binding and fills a fresh CalculationResult, which is
 * an inner class and so is created through the fragment.
 */
fun calculateResults(fragment: CalculatorCostFragment): CalculatorCostFragment.CalculationResult {
        val binding = fragment.binding!!
        val result = fragment.CalculationResult()

        // Input values
        var firstInputText = binding.firstInput.text.toString()
        if (firstInputText.isEmpty()) firstInputText = "0"
        val secondInputText = binding.secondInput.text.toString()
        val thirdInputText = binding.thirdInput.text.toString()

        val lots = secondInputText.toLong()
        val price = thirdInputText.toDouble()
        // Each lot is 100 units, so 5 lots at 1.20 gives 5 × 100 × 1.20 = 600.0.
        val amount = lots * 100 * price

        var brokeragePercent = firstInputText.toDouble()
        // This label keeps the raw typed text and is replaced with a two-decimal form once a
        // positive percentage is known.
        var brokerageText = String.format(Locale.US, "%s%%", binding.firstInput.text)

        // Starts as the minimum brokerage; becomes the calculated brokerage when that is higher
        var brokerageFee = if (brokeragePercent == 0.0) {
            try {
                // Get brokerage tiers from activity
                val activity = fragment.requireContext() as CalculatorActivity
                val brokerages = activity.brokerages
                val stampDuty = activity.stampDuty

                // Every tier whose amtFrom is below the amount overwrites the percentage, so the
                // last match in list order wins. For example, with tiers from 0 at 0.1 and from
                // 100000 at 0.08, an amount of 150000 ends at 0.08.
                brokerages?.forEach { br ->
                    val amountFrom = br.amtFrom
                    if (amountFrom != null && amount > amountFrom.toDouble()) {
                        br.rate?.let { rateStr ->
                            brokeragePercent = rateStr.toDouble()
                        }
                    }
                }

                stampDuty?.minBrokerage?.toDouble() ?: 28.0
            } catch (e: Exception) {
                e.printStackTrace()
                28.0
            }
        } else {
            28.0
        }

        // Primary brokerage calculation
        if (brokeragePercent > 0.0) {
            brokerageText = String.format(
                Locale.US, "%s%%", String.format(Locale.US, "%.2f", brokeragePercent)
            )
        }
        // The fee is rounded twice with HALF_UP, first to 3 decimals and then to 2, so 0.6045
        // becomes 0.605 and then 0.61. Building the BigDecimal from toString rounds the printed
        // decimal rather than the binary double.
        val calculatedBrokerage = brokeragePercent / 100 * amount
        val roundedBrokerage = BigDecimal(calculatedBrokerage.toString())
            .setScale(3, RoundingMode.HALF_UP)
            .toDouble()
        val brokerage = BigDecimal(roundedBrokerage.toString())
            .setScale(2, RoundingMode.HALF_UP)
            .toDouble()

        // Apply minimum brokerage
        if (brokerage < brokerageFee) {
            brokerageText = fragment.getString(R.string.minimum)
        } else {
            brokerageFee = brokerage
        }

        // Clearing fee calculations
        var clearingFeeRate = "0.03".toDouble()
        var clearingFeeMax = 0.0

        try {
            val activity = fragment.requireContext() as CalculatorActivity
            activity.stampDuty?.let { stampDuty ->
                clearingFeeRate = stampDuty.clearingFee?.toDouble() ?: "0.03".toDouble()
                clearingFeeMax = stampDuty.maxClearingFee?.toDouble() ?: 0.0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var clearingFeeText = String.format(
            Locale.US, "%s%%", String.format(Locale.US, "%.3f", clearingFeeRate)
        )
        // For example, 0.03% of 600 is 0.18, which the 3-decimal and 2-decimal rounding leaves
        // unchanged.
        var clearingFee = BigDecimal(
            (clearingFeeRate / 100 * amount).toString()
        )
            .setScale(3, RoundingMode.HALF_UP)
            .toDouble()

        val roundedClearingFee = BigDecimal(clearingFee.toString())
            .setScale(2, RoundingMode.HALF_UP)
            .toDouble()

        // Apply maximum clearing fee
        if (clearingFeeMax > 0 && roundedClearingFee >= clearingFeeMax) {
            clearingFeeText = fragment.getString(R.string.maximum)
            clearingFee = clearingFeeMax
        } else {
            clearingFee = roundedClearingFee
        }

        // Stamp duty calculations
        var stampDutyAmount = 1000.0
        var stampDutyMin = 0.0
        var stampDutyMax = 0.0

        try {
            val activity = fragment.requireContext() as CalculatorActivity
            activity.stampDuty?.let { stampDuty ->
                stampDutyAmount = stampDuty.stampDutyValue?.toDouble() ?: 1000.0
                stampDutyMin = stampDuty.stampDutyMin?.toDouble() ?: 0.0
                stampDutyMax = stampDuty.maxStampDuty?.toDouble() ?: 0.0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Counts blocks as amount ÷ block size, with the same two-step rounding. A fractional
        // result is then raised to the next whole number, so 600 / 1000 = 0.6 becomes 1.0.
        var stampDutyValue = BigDecimal(
            (amount / stampDutyAmount).toString()
        )
            .setScale(3, RoundingMode.HALF_UP)
            .toDouble()

        stampDutyValue = BigDecimal(stampDutyValue.toString())
            .setScale(2, RoundingMode.HALF_UP)
            .toDouble()

        if (!PriceFormatter.isWhole(stampDutyValue)) {
            stampDutyValue = ceil(stampDutyValue)
        }
        // The block count is multiplied by stampDutyMin, so 1 block with a minimum of 1.0 gives
        // 1.0, and a minimum of 0 makes the duty 0.
        stampDutyValue *= stampDutyMin

        var stampDutyDisplayText = "${PriceFormatter.formatCompactNumber(stampDutyMin)} / ${PriceFormatter.formatCompactNumber(stampDutyMax)}"

        // Apply min/max stamp duty limits
        if (stampDutyValue <= stampDutyMin) {
            stampDutyDisplayText = fragment.getString(R.string.minimum)
            stampDutyValue = stampDutyMin
        } else if (stampDutyMax > 0 && stampDutyValue >= stampDutyMax) {
            stampDutyDisplayText = fragment.getString(R.string.maximum)
            stampDutyValue = stampDutyMax
        }

        // GST calculation
        var gstRate = 0.06
        try {
            val activity = fragment.requireContext() as CalculatorActivity
            activity.stampDuty?.let { stampDuty ->
                stampDuty.gstBrokerageFee?.let { gstFee ->
                    gstRate = gstFee.toDouble() / 100
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // GST is charged on the brokerage after the minimum is applied, so 28.0 × 0.06 = 1.68.
        val gst = gstRate * brokerageFee

        // Final calculations
        val totalCharges = brokerageFee + clearingFee + stampDutyValue + gst
        val totalWithCharges = amount + totalCharges
        val netAmount = amount - totalCharges

        // Money values go through formatCompactNumber, while the three label fields are stored as
        // already built.
        result.amount =PriceFormatter.formatCompactNumber(amount)
        result.brokerage=PriceFormatter.formatCompactNumber(brokerageFee)
        result.brokeragePercent = brokerageText
        result.clearingFee=PriceFormatter.formatCompactNumber(clearingFee)
        result.clearingFeePercent = clearingFeeText
        result.netAmount=PriceFormatter.formatCompactNumber(netAmount)
        result.gst=PriceFormatter.formatCompactNumber(gst)
        result.stampDuty=PriceFormatter.formatCompactNumber(stampDutyValue)
        result.stampDutyDisplay = stampDutyDisplayText
        result.totalWithCharges=PriceFormatter.formatCompactNumber(totalWithCharges)
        result.totalCharges=PriceFormatter.formatCompactNumber(totalCharges)

        return result
    }
