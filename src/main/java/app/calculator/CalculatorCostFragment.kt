/*
 * Hosts the transaction-fee form. onCreateView inflates the layout, looks up each required child
 * view by id and wraps them in a LongFormBinding stored in binding; it fails at once, naming the
 * first missing view. onViewCreated then attaches a SaveClickListener, and onDestroyView clears
 * binding, so binding is non-null only between view creation and destruction. calculateResults and
 * ClearFieldsClickListener rely on that with !!. CalculationResult is the string holder that
 * calculateResults fills for display.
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
import app.binding.LongFormBinding
import com.evmenex.mystock.activities.R
import mapping.BaseFragment

/*
 * CalculatorCostFragment
 *
 * Class role:  Calculate Transaction Fees
 */
class CalculatorCostFragment : BaseFragment() {

    /**
     * Set only in onCreateView and cleared in onDestroyView. Code that uses !! on it outside that
     * window throws.
     */
    var binding: LongFormBinding? = null

    /**
     * Declared inner, so it can only be created from a fragment instance. Every field stays null
     * until calculateResults assigns it and holds formatted text, not numbers. The three label
     * fields hold either a percentage or the minimum or maximum string.
     */
    inner class CalculationResult {
        var amount: String? = null
        var brokerage: String? = null
        var brokeragePercent: String? = null
        var clearingFee: String? = null
        var clearingFeePercent: String? = null
        var stampDuty: String? = null
        var stampDutyDisplay: String? = null
        var gst: String? = null
        var totalCharges: String? = null
        var totalWithCharges: String? = null
        var netAmount: String? = null
    }
    /**
     * The layout is inflated without attaching it to container, because the fragment's returned
     * view is added to its parent separately.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView: View = inflater.inflate(R.layout.fragment_calculator_trans, container, false)

        // Id of the child view looked up last; reported when it is missing
        var missingId = R.id.brokerage_fee
        // The success path returns root from onCreateView inside this block, so only an early
        // return@run reaches the throw below.
        run {
            val brokerageFee = ViewBindings.findChildViewById<EditText>(rootView, R.id.brokerage_fee) ?: return@run
            missingId = R.id.brokerage_percent
            val brokeragePercent = ViewBindings.findChildViewById<TextView>(rootView, R.id.brokerage_percent) ?: return@run
            missingId = R.id.brokerage_total
            val brokerageTotal = ViewBindings.findChildViewById<TextView>(rootView, R.id.brokerage_total) ?: return@run
            missingId = R.id.btnCalculate
            val btnCalculate = ViewBindings.findChildViewById<Button>(rootView, R.id.btnCalculate) ?: return@run
            missingId = R.id.clearing_percent
            val clearingPercent = ViewBindings.findChildViewById<TextView>(rootView, R.id.clearing_percent) ?: return@run
            missingId = R.id.clearing_total
            val clearingTotal = ViewBindings.findChildViewById<TextView>(rootView, R.id.clearing_total) ?: return@run
            missingId = R.id.header
            val header = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.header) ?: return@run
            missingId = R.id.header1
            val header1 = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.header1) ?: return@run
            missingId = R.id.lots
            val lots = ViewBindings.findChildViewById<EditText>(rootView, R.id.lots) ?: return@run
            missingId = R.id.percent
            val percent = ViewBindings.findChildViewById<TextView>(rootView, R.id.percent) ?: return@run
            missingId = R.id.price
            val price = ViewBindings.findChildViewById<EditText>(rootView, R.id.price) ?: return@run
            missingId = R.id.psv
            val psv = ViewBindings.findChildViewById<TextView>(rootView, R.id.psv) ?: return@run
            missingId = R.id.sideview
            val sideview = ViewBindings.findChildViewById<View>(rootView, R.id.sideview) ?: return@run
            missingId = R.id.sideview1
            val sideview1 = ViewBindings.findChildViewById<View>(rootView, R.id.sideview1) ?: return@run
            missingId = R.id.sst_total
            val sstTotal = ViewBindings.findChildViewById<TextView>(rootView, R.id.sst_total) ?: return@run
            missingId = R.id.stampduty_percent
            val stampdutyPercent = ViewBindings.findChildViewById<TextView>(rootView, R.id.stampduty_percent) ?: return@run
            missingId = R.id.stampduty_total
            val stampdutyTotal = ViewBindings.findChildViewById<TextView>(rootView, R.id.stampduty_total) ?: return@run
            missingId = R.id.textView
            val textView = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView) ?: return@run
            missingId = R.id.textView1
            val textView1 = ViewBindings.findChildViewById<TextView>(rootView, R.id.textView1) ?: return@run
            missingId = R.id.total_net
            val totalNet = ViewBindings.findChildViewById<TextView>(rootView, R.id.total_net) ?: return@run
            missingId = R.id.total_purchase
            val totalPurchase = ViewBindings.findChildViewById<TextView>(rootView, R.id.total_purchase) ?: return@run
            missingId = R.id.total_trans
            val totalTrans = ViewBindings.findChildViewById<TextView>(rootView, R.id.total_trans) ?: return@run

            // The layout's root must be a NestedScrollView; any other root type throws
            // ClassCastException here.
            val root = rootView as NestedScrollView
            // Arguments are positional, root first and then the views in lookup order. Adding or
            // reordering views must keep this list in step with LongFormBinding's parameter order.
            this.binding = LongFormBinding(
                root,
                brokerageFee,
                brokeragePercent,
                brokerageTotal,
                btnCalculate,
                clearingPercent,
                clearingTotal,
                header,
                header1,
                lots,
                percent,
                price,
                psv,
                sideview,
                sideview1,
                sstTotal,
                stampdutyPercent,
                stampdutyTotal,
                textView,
                textView1,
                totalNet,
                totalPurchase,
                totalTrans
            )
            return root
        }
        // Turns the numeric id into its resource name so the message names the view rather than a
        // raw number.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Dropping binding after the view is destroyed stops the fragment keeping references to views
     * that are no longer shown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The listener can be attached here because onCreateView, which sets binding, has already
     * returned a view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Safe to access binding now
        binding!!.button.setOnClickListener(SaveClickListener(this))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
