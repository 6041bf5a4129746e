/*
 * Shows the financial summaries of one stock in a scrolling list. onCreateView builds the binding
 * from three required views. onViewCreated settles the stock code and, in portrait only, starts a
 * background request for the reports; the reply is passed to other classes by case number. The
 * binding is cleared when the view is destroyed, so whatever fills the list later must run while
 * the view still exists.
 */
package app.stock

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.core.state.DispatchListener
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ScrollListBinding
import app.calculator.CallbackHandler
import app.network.ApiFactory
import app.network.RetryWhenFunction
import com.evmenex.mystock.activities.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mapping.BaseFragment

class FinancialFragment : BaseFragment() {
    /**
     * Null before onCreateView and after onDestroyView; the !! reads here and in
     * FinancialSummaryLoader throw in those windows.
     */
    var binding: ScrollListBinding? = null
    /**
     * Saved under "STK_CODE"; when it is null, no request is made.
     */
    var stockCode: String? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        val layout = inflater.inflate(R.layout.stock_financial_fragment, container, false)
        // missingId always holds the view being looked up, so the exception names the first of the
        // three that was not found.
        var missingId = R.id.nScroll
        val scrollView = ViewBindings.findChildViewById<NestedScrollView>(layout, R.id.nScroll)
        if (scrollView != null) {
            missingId = R.id.no_results
            val imageView = ViewBindings.findChildViewById<ImageView>(layout, R.id.no_results)
            if (imageView != null) {
                missingId = R.id.rvFinancial
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(layout, R.id.rvFinancial)
                if (recyclerView != null) {
                    // The root is cast to RelativeLayout, so a layout with another root type
                    // throws ClassCastException here.
                    binding = ScrollListBinding(layout as RelativeLayout, scrollView, imageView,
                            recyclerView)
                    return layout
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(
                layout.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("STK_CODE", stockCode)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read after the saved state, so when both hold "STK_CODE" the argument's
        // value wins.
        savedInstanceState?.also {
            if (it.containsKey("STK_CODE")) {
                stockCode = it.getString("STK_CODE")
            }
        }
        arguments?.also { args ->
            if (args.containsKey("STK_CODE")) {
                stockCode = args.getString("STK_CODE")
            }
        }
        // In landscape no layout manager is set and no request is made.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireContext().also { context ->
                binding!!.recyclerView.layoutManager = LinearLayoutManager(context)
                stockCode?.also { code ->
                    showLoading()
                    // subscribeOn starts the request on the io scheduler, and observeOn moves
                    // replies to the main thread before they reach the subscribers.
                    val api = ApiFactory.createApi(context)
                    val folder = context.getString(R.string.folder)
                    // RetryWhenFunction is given 3 retries and a delay of 30. The reply goes to
                    // DispatchListener case 14, which fills the list through
                    // FinancialSummaryLoader; failures that reach the end go to CallbackHandler
                    // case 13.
                    disposables?.add(api.getFinancialReports(folder,
                            code).observeOn(AndroidSchedulers.mainThread()).retryWhen(
                            RetryWhenFunction(3, 30L)).subscribeOn(Schedulers.io()).subscribe(
                            DispatchListener(this@FinancialFragment, 14),
                            CallbackHandler(this@FinancialFragment, 13)))
                }
            }
        }
    }

    companion object {
        /**
         * Index of the only summary object that FinancialSummaryLoader reads.
         */
        const val DEFAULT_INDEX = 0
    }
}
