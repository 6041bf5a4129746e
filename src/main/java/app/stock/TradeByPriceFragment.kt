/*
 * Shows a stock's trade-by-price list and connects it to live websocket data. onCreateView builds
 * a LinearListBinding around the inflated layout. onViewCreated then reads the stock index from
 * the arguments, lets saved state override it, sets up the list, and observes the price-group
 * LiveData and this stock's trade detail LiveData. It also creates a main-looper handler and
 * starts a fresh worker HandlerThread. The index must be set before the trade detail lookup,
 * because it is the lookup key. onDestroyView clears the binding and posts a refresh runnable to
 * the worker if its thread is still alive.
 */
package app.stock

import android.os.Bundle
import android.os.HandlerThread
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.LinearListBinding
import app.observers.RecyclerViewSetup
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.websocket.message.formatted.TradeDetailObj
import mapping.BaseFragment

class TradeByPriceFragment : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; code that uses binding!! must run
     * inside that window.
     */
    @JvmField var binding : LinearListBinding? = null
    @JvmField var adapter : PriceGroupAdapter? = null
    /**
     * Stays -1 until it is read from the arguments or the saved state; it selects the entry in
     * tradeDetailLiveB.
     */
    var stockIndex = -1

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_tradebyprice, container, false)
        // Fails at once, naming the resource, if the layout has no trade_detail_list view.
        val detailList : androidx.recyclerview.widget.RecyclerView =
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.trade_detail_list)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.trade_detail_list)
                )
        // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
        val root = view as android.widget.LinearLayout
        binding = LinearListBinding(
            root, detailList
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // The refresh runnable is posted only while the worker thread is still alive.
        handlerThread?.let {
            if (it.isAlive) {
                workerHandler?.post(BaseFragment.RefreshRunnable())
            }
        }
    }



    /**
     * Stores the index under the same key that onViewCreated reads, so a recreated view shows the
     * same stock.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        //save stock index
        outState.putInt("STOCK_INDEX", stockIndex)

        super.onSaveInstanceState(outState)

    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let { bundle ->
            //set stock index
            val index = bundle.getInt("STOCK_INDEX")
            stockIndex = index
        }

        // Saved state is applied after the arguments, so its value wins when both exist.
        savedInstanceState?.let { bundle ->
            val index = bundle.getInt("STOCK_INDEX")
            stockIndex = index
        }



        //initial list
        RecyclerViewSetup.setLinearLayout(requireContext(), binding!!.listView)

        val websocketManager = WebSocketManager
        websocketManager.liveData?.let {
            val updateLiveData = it.priceGroupLiveData
            updateLiveData?.observe(
                viewLifecycleOwner, app.portfolio.realized.DispatchingObserver(
                    this, 2
                )
            )
        }


        //trade detail
        val websocketManagerData = WebSocketManager
        websocketManagerData.liveData?.let {
            val view_d =
                it.tradeDetailLiveB[stockIndex] as androidx.lifecycle.MutableLiveData<TradeDetailObj>?
            view_d?.let {
                it.observe(
                    viewLifecycleOwner, app.observers.UiUpdateObserver(
                        this, 4
                    )
                )
            }
        }



        // uiHandler uses the main looper so adapter changes happen on the UI thread.
        uiHandler = PriceListHandler(
            this, Looper.getMainLooper()
        )


        // A new TP_THREAD is started every time the view is created. workerHandler processes
        // messages off the main thread.
        handlerThread = HandlerThread("TP_THREAD")
        handlerThread?.let {
            it.start()
            workerHandler = TradeDetailHandler2(
                it.looper, this
            )
        }

    }

}
