/*
 * Fragment that shows odd-lot market depth for one stock index in portrait, fed by socket LiveData
 * and a subscription sent through WebSocketManager. onViewCreated reads the index and reference
 * price from arguments or saved state, builds the depth adapter, attaches observers and starts a
 * worker HandlerThread paired with a main-thread handler. onResume and onPause subscribe and
 * unsubscribe only in portrait. onDestroyView unsubscribes, drops the binding and, if the worker
 * thread is still alive, posts a RefreshRunnable to it.
 */
package app.stock

import android.content.res.Configuration
import android.os.Bundle
import android.os.HandlerThread
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.OddLotBinding
import app.observer.ObserverDispatcher
import app.observers.ChangeObserver
import app.observers.RecyclerViewSetup
import app.observers.ScreenUpdateObserver
import app.socket.ChartRequests
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.R
import mapping.BaseFragment

class OddLotFragment: BaseFragment() {
    /**
     * Null outside the view lifecycle: set in onCreateView and cleared in onDestroyView.
     */
    @JvmField var binding: OddLotBinding? = null
    /**
     * Saved with the index across recreation and copied into the adapter's referencePrice when the
     * adapter is built.
     */
    @JvmField var refPrice = 0
    @JvmField var marketDepthAdapter: MarketDepthAdapter? = null
    /**
     * -1 means no index yet; onResume and onPause send no socket request while it stays negative.
     */
    var stockIndex = -1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.stock_oddlist_fragment, container, false)
        binding = OddLotBinding.bind(rootView)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        WebSocketManager.handleMessage(ChartRequests.unsubscribe(stockIndex))
        binding = null
        // The portrait branch of onViewCreated starts this thread; when handlerThread is null or
        // its thread has ended, nothing is posted.
        handlerThread?.let {
            if (it.isAlive) {
                workerHandler?.post(RefreshRunnable())
            }
        }
    }

    override fun onPause() {
        super.onPause()
        val orientation = resources.configuration.orientation
        // Subscription follows orientation: only portrait sends requests, matching the
        // portrait-only setup in onViewCreated.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (stockIndex >= 0) WebSocketManager.handleMessage(ChartRequests.unsubscribe(stockIndex))
        }
    }

    override fun onResume() {
        super.onResume()
        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (stockIndex >= 0) WebSocketManager.handleMessage(ChartRequests.buildRequest(stockIndex, stockIndex))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("STOCK_INDEX", stockIndex)
        outState.putInt("REF_PRICE", refPrice)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Get index from bundles
        val bundle = arguments
        if (bundle != null) {
            if (bundle.containsKey("STOCK_INDEX")){
                stockIndex = bundle.getInt("STOCK_INDEX")
            }
        }
        //Get index from bundle
        if (savedInstanceState != null){
            if (savedInstanceState.containsKey("STOCK_INDEX")){
                stockIndex = savedInstanceState.getInt("STOCK_INDEX")
            }
            if (savedInstanceState.containsKey("REF_PRICE")){
                refPrice = savedInstanceState.getInt("REF_PRICE")
            }
        }

        val orientation = resources.configuration.orientation
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding!!.let {
                RecyclerViewSetup.setLinearLayout(requireContext(), it.marketDepthList)
                //Default value
                val flag = WebSocketManager.logonData?.mktDepthLevel
                if (flag != null) {
                    var bool = true
                    try {
                        if (flag.toIntOrNull() == null) bool = false
                    } catch (e: java.lang.Exception){
                        bool = false
                    }
                    val level : Int = if (bool) flag.toInt() else 3

                    marketDepthAdapter = MarketDepthAdapter(true, level, ArrayList(), ArrayList())
                    it.marketDepthList.adapter = marketDepthAdapter
                    marketDepthAdapter?.apply {
                        referencePrice = refPrice
                        notifyDataSetChanged()
                    }
                }
            }

            //region Observe LiveData
            // Market Depth
            WebSocketManager.liveData?.oddMarketDepthByIndex?.let {
                // Observers are bound to viewLifecycleOwner, so they stop receiving updates once
                // this view is destroyed.
                it[stockIndex]?.observe(viewLifecycleOwner, ScreenUpdateObserver(this, 4))
            }

            WebSocketManager.liveData?.stockMarketByIndex?.get(stockIndex)?.observe(viewLifecycleOwner,ObserverDispatcher(this, 6))

            // Odd Lot Info
            WebSocketManager.liveData?.oddLotInfoByIndex?.let {
                it[stockIndex]?.observe(viewLifecycleOwner, ChangeObserver(this, 6))
            }
            //endregion

            val mainLooper = Looper.getMainLooper()
            // uiHandler runs on the main looper and workerHandler on the new OLM_THREAD looper;
            // the thread must be started before its looper is read.
            uiHandler = QueueRefreshHandler(this, mainLooper)
            handlerThread = HandlerThread("OLM_THREAD").apply { start() }
            workerHandler = QueueUpdateHandler(handlerThread!!.looper, this)
        }
    }

    /**
     * Group n holds bits 5(n-1) to 5n-1, e.g. FLAGS_1K_TO_16K[0] is 1 shl 10 = 1024. The highest,
     * 1 shl 29, fits in an Int.
     */
    companion object {
        // Bit flags in groups of five
        @JvmField val FLAGS_1_TO_16 = arrayOf(1, 2, 4, 8, 16)
        @JvmField val FLAGS_32_TO_512 = arrayOf(32, 64, 128, 256, 512)
        @JvmField val FLAGS_1K_TO_16K = arrayOf(1024, 2048, 4096, 8192, 16384)
        @JvmField val FLAGS_32K_TO_512K = arrayOf(32768, 65536, 131072, 262144, 524288)
        @JvmField val FLAGS_1M_TO_16M = arrayOf(1048576, 2097152, 4194304, 8388608, 16777216)
        @JvmField val FLAGS_32M_TO_512M = arrayOf(33554432, 67108864, 134217728, 268435456, 536870912)
    }
}
