/*
 * Shows a user's order history in a timeline list, with a spinner that filters all, buy or sell
 * orders. onCreateView builds the view binding by hand and fails at once if a required child view
 * is absent. onViewCreated sets up the list and the spinner, restores the codes, the filter and a
 * cached list from arguments and then from saved state, and starts a load when WebSocketManager
 * has a logged-on user. loadOrderHistory fetches with retries and shows a progress frame while the
 * request runs, then passes any returned list to handleOrderHistoryCoroutine. applyFilter builds
 * the displayed list from orderHistory and filterType, creating the adapter once and swapping its
 * list on later calls.
 */
package app.observer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import app.binding.TimelineSpinnerBinding
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.customview.TimelineRecyclerView.TimeLineRecyclerView
import com.evmenex.mystock.activities.pojo.logon.LogonData
import com.evmenex.mystock.activities.pojo.order.OrderHistory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch
import mapping.BaseFragment

class OrderHistoryFragment : BaseFragment() {
    private var _binding: TimelineSpinnerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    val binding get() = _binding!!

    private var layoutManager: LinearLayoutManager? = null

    var orderHistory: List<OrderHistory>? = null
    private var adapter: OrderHistoryAdapter? = null
    /**
     * As read by applyFilter, 0 shows all orders, 1 shows buy orders only, and any other value
     * shows sell orders only.
     */
    var filterType = ALL_FILTER


