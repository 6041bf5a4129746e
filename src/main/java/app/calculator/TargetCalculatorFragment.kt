/*
 * Computes trading fees and a target selling price for an order, using rates from the hosting
 * CalculatorActivity's stampDuty and brokerages objects and falling back to built-in defaults when
 * they are absent or fail to load. computeBrokerage, computeClearingFee and computeStampDuty each
 * round a fee in two steps and label it with its rate or a minimum or maximum. computeGst is
 * applied to the brokerage fee alone. computeTarget prices 100-share lots one tick higher per
 * call, subtracts all fees and the capital, and recurses until the return reaches the target
 * profit typed in the form. The compute methods that read binding work only between onCreateView,
 * which builds it, and onDestroyView, which clears it.
 */
package app.calculator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.binding.ScrollFormBinding
import app.format.PriceFormatter
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.calculator.CalculatorActivity
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.roundToInt
import mapping.BaseFragment

class TargetCalculatorFragment : BaseFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned only after every view lookup in onCreateView succeeds, and set to null in
     * onDestroyView.
     */
    var binding: ScrollFormBinding? = null

    /**
     * Each result pairs a fee amount with the label shown beside it: either the rate text or the
     * minimum or maximum string when a bound applies.
     */
    data class BrokerageResult(
        val brokerageFee: Double,
        val display: String
    ) {
        override fun toString(): String = "Brokerage(brokerageFee=$brokerageFee, display=$display)"
    }

    data class ClearingFeeResult(
        val clearingFee: Double,
        val display: String
    ) {
        override fun toString(): String = "ClearingFee(clearingFee=$clearingFee, display=$display)"
    }

    data class StampDutyResult(
        val stampDuty: Double,
        val display: String
    ) {
        override fun toString(): String = "StampDuty(stampDuty=$stampDuty, display=$display)"
    }

    /**
     * The text fields are assigned only in the branch of computeTarget that meets the target, and
     * reading one that was never set throws UninitializedPropertyAccessException. sign is 1 for a
     * gain, -1 for a loss and 0 at break-even.
     */
    inner class ProfitLossResult {
        lateinit var price: String
        lateinit var value: String
        lateinit var percent: String

        var sign = 0
    }

    fun computeStampDuty(value: Double): StampDutyResult {
        // Stamp duty fee
        var stampDutyFeePerThousand = 1000.00

        // Stamp duty min amount
        var stampDutyMinimumAmt = 0.00

        // Stamp duty max amount
        var stampDutyMaximumAmt = 0.00

        try {
            // A failed cast, when the context is not a CalculatorActivity, or a failed number
            // conversion ends in the catch; values assigned before the failure stay, and the rest
            // keep their defaults.
            val stampDuty = (requireContext() as CalculatorActivity).stampDuty

            stampDuty?.let {
                // Assign value for fee per thousand of the order value
                if (it.stampDutyValue != null) stampDutyFeePerThousand = it.stampDutyValue!!.toDouble()

                // Assign min value for the stamp duty
                if (it.stampDutyMin != null) stampDutyMinimumAmt = it.stampDutyMin!!.toDouble()

                // Assign max value for the stamp duty
                if (it.maxStampDuty != null) stampDutyMaximumAmt = it.maxStampDuty!!.toDouble()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Compute actual stamp duty
        val amt = value / stampDutyFeePerThousand

        // Round to 3 decimal places
        val amtRounded3dp = BigDecimal(amt.toString()).setScale(3, RoundingMode.HALF_UP).toDouble().toString()

        // Then round the previous result to 2 decimal places
        val amtRounded = BigDecimal(amtRounded3dp).setScale(2, RoundingMode.HALF_UP).toDouble()

        // If calculated stamp duty is not a whole number (1.34 is not a whole number),
        // Increment to next whole number, i.e. 2
        val achievableAmt = if (!PriceFormatter.isWhole(amtRounded)) ceil(amtRounded) else amtRounded

        // For example, a value of 12,340 at 1000 per block gives 12.34, which both rounding steps
        // keep and ceil raises to 13 blocks; with a minimum amount of 1.00, sdFee is 13.00. The
        // minimum amount serves both as the charge per started block and as the floor below.
        val sdFee = achievableAmt * stampDutyMinimumAmt

        // Compute stamp duty
        var stampDuty = sdFee
        var stampDutyDisplay: String =
            "${PriceFormatter.formatCompactNumber(stampDutyMinimumAmt)} / ${PriceFormatter.formatCompactNumber(stampDutyMaximumAmt)}"
        // The floor is checked first, so with the default minimum of 0.00 sdFee is 0 and the
        // result is 0 with the minimum label. A maximum of 0.00 caps nothing. For example, a
        // minimum of 1.00, a maximum of 10.00 and an sdFee of 13.00 give 10.00 labeled maximum.
        if (sdFee <= stampDutyMinimumAmt) {
            stampDuty = stampDutyMinimumAmt
            stampDutyDisplay = this@TargetCalculatorFragment.getString(R.string.minimum)
        } else if (stampDutyMaximumAmt > 0 && sdFee >= stampDutyMaximumAmt) {
            stampDuty = stampDutyMaximumAmt
            stampDutyDisplay = this@TargetCalculatorFragment.getString(R.string.maximum)
        }

        return StampDutyResult(stampDuty, stampDutyDisplay)
    }

    /**
     * The loaded rate is a percent and is divided by 100, so 6 gives 0.06 and a brokerage of 42.00
     * yields 2.52. The result is not rounded, and any exception during loading keeps the 0.06
     * default.
     */
    fun computeGst(value: Double): Double {
        // Compute GST for broker
        var gstBrokerageRate = 0.06

        try {
            val stampDuty = (requireContext() as CalculatorActivity).stampDuty

            stampDuty?.let {
                it.gstBrokerageFee?.run { gstBrokerageRate = toDouble() / 100 }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        return value * gstBrokerageRate
    }

    /**
     * The rate is a percent of the value. For example, 0.03 on 10000 gives 3.00. The fee is capped
     * from above only, with no minimum. A maximum left at its default of 0.00 caps nothing.
     */
    fun computeClearingFee(value: Double): ClearingFeeResult {
        // Compute clearing fee
        var clearingFeePerThouasandRate = 0.03
        var clearingFeeMaximumRate = 0.00

        try {
            val stampDuty = (requireContext() as CalculatorActivity).stampDuty

            stampDuty?.let {
                // Assign the clearing fee rate in percent of the order value
                if (it.clearingFee != null) clearingFeePerThouasandRate = it.clearingFee!!.toDouble()

                // Assign max value for the clearing fee
                if (it.maxClearingFee != null) clearingFeeMaximumRate = it.maxClearingFee!!.toDouble()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Compute clearing fee value
        val clearingFeeAmt = (clearingFeePerThouasandRate / 100) * value

        // Round to 3 decimal places
        val clearingFeeAmtRounded3dp =
            BigDecimal(clearingFeeAmt.toString()).setScale(3, RoundingMode.HALF_UP).toDouble().toString()

        // Then round the previous result to 2 decimal places
        val clearingFeeAmtRounded = BigDecimal(clearingFeeAmtRounded3dp).setScale(2, RoundingMode.HALF_UP).toDouble()

        // Compute clearing fee
        val calulcatedClearingFee = clearingFeeAmtRounded
        // Shows the rate with three decimals and a percent sign, so 0.03 becomes 0.030%. The inner
        // format uses the default locale, so its decimal separator follows the device even though
        // the outer format is US.
        val clearingFeeRate =
            String.format(Locale.US, "%s%%", String.format("%.3f", clearingFeePerThouasandRate))
        val resultClearingFee: Double
        val maximumRate: String

        // At or above a positive maximum, the cap replaces the fee and the label reads maximum.
        // For example, a rate of 0.03 on 5,000,000 gives 1500.00, which a maximum of 1000 caps to
        // 1000.00.
        if (clearingFeeMaximumRate > 0 && calulcatedClearingFee >= clearingFeeMaximumRate) {
            resultClearingFee = clearingFeeMaximumRate
            maximumRate = this@TargetCalculatorFragment.getString(R.string.maximum)
        } else {
            resultClearingFee = calulcatedClearingFee
            maximumRate = clearingFeeRate
        }

        return ClearingFeeResult(resultClearingFee, maximumRate)
    }

    /**
     * A non-zero maxBrokerageRate is used directly as the percent rate, and the minimum stays at
     * 28.00. Only a rate of 0.00 makes it load tiered rates and the minimum from the activity. The
     * fee is that percent of value, rounded in two steps and then raised to the minimum if it
     * falls below.
     */
    fun computeBrokerage(value: Double, maxBrokerageRate: Double): BrokerageResult {
        var rate: Double = maxBrokerageRate
        var minBrokerage = 28.00

        // Display the entered brokerage rate by default
        var maxBrokerageDisplay = String.format(Locale.US, "%s%%", binding!!.firstInput.text)

        if (rate == 0.00) {
            try {
                val activity = requireContext() as CalculatorActivity
                val brokerages = activity.brokerages
                val stampDuty = activity.stampDuty

                // Use the rate of the last tier whose lower bound the value exceeds
                brokerages?.forEach {
                    // Tiers are read in list order, and each tier whose amtFrom is strictly below
                    // the value overwrites the rate. For example, with tiers from 0 at 0.42 and
                    // from 100000 at 0.30, a value of 150000 ends at 0.30, while exactly 100000
                    // keeps 0.42. A tier with a null amtFrom or rate is skipped.
                    if (it.amtFrom != null) {
                        if (value > it.amtFrom!!.toDouble()) {
                            if (it.rate != null) {
                                rate = it.rate!!.toDouble()
                            }
                        }
                    }
                }

                stampDuty?.let {
                    it.minBrokerage?.run { minBrokerage = toDouble() }
                }
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }

        // Once a rate is known, this label with two decimals, such as 0.42%, replaces the
        // firstInput text. If no tier matched, the rate stays 0 and the fee falls to the minimum.
        if (rate > 0.00) {
            maxBrokerageDisplay = String.format(
                Locale.US,
                "%s%%",
                String.format(Locale.US, "%.2f", rate)
            )
        }

        // Compute brokerage raw value
        val brokerageRaw = (rate / 100) * value

        // Round to 3 decimal places
        val brokerageRoundedRaw3dp =
            BigDecimal(brokerageRaw.toString()).setScale(3, RoundingMode.HALF_UP).toDouble().toString()

        // Then round the previous result to 2 decimal places
        val brokerageRounded = BigDecimal(brokerageRoundedRaw3dp).setScale(2, RoundingMode.HALF_UP).toDouble()

        // The rounding above parses the double's decimal text and rounds HALF_UP twice, first to
        // three places and then to two, so 1.2345 becomes 1.235 and then 1.24, where a single step
        // would give 1.23. Stamp duty and the clearing fee round in the same two steps.
        val resultBrokerageRate: Double
        val resultBrokerageRateDisplay: String

        // Compute brokerage
        // Compare brokerage with min brokerage
        if (brokerageRounded < minBrokerage) {
            // For example, 0.42% of 10000 is 42.00, which is kept with the 0.42% label, while
            // 0.42% of 5000 is 21.00, which is raised to 28.00 and labeled minimum.
            resultBrokerageRate = minBrokerage
            resultBrokerageRateDisplay = this@TargetCalculatorFragment.getString(R.string.minimum)
        } else {
            resultBrokerageRate = brokerageRounded
            resultBrokerageRateDisplay = maxBrokerageDisplay
        }

        return BrokerageResult(resultBrokerageRate, resultBrokerageRateDisplay)
    }

    /**
     * Returns the result for the first price whose return reaches the target profit read from
     * fourthInput. strTarget must parse as a Double, or NumberFormatException is thrown.
     */
    fun computeTarget(
        capital: Double,
        strTarget: String,
        lots: Long,
        maxBrokerageRate: Double
    ): ProfitLossResult {
        // Every call first adds one tick, so 9.99 is tried as 10.00 and the next call tries 10.02.
        var target = strTarget.toDouble()

        // To target
        if (target < 1) target += 0.005
        else if (target < 10) target += 0.01
        else if (target < 100) target += 0.02
        else target += 0.1

        // Read again on every call, so empty or non-numeric text throws NumberFormatException.
        val targetProfit = binding!!.fourthInput.text.toString().toDouble()

        val lotSize = 100
        // Lots are 100 shares each, so 2 lots at 10.00 give 2000.00.
        val value: Double = lotSize * lots * target

        val brokerageResult = computeBrokerage(value, maxBrokerageRate)
        val clearingFeeResult = computeClearingFee(value)
        val stampDutyResult = computeStampDuty(value)

        // Compute GST value for brokerage
        val gstBrokerage = computeGst(brokerageResult.brokerageFee)

        // The return is the sale value minus the capital and all four fees, with GST charged on
        // brokerage only.
        val roi = value - (brokerageResult.brokerageFee
                + clearingFeeResult.clearingFee
                + stampDutyResult.stampDuty
                + gstBrokerage) - capital

        // A capital of 0 gives Infinity or NaN through Double division instead of throwing.
        val roiPercentage = roi / capital * 100

        val result: ProfitLossResult
        if (roi >= targetProfit) {
            result = ProfitLossResult()
            // The price is scaled by 1000 and rounded to Int, so 1.25 becomes 1250.
            result.price = PriceFormatter.formatPrice((target * 1000).roundToInt())
            result.value = PriceFormatter.formatCompactNumber(roi)
            result.percent = PriceFormatter.formatPercent(roiPercentage)

            if (roi > 0) result.sign = 1
            else if (roi < 0) result.sign = -1
            else result.sign = 0
        } else {
            // When the shortfall is above 10000, the price first rises by the shortfall spread
            // over the shares sold. The fees grow with it, so this stays short of the target.
            target = if (targetProfit - roi > 10000.0) {
                // For example, a shortfall of 20000 on 10 lots is spread over 1000 shares, which
                // raises the price by 20.00 before the next call adds its tick.
                target + (targetProfit - roi) / (lotSize * lots)
            } else target

            // Each call that falls short recurses with the new price, so stack depth grows with
            // the number of ticks needed.
            result = computeTarget(capital, target.toString(), lots, maxBrokerageRate)
        }

        return result
    }

    /**
     * Looks up each view in turn and nests on each result, so binding is built only when all of
     * them exist. id holds the view being sought, so the thrown message names the first missing
     * one. A root other than a NestedScrollView throws ClassCastException.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_calculator_target, container, false)

        // Id of the view being looked up, reported if it is missing
        var id = R.id.brokerage_fee
        val brokerageFee = ViewBindings.findChildViewById<EditText>(view, R.id.brokerage_fee)
        if (brokerageFee != null) {
            id = R.id.btnCalculate
            val btnCalculate = ViewBindings.findChildViewById<Button>(view, R.id.btnCalculate)
            if (btnCalculate != null) {
                id = R.id.header
                val header = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.header)
                if (header != null) {
                    id = R.id.header1
                    val header1 = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.header1)
                    if (header1 != null) {
                        id = R.id.lots
                        val lots = ViewBindings.findChildViewById<EditText>(view, R.id.lots)
                        if (lots != null) {
                            id = R.id.msp
                            val msp = ViewBindings.findChildViewById<TextView>(view, R.id.msp)
                            if (msp != null) {
                                id = R.id.percent
                                val percent = ViewBindings.findChildViewById<TextView>(view, R.id.percent)
                                if (percent != null) {
                                    id = R.id.pl_percent
                                    val plPercent = ViewBindings.findChildViewById<TextView>(view, R.id.pl_percent)
                                    if (plPercent != null) {
                                        id = R.id.pl_val
                                        val plVal = ViewBindings.findChildViewById<TextView>(view, R.id.pl_val)
                                        if (plVal != null) {
                                            id = R.id.price
                                            val price = ViewBindings.findChildViewById<EditText>(view, R.id.price)
                                            if (price != null) {
                                                id = R.id.sideview
                                                val sideview = ViewBindings.findChildViewById<View>(view, R.id.sideview)
                                                if (sideview != null) {
                                                    id = R.id.sideview1
                                                    val sideview1 =
                                                        ViewBindings.findChildViewById<View>(view, R.id.sideview1)
                                                    if (sideview1 != null) {
                                                        id = R.id.target_profit
                                                        val targetProfit =
                                                            ViewBindings.findChildViewById<EditText>(view, R.id.target_profit)
                                                        if (targetProfit != null) {
                                                            id = R.id.textView
                                                            val textView =
                                                                ViewBindings.findChildViewById<TextView>(view, R.id.textView)
                                                            if (textView != null) {
                                                                id = R.id.textView1
                                                                val textView1 =
                                                                    ViewBindings.findChildViewById<TextView>(view, R.id.textView1)
                                                                if (textView1 != null) {
                                                                    val root = view as NestedScrollView
                                                                    binding = ScrollFormBinding(
                                                                        root, brokerageFee, btnCalculate, header,
                                                                        header1, lots, msp, percent, plPercent,
                                                                        plVal, price, sideview, sideview1,
                                                                        targetProfit, textView, textView1
                                                                    )
                                                                    return root
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // From here until the next onCreateView, every method that asserts binding non-null
        // throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Depends on onCreateView having set binding; the listener receives this fragment.
        binding!!.button.setOnClickListener(CalculateClickListener(this))
    }

}
