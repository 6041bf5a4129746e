/*
 * Sets up a RecyclerView for the stock at stockIndex and wires its updates. onViewCreated resolves
 * the index and subscribes to the volume group and per-stock trade detail LiveData. It then
 * creates a main-looper VolumeListHandler as uiHandler and a TradeDetailHandler3 on a new
 * TV_THREAD worker. onDestroyView clears the binding and queues RefreshRunnable on that worker.
 */
package app.stock

import android.os.Bundle
import android.os.HandlerThread
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.websocket.message.formatted.TradeDetailObj

import app.binding.RecyclerListBinding2
import app.observer.ObserverDispatcher
import app.observers.RecyclerViewSetup
import app.observers.ScreenUpdateObserver
import app.socket.WebSocketManager

import mapping.BaseFragment

class TradeByVolumeFragment : BaseFragment() {
    @JvmField var adapter: VolumeGroupAdapter? = null
    @JvmField var binding: RecyclerListBinding2? = null
    var stockIndex = -1

    /**
     * The binding is built by hand: a missing trade_detail_list fails fast with the resource name,
     * and the root must be a LinearLayout or the cast throws.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_tradebyvolume, container, false)
        val listView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.trade_detail_list)
        if (listView == null) {
            val resId = rootView.resources.getResourceName(R.id.trade_detail_list)
            throw NullPointerException("Missing required view with ID: $resId")
        }
        binding = RecyclerListBinding2(rootView as LinearLayout, listView)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Posts only while the worker thread is alive, so RefreshRunnable runs on that thread, not
        // the main one.
        if (handlerThread != null && handlerThread!!.isAlive() && workerHandler != null) {
            workerHandler!!.post(BaseFragment.RefreshRunnable())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("STOCK_INDEX", stockIndex)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = getArguments()
        if (args != null) {
            stockIndex = args.getInt("STOCK_INDEX")
        }
        // Saved state wins over the arguments; with neither, stockIndex stays -1.
        if (savedInstanceState != null) {
            stockIndex = savedInstanceState.getInt("STOCK_INDEX")
        }

        val ctx = requireContext()
        RecyclerViewSetup.setLinearLayout(ctx, binding!!.listView)

        val wsl = WebSocketManager.liveData
        if (wsl != null) {
            val mainLive = wsl.volumeGroupLiveData
            // Observers are bound to the view lifecycle owner, so they stop when the view is
            // destroyed and subscribe again on the next onViewCreated.
            mainLive?.observe(getViewLifecycleOwner(), ScreenUpdateObserver(this, 6))
        }

        if (wsl != null) {
            // stockIndex picks the per-stock trade detail source; the cast is unchecked.
            val tradeLive = wsl.tradeDetailLiveC[stockIndex] as MutableLiveData<TradeDetailObj>?
            tradeLive?.observe(getViewLifecycleOwner(), ObserverDispatcher(this, 8))
        }

        uiHandler = VolumeListHandler(this, Looper.getMainLooper())

        handlerThread = HandlerThread("TV_THREAD")
        // The thread must be started before getLooper, which waits until its looper is ready.
        handlerThread!!.start()
        workerHandler = TradeDetailHandler3(handlerThread!!.getLooper(), this)
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