    /**
     * Filled from arguments, saved state or loadOrderHistory, sent with the api request, and
     * written out again in onSaveInstanceState.
     */
    private var clientCode: String? = null
    private var branchCode: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_orderhistorylisting, container, false)
        // Id of the view currently being looked up, reported if it is missing
        var id = R.id.history_list
        val historyList = ViewBindings.findChildViewById<TimeLineRecyclerView>(view, R.id.history_list)
        if (historyList != null) {
            id = R.id.loading_view
            val loadingView = ViewBindings.findChildViewById<FrameLayout>(view, R.id.loading_view)
            if (loadingView != null) {
                id = R.id.no_results
                val noResults = ViewBindings.findChildViewById<ImageView>(view, R.id.no_results)
                if (noResults != null) {
                    id = R.id.spinnerFilter
                    val spinnerFilter = ViewBindings.findChildViewById<Spinner>(view, R.id.spinnerFilter)
                    if (spinnerFilter != null) {
                        // The cast expects the layout root to be a RelativeLayout; any other root
                        // throws a ClassCastException.
                        val root = view as RelativeLayout
                        _binding = TimelineSpinnerBinding(root, historyList, loadingView, noResults, spinnerFilter)
                        return root
                    }
                }
            }
        }
        // This point is reached only when a lookup returned null, and id then holds the ID of that
        // view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Clearing the adapter makes the next applyFilter on a new view create a fresh adapter and
        // attach it to the new RecyclerView.
        adapter = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("FILTER", filterType)
        outState.putString("CLIENT_CODE",clientCode)
        outState.putString("BRANCH_CODE",branchCode)
        orderHistory?.let {
            // The cast requires the list to be an ArrayList at runtime; the saved list is read
            // back into orderHistory in onViewCreated.
            outState.putParcelableArrayList("ORDER_HISTORY", it as ArrayList<OrderHistory>)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.timelineList.setLayoutManager(layoutManager)

        //Populating dropdown
        val data = context.resources.getStringArray(R.array.order_status_filter).toList()
        val filter =
            ArrayAdapter<String>(context, R.layout.spinner_item, data)
        filter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        // The spinner entries come from the order_status_filter string array.
        binding.spinner.adapter = filter

        //Getting Client Code from Bundle and then restoring from savedInstanceState if present
        arguments?.let { bundle ->
            if (bundle.containsKey("CLIENT_CODE"))
                // Arguments are read first and saved state second, so a code changed by
                // loadOrderHistory wins over the original argument after recreation.
                clientCode = bundle.getString("CLIENT_CODE")
            if (bundle.containsKey("BRANCH_CODE"))
                branchCode = bundle.getString("BRANCH_CODE")
        }

        savedInstanceState?.let {
            if(it.containsKey("CLIENT_CODE"))
                clientCode = it.getString("CLIENT_CODE")
            if(it.containsKey("BRANCH_CODE"))
                branchCode = it.getString("BRANCH_CODE")
            if(it.containsKey("FILTER"))
                filterType = it.getInt("FILTER")
            if (it.containsKey(("ORDER_HISTORY")))
                // This restores the last fetched list without a request, so it is in place even
                // when no user is logged on.
                orderHistory = it.getParcelableArrayList("ORDER_HISTORY")
        }

        // The listener is attached only after the restore above, so the fields already hold their
        // restored values when it is set.
        binding.spinner.onItemSelectedListener = SpinnerFilterListener(this)

        //Calling api if the logged in user id is known
        val data2: LogonData? = WebSocketManager.logonData
        // Without logon data or a user id, no request is made and the progress frame is never
        // shown.
        data2?.userId?.let { userId ->
            loadOrderHistory(userId, clientCode, branchCode)
        }

    }

    /**
     * Updating orderHistory list based on the filter type selected by the user
     */
    fun applyFilter() {
        // The list is rebuilt on each call, so the adapter never holds orderHistory itself. A null
        // orderHistory leaves the list empty, which shows the no-results image. With 3 buys and 2
        // sells and filterType 1, the list holds 3 rows.
        val newList = mutableListOf<OrderHistory>()
        orderHistory?.let { list ->
            when (filterType) {
                ALL_FILTER -> newList.addAll(list)
                1 -> {
                    for (history: OrderHistory in list) {
                        // The comparison uses the localized buy string, the same value that the
                        // adapter checks to pick the bar color.
                        if (history.orderType == getString(R.string.buy)) {
                            newList.add(history)
                        }
                    }

                }
                else -> {
                    for (history: OrderHistory in list) {
                        if (history.orderType == getString(R.string.sell)) {
                            newList.add(history)
                        }
                    }
                }
            }
        }

        //Displaying no results if list is empty, hiding otherwise
        if (newList.isEmpty())
            // image is the no-results view from the binding.
            binding.image.setVisibility(View.VISIBLE)
        else
            binding.image.setVisibility(View.GONE)

        //Updating recyclerview items
        if (adapter == null) {
            // On the first call the adapter is created around the filtered list and attached to
            // the list view.
            adapter = OrderHistoryAdapter(newList)
            binding.timelineList.setAdapter(adapter)
            adapter?.let {
                // DateHeaderProvider receives the adapter's own list object, so the headers are
                // built from the rows being shown.
                binding.timelineList.setSectionCallback(DateHeaderProvider(it.orders))
            }
        } else {
            // On later calls the list is replaced and every row is redrawn. The section callback
            // is then built again from the new list.
            adapter?.orders = newList
            adapter?.notifyDataSetChanged()
            adapter?.let {
                binding.timelineList.setSectionCallback(DateHeaderProvider(it.orders))
            }
        }
    }

    fun loadOrderHistory(userId: String, clientCode: String?, branchCode: String?) {
        val context = requireContext()
        // Storing the codes here lets onSaveInstanceState keep the codes of the latest request.
        this.clientCode = clientCode
        this.branchCode = branchCode

        //Displaying progress since it is started
        binding.frame.visibility = View.VISIBLE

        //Loading order history data via api call
        val apiInterface = ApiFactory.createApi(context)
        // The folder string is passed as the first argument of the api call.
        val folder = context.getString(R.string.folder)

        // The request runs on an io thread and its callbacks run on the main thread, so they can
        // change binding.frame. When disposables is null, nothing is subscribed and the frame
        // shown above stays visible.
        disposables?.let {
            // Errors pass through RetryWhenFunction(3, 30L) first. The error callback runs only for
            // errors it lets through.
            val disposable = apiInterface
                .getOrderHistory(folder,userId,clientCode,branchCode)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryWhenFunction(3, 30L))
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { resp ->
                        resp.orderHistoryList?.let { list ->
                                // A response without a list leaves the previous list and display
                                // unchanged, but still hides the progress frame. The dates are
                                // formatted for the headers before the list is shown.
                                scope.launch { handleOrderHistoryCoroutine(list.toMutableList()) }
                        }
                        //When response is finished hiding progress
                        binding.frame.visibility = View.GONE
                    },
                    {
                        //When response is finished hiding progress
                        binding.frame.visibility = View.GONE
                    })
            // Adding the subscription to disposables lets it be disposed together with the rest of
            // that container.
            it.add(disposable)
        }
    }

    companion object {
        /**
         * This is the spinner index that shows every order; indices 1 and above are checked in
         * applyFilter.
         */
        const val ALL_FILTER = 0

    }

}
