/*
 * Shows a stock's upcoming and past entitlements on one screen. onCreateView inflates the layout
 * and looks up each required child view by id. It either builds the binding or throws, naming the
 * first missing id. onViewCreated takes the stock code from saved state or arguments. In portrait
 * orientation only, it then prepares both lists and requests entitlement data for that code on an
 * IO thread, with results delivered on the main thread. The binding exists from onCreateView to
 * onDestroyView, and EntitlementResponseHandler reads it through the public field.
 */
package app.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.CardListHostBinding
import app.dispatch.CallbackDispatcher
import app.dispatch2.ActionDispatcher
import app.dispatch2.FunctionMapper
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.observers.RecyclerViewSetup
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.customview.NestedScrollableHost
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mapping.BaseFragment

public class StkEntitlementFragment : BaseFragment() {
    /**
     * Set in onViewCreated from saved state or arguments, and written back under the STK_CODE key
     * in onSaveInstanceState.
     */
    public var stockCode: String? = null
    /**
     * Public so other classes can fill the lists. It is null before onCreateView succeeds and
     * after onDestroyView, so readers that use !! throw outside that window.
     */
    @JvmField public var binding: app.binding.CardListHostBinding? = null

    public override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val `view`: View = inflater.inflate(R.layout.stock_entitlement_fragment, container, false)
        // Id of the child view looked up last, reported if it is missing
        var missingId = R.id.cvPast
        // Each nested run looks up one view and returns null from its own level when that view is
        // absent. The null passes outward to the elvis throw at the end. The innermost block
        // instead returns the view directly from onCreateView, so the throw runs only when a
        // lookup failed.
        return run {
            val cvPastView = ViewBindings.findChildViewById<View>(`view`, R.id.cvPast)
            if (cvPastView === null) {
                return@run null
            }
            // The casts assume the layout gives these ids these view types; a different type
            // throws ClassCastException instead of the missing-view error.
            val cvPast = cvPastView as CardView
            return@run run {
                missingId = R.id.cvUpcoming
                val cvUpcomingView = ViewBindings.findChildViewById<View>(`view`, R.id.cvUpcoming)
                if (cvUpcomingView === null) {
                    return@run null
                }
                val cvUpcoming = cvUpcomingView as CardView
                return@run run {
                    missingId = R.id.no_past_data
                    val noPastDataView = ViewBindings.findChildViewById<View>(`view`, R.id.no_past_data)
                    if (noPastDataView === null) {
                        return@run null
                    }
                    val noPastData = noPastDataView as TextView
                    return@run run {
                        missingId = R.id.no_results
                        val noResultsView = ViewBindings.findChildViewById<View>(`view`, R.id.no_results)
                        if (noResultsView === null) {
                            return@run null
                        }
                        val noResults = noResultsView as ImageView
                        return@run run {
                            missingId = R.id.no_upcoming_data
                            val noUpcomingDataView = ViewBindings.findChildViewById<View>(`view`, R.id.no_upcoming_data)
                            if (noUpcomingDataView === null) {
                                return@run null
                            }
                            val noUpcomingData = noUpcomingDataView as TextView
                            return@run run {
                                missingId = R.id.rvPast
                                val rvPastView = ViewBindings.findChildViewById<View>(`view`, R.id.rvPast)
                                if (rvPastView === null) {
                                    return@run null
                                }
                                val rvPast = rvPastView as RecyclerView
                                return@run run {
                                    missingId = R.id.rvUpcoming
                                    val rvUpcomingView = ViewBindings.findChildViewById<View>(`view`, R.id.rvUpcoming)
                                    if (rvUpcomingView === null) {
                                        return@run null
                                    }
                                    val rvUpcoming = rvUpcomingView as RecyclerView
                                    return@run run {
                                        // The root of the inflated layout must itself be a
                                        // NestedScrollableHost, since the binding is built around
                                        // it.
                                        `view` as NestedScrollableHost
                                        binding = CardListHostBinding(`view`, cvPast, cvUpcoming,
                                                noPastData, noResults, noUpcomingData, rvPast,
                                                rvUpcoming)
                                        return `view`
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } ?: throw NullPointerException("Missing required view with ID: ".plus(`view`.resources
                .getResourceName(missingId)))
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field lets the destroyed view hierarchy be released. Any later binding!!
        // read throws instead of touching a detached view.
        binding = null
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        // Keeps the current code so onViewCreated can restore it when the fragment is recreated.
        outState.putString("STK_CODE", stockCode)
        super.onSaveInstanceState(outState)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = savedInstanceState
        if (bundle !== null && bundle.containsKey("STK_CODE")) {
            stockCode = bundle.getString("STK_CODE")
        }
        // Arguments are read after saved state, so a STK_CODE argument overrides the restored
        // value when both exist.
        val bundle2 = arguments
        if (bundle2 !== null && bundle2.containsKey("STK_CODE")) {
            stockCode = bundle2.getString("STK_CODE")
        }
        // 1 is Configuration.ORIENTATION_PORTRAIT; in landscape neither list is set up and no
        // request is made.
        if (resources.configuration.orientation == 1) {
            val context = requireContext()
            val recyclerView = binding!!.secondList
            val recyclerView2 = binding!!.firstList
            RecyclerViewSetup.setLinearLayout(context, recyclerView)
            RecyclerViewSetup.setLinearLayout(context, recyclerView2)
            // Copied to a local so the null check below covers the value passed to the request.
            var stockCode2 = stockCode
            if (stockCode2 !== null) {
                run {
                    showLoading()
                    val api = ApiFactory.createApi(context)
                    val folder = getString(R.string.folder)
                    // When disposables is null, the safe call skips its argument as well, so no
                    // request is sent even though showLoading has run. Otherwise retries pass
                    // through RetryWhenFunction wrapped in FunctionMapper. Success and error
                    // results go to the two dispatcher objects, which receive this fragment.
                    disposables?.add(api.getEntitlement(folder,
                            stockCode2).observeOn(AndroidSchedulers.mainThread()).retryWhen(FunctionMapper(RetryWhenFunction(3, 30L), 5)).subscribeOn(Schedulers.io()).subscribe(ActionDispatcher(this, 7), CallbackDispatcher(this, 16)))
                }
            }
        }
    }

    public companion object {
        public const val DEFAULT_INDEX: Int = 0
    }
}
