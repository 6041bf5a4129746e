/*
 * Shows one position's order status list with an all/buy/sell filter, and runs order cancellation
 * through dialogs and a network request. onCreateView builds the binding; onViewCreated restores
 * position, filter and items, wires the spinner and adapter, and subscribes to the LiveData for
 * this position; applyFilter turns orderStatusItems into the adapter's rows. The dialog field is
 * shared: each message or PIN dialog replaces it, and the dismiss and PIN listeners close whatever
 * it holds at click time. The PIN dialog's OK stores the PIN as the trading key, after which
 * reduceOrder sends the cancel request.
 */
package app.observer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.order.OrderStatusItem
import app.socket.WebSocketManager
import app.binding.SpinnerListBinding
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.calculator.CallbackHandler
import app.observers.ChangeObserver
import mapping.BaseFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class OrderStatusFragment : BaseFragment() {

    /**
     * Set in onCreateView and nulled in onDestroyView, so the binding!! uses below are valid only
     * while the view exists.
     */
    @JvmField var binding: SpinnerListBinding? = null
    var adapter: OrderStatusAdapter? = null
    /**
     * Key into WebSocketManager's orderStatusByIndex map; -1 until restored from saved state or
     * arguments.
     */
    var position: Int = -1
    /**
     * 0 shows all orders, 1 buys, any other value sells; it is also the spinner's selected index.
     */
    var filterIndex: Int = NO_FLAG
    /**
     * The unfiltered list; applyFilter never changes it, only the adapter's items.
     */
    @JvmField var orderStatusItems: List<OrderStatusItem>? = null
    var dialog: AlertDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are looked up one by one; id always holds the last id tried, so the exception
        // below names the view that was missing.
        val view = inflater.inflate(R.layout.fragment_orderstatuslisting, container, false)
        var id = R.id.no_results
        val noResults = ViewBindings.findChildViewById<ImageView>(view, id)
        if (noResults != null) {
            id = R.id.order_list
            val orderList = ViewBindings.findChildViewById<RecyclerView>(view, id)
            if (orderList != null) {
                id = R.id.spinnerFilter
                val spinnerFilter = ViewBindings.findChildViewById<Spinner>(view, id)
                if (spinnerFilter != null) {
                    val root = view as RelativeLayout
                    binding = SpinnerListBinding(root, noResults, orderList, spinnerFilter)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Posts null to this position's LiveData, then drops the map entry, so a new view starts
     * without the old status.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val pos = position
        WebSocketManager.liveData?.apply {
            if (orderStatusByIndex.containsKey(pos)) {
                orderStatusByIndex[pos]?.postValue(null)
                orderStatusByIndex.remove(pos)
            }
        }
        binding = null
    }

    /**
     * The items are saved only when present; onViewCreated reads all three keys back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("POSITION", position)
        outState.putInt("FILTER", filterIndex)
        orderStatusItems?.apply {
            outState.putParcelableArrayList("ORDER_STATUS", this as ArrayList<OrderStatusItem>)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state is read first and arguments second, so a POSITION argument overrides the
        // saved position.
        savedInstanceState?.apply {
            if (containsKey("POSITION")) {
                position = getInt("POSITION")
            }
            if (containsKey("FILTER")) {
                filterIndex = getInt("FILTER")
            }
            if (containsKey("ORDER_STATUS")) {
                orderStatusItems = getParcelableArrayList("ORDER_STATUS")
            }
        }
        arguments?.apply {
            if (containsKey("POSITION")) {
                position = getInt("POSITION")
            }
        }
        val cxt = requireContext()
        binding!!.list.layoutManager = LinearLayoutManager(cxt)
        val filterList = cxt.resources.getStringArray(R.array.order_status_filter)
        val filterAdapter = ArrayAdapter(cxt, R.layout.spinner_item, filterList.toList())
        filterAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)
        binding!!.spinner.adapter = filterAdapter
        // Restores the filter chosen before recreation; the selection listener is attached only
        // afterwards.
        binding!!.spinner.setSelection(filterIndex)
        // Starts empty; rows arrive only through applyFilter.
        adapter = OrderStatusAdapter(position, mutableListOf())
        binding!!.list.adapter = adapter
        binding!!.spinner.onItemSelectedListener = SpinnerItemSelectedListener(this)
        // When the map has no entry for this position the safe call yields null, and no observer
        // is registered.
        WebSocketManager.liveData?.apply {
            if (orderStatusByIndex.containsKey(position)) {
                orderStatusByIndex[position]
            } else {
                null
            }?.observe(viewLifecycleOwner, ChangeObserver(this@OrderStatusFragment, 1))
        }
        adapter?.onItemClickListener = OpenOrderDetailsAction(this)
        adapter?.onCancelClickListener = ShowCancellationDialog(this)
    }

    /**
     * Rebuilds the adapter rows from orderStatusItems using filterIndex. Buy and sell match either
     * the localized string or the codes B and S; with filterIndex 2, an item typed S is kept and
     * one typed B is dropped. A null source list leaves the result empty.
     */
    fun applyFilter() {
        val filteredList = mutableListOf<OrderStatusItem>()
        orderStatusItems?.apply {
            when (filterIndex) {
                0 -> {
                    filteredList.addAll(this)
                }
                1 -> {
                    for (elem in orderStatusItems!!) {
                        if (elem.orderType == getString(R.string.buy) || elem.orderType == "B") {
                            filteredList.add(elem)
                        }
                    }
                }
                else -> {
                    for (elem in orderStatusItems!!) {
                        if (elem.orderType == getString(R.string.sell) || elem.orderType == "S") {
                            filteredList.add(elem)
                        }
                    }
                }
            }
        }
        // NO_FLAG is 0, so this shows the no-results image exactly when the filtered list is
        // empty.
        if (filteredList.size == NO_FLAG) {
            binding!!.image.visibility = View.VISIBLE
        } else {
            binding!!.image.visibility = View.GONE
        }
        adapter?.apply {
            items = filteredList
            // The adapter receives a fresh list and a full refresh each time.
            notifyDataSetChanged()
        }
    }

    /**
     * Non-cancelable, so the OK button, whose listener dismisses the stored dialog, is the way
     * out. A detached fragment makes requireContext throw; that exception is caught and printed,
     * and no dialog appears.
     */
    fun showSuccessMessage(msg: String) {
        try {
            val cxt = requireContext()
            val view = LayoutInflater.from(cxt).inflate(R.layout.msg_dialog, null)
            val message = view.findViewById<TextView>(R.id.alert_msg)
            val icon = view.findViewById<ImageView>(R.id.alert_ic)
            val button = view.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)
            message.text = msg
            icon.setImageResource(R.drawable.i_ordersuccessful)
            dialog = AlertDialog.Builder(cxt, R.style.CustomDialog)
                .setView(view)
                .setCancelable(false)
                .show()
            button.setOnClickListener(DismissDialogListener(this))
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Same flow as showSuccessMessage, with the error icon and DismissAlertListener on OK.
     */
    fun showErrorMessage(msg: String) {
        try {
            val cxt = requireContext()
            val view = LayoutInflater.from(cxt).inflate(R.layout.msg_dialog, null)
            val message = view.findViewById<TextView>(R.id.alert_msg)
            val icon = view.findViewById<ImageView>(R.id.alert_ic)
            val button = view.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)
            message.text = msg
            icon.setImageResource(R.drawable.i_error)
            dialog = AlertDialog.Builder(cxt, R.style.CustomDialog)
                .setView(view)
                .setCancelable(false)
                .show()
            button.setOnClickListener(DismissAlertListener(this))
        } catch (e: Exception) { e.printStackTrace() }
    }

    companion object {
        /**
         * Serves both as the default filter index (all) and as the empty-list size test in
         * applyFilter.
         */
        const val NO_FLAG = 0

        /**
         * Returns silently if logon data, user id, trading key, status key or price is missing.
         * The lot count is the unmatched quantity divided by the lot size with integer division:
         * quantity 1000, matched 250 and lot size 100 give 750 / 100 = 7. Without a lot size the
         * raw unmatched quantity is sent.
         */
        fun reduceOrder(fragment: OrderStatusFragment, item: OrderStatusItem) {
            val logonData = WebSocketManager.logonData ?: return
            val userId = logonData.userId ?: return
            val tradingKey = logonData.tradingKey ?: return
            val statusKey = item.orderStatusKey ?: return
            val qty = item.quantity?.toInt() ?: 0
            val exec = item.matchedQty?.toInt() ?: 0
            var lot = qty.minus(exec)
            item.lotSize?.apply {
                lot = lot.div(this.toInt())
            }
            val price = item.price ?: return
            val params = mutableMapOf<String, String>().apply {
                put("", "reducecancelorder")
                put("msg", "10")
                put("uid", userId)
                put("pwd", tradingKey)
                put("status", statusKey)
                put("lot", lot.toString())
                put("price", price)
            }
            // The request runs on the io scheduler with its result delivered on the main thread;
            // success and error go to the two handlers built with this fragment.
            try {
                val cxt = fragment.requireContext()
                fragment.showLoading()
                val retrofit = ApiFactory.createApi(cxt)
                val folder = cxt.getString(R.string.folder)
                // If disposables is null, the safe call skips the whole argument, so no request is
                // built or subscribed.
                fragment.disposables?.add(retrofit.cancelOrder(folder, params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(RetryWhenFunction(3, 30L))
                    .subscribeOn(Schedulers.io())
                    .subscribe(androidx.constraintlayout.core.state.DispatchListener(fragment, 7), CallbackHandler(fragment, 6)))
            } catch (e: Exception) { e.printStackTrace() }
        }

        /**
         * OK hands the entered PIN, this fragment and the item to TradingPinConfirmListener;
         * tapping the dismiss layout closes the dialog.
         */
        fun showTradingPinDialog(fragment: OrderStatusFragment, item: OrderStatusItem) {
            try {
                val cxt = fragment.requireContext()
                val view = LayoutInflater.from(cxt).inflate(R.layout.trading_pin_dialog, null)
                val button = view.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)
                val txtGroup = view.findViewById<EditText>(R.id.group_editText)
                val root = view.findViewById<LinearLayout>(R.id.dismiss)
                txtGroup.requestFocus()
                button.setOnClickListener(TradingPinConfirmListener(txtGroup, cxt, fragment, item))
                root.setOnClickListener(DismissPinDialogListener(fragment))
                // The dialog is created, made non-cancelable and set to always show the keyboard
                // before show(), so the focused PIN field opens with the keyboard.
                fragment.dialog = AlertDialog.Builder(cxt, R.style.CustomDialog)
                    .setView(view)
                    .create()
                fragment.dialog?.setCancelable(false)
                fragment.dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                fragment.dialog?.show()
            } catch (e: Exception) { e.printStackTrace() }
        }
    }
}
