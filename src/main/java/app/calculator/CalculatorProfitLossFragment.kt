/*
 * Hosts the profit/loss calculator screen and provides the per-side fee calculations used by
 * CalculateResultsCoroutine2. onCreateView inflates the layout, looks up every required child view
 * and wraps them in a binding that stays non-null until onDestroyView. Each fee calculator reads
 * its rates from the hosting CalculatorActivity's stampDuty and brokerages configuration. It falls
 * back to built-in defaults when a value is missing or the host cannot be read, and rounds with
 * BigDecimal. Each one returns the fee together with a label. Clicking the calculate button is
 * handed to ProfitLossClickListener, which receives this fragment.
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
import app.binding.CalculatorPurchaseBinding
import app.format.PriceFormatter
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.calculator.CalculatorActivity
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlin.math.ceil
import mapping.BaseFragment

class CalculatorProfitLossFragment : BaseFragment() {
    /**
     * Each holds the fee amount and a label that is either the applied rate text or the
     * minimum/maximum string resource.
     */
    data class StampDuty(val stampDuty: Double, val display: String)
    data class Brokerage(val brokerageFee: Double, val display: String)
    data class ClearingFee(val clearingFee: Double, val display: String)

    /**
     * Non-null only between onCreateView and onDestroyView; calculateBrokerage and
     * CalculateResultsCoroutine2 dereference it with !!, so they must run while the view exists.
     */
    var binding: CalculatorPurchaseBinding? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_calculator_pl, container, false)

        // Fails with the resource name of the first child view that is missing
        fun <T : View> requireChild(id: Int): T =
                ViewBindings.findChildViewById<T>(view, id)
                        ?: throw NullPointerException(
                                "Missing required view with ID: " + view.resources.getResourceName(id)
                        )

        val brokerageFee: EditText = requireChild(R.id.brokerage_fee)
        val btnCalculate: Button = requireChild(R.id.btnCalculate)
        val header: RelativeLayout = requireChild(R.id.header)
        val header1: RelativeLayout = requireChild(R.id.header1)
        val lots: EditText = requireChild(R.id.lots)
        val pBrokeragePercent: TextView = requireChild(R.id.p_brokerage_percent)
        val pBrokerageTotal: TextView = requireChild(R.id.p_brokerage_total)
        val pClearingPercent: TextView = requireChild(R.id.p_clearing_percent)
        val pClearingTotal: TextView = requireChild(R.id.p_clearing_total)
        val pSstTotal: TextView = requireChild(R.id.p_sst_total)
        val pStampdutyPercent: TextView = requireChild(R.id.p_stampduty_percent)
        val pStampdutyTotal: TextView = requireChild(R.id.p_stampduty_total)
        val pValue: TextView = requireChild(R.id.p_value)
        val percent: TextView = requireChild(R.id.percent)
        val plPercent: TextView = requireChild(R.id.pl_percent)
        val plVal: TextView = requireChild(R.id.pl_val)
        val purchasePrice: EditText = requireChild(R.id.purchase_price)
        val purchaseVal: TextView = requireChild(R.id.purchase_val)
        val sBrokeragePercent: TextView = requireChild(R.id.s_brokerage_percent)
        val sBrokerageTotal: TextView = requireChild(R.id.s_brokerage_total)
        val sClearingPercent: TextView = requireChild(R.id.s_clearing_percent)
        val sClearingTotal: TextView = requireChild(R.id.s_clearing_total)
        val sSstTotal: TextView = requireChild(R.id.s_sst_total)
        val sStampdutyPercent: TextView = requireChild(R.id.s_stampduty_percent)
        val sStampdutyTotal: TextView = requireChild(R.id.s_stampduty_total)
        val sValue: TextView = requireChild(R.id.s_value)
        val salesPrice: EditText = requireChild(R.id.sales_price)
        val salesVal: TextView = requireChild(R.id.sales_val)
        val sideview: View = requireChild(R.id.sideview)
        val sideview1: View = requireChild(R.id.sideview1)
        val textView: TextView = requireChild(R.id.textView)
        val textView1: TextView = requireChild(R.id.textView1)
        val totalNet: TextView = requireChild(R.id.total_net)
        val totalPurchase: TextView = requireChild(R.id.total_purchase)
        val totalTrans: TextView = requireChild(R.id.total_trans)

        // The arguments are positional, so views of the same type, especially the many TextViews,
        // would be swapped without a compile error if the order drifted from the constructor's;
        // the cast throws if the layout root is not a NestedScrollView.
        binding = CalculatorPurchaseBinding(
                view as NestedScrollView,
                brokerageFee, btnCalculate, header, header1, lots,
                pBrokeragePercent, pBrokerageTotal, pClearingPercent, pClearingTotal, pSstTotal,
                pStampdutyPercent, pStampdutyTotal, pValue, percent, plPercent,
                plVal, purchasePrice, purchaseVal, sBrokeragePercent, sBrokerageTotal,
                sClearingPercent, sClearingTotal, sSstTotal, sStampdutyPercent, sStampdutyTotal,
                sValue, salesPrice, salesVal, sideview, sideview1,
                textView, textView1, totalNet, totalPurchase, totalTrans
        )

        return binding!!.root
    }

    /**
     * The rate is a percentage defaulting to 0.03, and a max of 0 means no cap. Any failure
     * reading the host, such as being detached or hosted by another activity type, is printed and
     * the defaults remain.
     */
    fun calculateClearingFee(currentValue: Double): ClearingFee {
        var clearingFeeMax = 0.0
        var clearingFeeRate = 0.03
        try {
            val calculatorActivity = requireContext() as CalculatorActivity
            val stampDuty = calculatorActivity.stampDuty
            if (stampDuty == null) {
                clearingFeeRate = 0.03
            } else {
                val clearingFee = stampDuty.clearingFee
                clearingFeeRate = if (clearingFee == null) 0.03 else clearingFee.toDouble()
                val maxClearingFee = stampDuty.maxClearingFee
                if (maxClearingFee != null) {
                    clearingFeeMax = maxClearingFee.toDouble()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Rounds twice, to 3 then 2 decimals, both HALF_UP, which can differ from one step: 1.0049
        // becomes 1.005 then 1.01, where one step gives 1.00. Going through toString gives
        // BigDecimal the short decimal form, not the double's binary value.
        val clearingFeeCalculation =
                BigDecimal((clearingFeeRate / 100 * currentValue).toString()).setScale(3, RoundingMode.HALF_UP)
                        .toDouble()

        val ccrf = BigDecimal(clearingFeeCalculation.toString()).setScale(
                2,
                RoundingMode.HALF_UP
        ).toDouble()
        // With a dot-decimal locale, 0.03 is shown as "0.030%".
        var clearingFeeDisplay = String.format(Locale.US, "%s%%", String.format("%.3f", clearingFeeRate))
        var clearingFeeValue = ccrf
        // With max 1000 and a rounded fee of 1200, the fee becomes 1000 and the label switches to
        // the maximum string.
        if (clearingFeeMax > 0 && ccrf >= clearingFeeMax) {
            clearingFeeDisplay = getString(R.string.maximum)
            clearingFeeValue = clearingFeeMax
        }
        return ClearingFee(clearingFeeValue, clearingFeeDisplay)
    }

    /**
     * brokerageFee is a percentage; only 0 triggers the tier lookup and the configured minimum, so
     * a typed rate is still floored at the built-in 28.0.
     */
    fun calculateBrokerage(currentValue: Double, brokerageFee: Double): Brokerage {
        var brokerageFeeDisplay = String.format(Locale.US, "%s%%", binding!!.brokerageFee.text)
        var mBrokerageFee = brokerageFee
        var minimumBrokerage = 28.0
        if (mBrokerageFee == 0.toDouble()) {
            try {
                val calculatorActivity = requireContext() as CalculatorActivity
                val brokerage = calculatorActivity.brokerages
                val stampDuty = calculatorActivity.stampDuty
                if (brokerage != null) {
                    // Every tier whose amtFrom is below the trade value overwrites the rate, so
                    // the last match in list order wins. With tiers 0→0.10 and 100000→0.08, a
                    // value of 150000 uses 0.08. Entries lacking amtFrom or rate are skipped.
                    for (item in brokerage) {
                        val amtFrom = item.amtFrom ?: continue
                        if (currentValue > amtFrom.toDouble()) {
                            val rate = item.rate ?: continue
                            mBrokerageFee = rate.toDouble()
                        }
                    }
                }
                if (stampDuty != null) {
                    val min = stampDuty.minBrokerage
                    if (min != null) {
                        minimumBrokerage = min.toDouble()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A rate of 0.1 is labelled "0.10%"; a zero rate keeps the raw-text label set above.
        if (mBrokerageFee > 0) {
            brokerageFeeDisplay =
                    String.format(
                            Locale.US,
                            "%s%%",
                            String.format(Locale.US, "%.2f", mBrokerageFee)
                    )
        }
        val brokerageCalculation = BigDecimal((mBrokerageFee / 100 * currentValue).toString()).setScale(
                3,
                RoundingMode.HALF_UP
        ).toDouble()
        val finalValue =
                BigDecimal(brokerageCalculation.toString()).setScale(2, RoundingMode.HALF_UP).toDouble()
        mBrokerageFee = finalValue
        // A fee below the minimum, including 0 when no tier matched, is replaced by the minimum
        // and labelled with the minimum string.
        if (finalValue < minimumBrokerage) {
            brokerageFeeDisplay = getString(R.string.minimum)
            mBrokerageFee = minimumBrokerage
        }
        return Brokerage(mBrokerageFee, brokerageFeeDisplay)
    }

    /**
     * sdRateVal is the divisor that defines one block of trade value (default 1000). sdMinVal is
     * both the charge per block and the floor, and sdMaxVal is the cap, where 0 means none.
     */
    fun calculateStampDuty(currentValue: Double): StampDuty {
        var sdMaxVal = 0.0
        var sdRateVal = 1000.0
        var sdMinVal = 0.0
        try {
            val calculatorActivity = requireContext() as CalculatorActivity
            val stampDuty = calculatorActivity.stampDuty
            if (stampDuty == null) {
                sdMinVal = 0.0
            } else {
                val sdRate = stampDuty.stampDutyValue
                if (sdRate != null) {
                    sdRateVal = sdRate.toDouble()
                }
                val sdMin = stampDuty.stampDutyMin
                sdMinVal = if (sdMin == null) 0.0 else sdMin.toDouble()
                val maximum = stampDuty.maxStampDuty
                if (maximum != null) {
                    sdMaxVal = maximum.toDouble()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val roundRate = BigDecimal((currentValue / sdRateVal).toString()).setScale(3, RoundingMode.HALF_UP)
                .toDouble()
        val stampDutyFeeCalculation = BigDecimal(roundRate.toString()).setScale(
                2,
                RoundingMode.HALF_UP
        )
                .toDouble()

        // A fractional block count is rounded up: 2500 over 1000 gives 2.5, then 3 blocks, so with
        // sdMinVal 1.0 the fee is 3.0.
        val stampDutyRate =
                if (!PriceFormatter.isWhole(stampDutyFeeCalculation))
                    ceil(stampDutyFeeCalculation)
                else stampDutyFeeCalculation
        val stampDutyFee = stampDutyRate * sdMinVal
        var stampDutyFeeDisplay = PriceFormatter.formatCompactNumber(sdMinVal) + " / " +
                PriceFormatter.formatCompactNumber(sdMaxVal)
        var stampDutyFeeValue = stampDutyFee
        // The floor is checked first, so it wins if floor and cap overlap. With no configuration
        // sdMinVal is 0, every fee is 0 and the label reads minimum.
        if (stampDutyFee <= sdMinVal) {
            stampDutyFeeDisplay = getString(R.string.minimum)
            stampDutyFeeValue = sdMinVal
        } else if (sdMaxVal > 0 && stampDutyFee >= sdMaxVal) {
            stampDutyFeeDisplay = getString(R.string.maximum)
            stampDutyFeeValue = sdMaxVal
        }
        return StampDuty(stampDutyFeeValue, stampDutyFeeDisplay)
    }

    /**
     * A configured GST is a percentage and is divided by 100, while the default is already a
     * fraction; the product is returned unrounded.
     */
    fun calculateGstBrokerage(currentValue: Double): Double {
        var gstFee: Double = .06 // default gst - 6%
        try {
            val calculatorActivity = requireContext() as CalculatorActivity
            val stampDuty = calculatorActivity.stampDuty
            if (stampDuty != null) {
                val gstBrokerage = stampDuty.gstBrokerageFee
                if (gstBrokerage != null) {
                    gstFee = gstBrokerage.toDouble()
                    gstFee /= 100
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return currentValue * gstFee
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later calls to calculateBrokerage or calculateResults would throw on binding!! after
        // this.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Depends on onCreateView having set binding; the listener is given this fragment.
        binding!!.btnCalculate.setOnClickListener(ProfitLossClickListener(this))
    }

    /**
     * As an inner class it needs a fragment instance to construct. Its lateinit strings throw
     * UninitializedPropertyAccessException if read before assignment, and calculateResults assigns
     * all 23.
     */
    inner class CalculationResult {
        lateinit var purchaseValue: String
        lateinit var salesValue: String
        lateinit var purchaseBrokerage: String
        lateinit var purchaseBrokerageDisplay: String
        lateinit var purchaseClearingFee: String
        lateinit var purchaseClearingFeeDisplay: String
        lateinit var purchaseStampDuty: String
        lateinit var purchaseStampDutyDisplay: String
        lateinit var purchaseGst: String
        lateinit var salesBrokerage: String
        lateinit var salesBrokerageDisplay: String
        lateinit var salesClearingFee: String
        lateinit var salesClearingFeeDisplay: String
        lateinit var salesStampDuty: String
        lateinit var salesStampDutyDisplay: String
        lateinit var salesGst: String
        lateinit var purchaseFees: String
        lateinit var salesFees: String
        lateinit var totalFees: String
        lateinit var purchaseTotal: String
        lateinit var netSales: String
        lateinit var profitLoss: String
        lateinit var profitLossPercent: String
        /**
         * 1, -1 or 0 for profit, loss or break-even.
         */
        var profitLossSign: Int = 0
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
