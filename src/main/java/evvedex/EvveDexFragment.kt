/*
 * Hosts one tab of stock ideas. It builds its view binding by hand and reads its tab index and
 * request letter. It then registers a LiveData entry in WebSocketManager's map under a key derived
 * from the tab, and observes that entry for the view's lifetime. The watchlist button reads the
 * adapter's ticked rows, and onDestroyView posts null to the entry and removes it. onViewCreated
 * must run before anything reads the ref id.
 */
package evvedex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ButtonContentBinding
import app.observer.ObserverDispatcher
import app.observers.LiveDataMapSetup
import app.observers.RecyclerViewSetup
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.websocket.message.formatted.EvveDexObj
import mapping.BaseFragment
import kotlin.properties.Delegates

class EvveDexFragment : BaseFragment() {
    /**
     * Delegates.notNull throws IllegalStateException if this is read before onViewCreated assigns
     * it.
     */
    private var evveDexRefId: Int by Delegates.notNull()
    var tab = 0
    var adapter: EvveDexAdapter? = null
    var binding: ButtonContentBinding? = null
    /**
     * The request letter sent with the fetch in EvveDexPageChangeListener; it stays "D" unless
     * arguments or saved state set another.
     */
    var request = "D"

    fun getEvveDexRefId2(): Int {
        return evveDexRefId
    }

    /**
     * The page's ideas are being fetched (EvveDexPageChangeListener); the loading cover shows until
     * the reply (c_2 kind 14) or its error (DispatchListener kind 15) arrives.
     */
    fun loadStockIdeas() {
        showLoading()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_stockidealisting, container, false)
        // id tracks the next view to look up, so when one is missing, the exception names that
        // view's resource.
        var id = R.id.add_favourite
        val button = ViewBindings.findChildViewById<Button>(view, R.id.add_favourite)
        if (button != null) {
            id = R.id.no_results
            val noResults = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.no_results)
            if (noResults != null) {
                id = R.id.rvEvveDexList
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rvEvveDexList)
                if (recyclerView != null) {
                    val root = view as RelativeLayout
                    binding = ButtonContentBinding(root, button, noResults, recyclerView)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val refId = getEvveDexRefId2()
        val liveData = WebSocketManager.liveData
        // Posts null and then removes the key, so the map keeps no entry for a destroyed view.
        if (liveData != null && liveData.evveDexLiveDataMap.containsKey(refId)) {
            liveData.evveDexLiveDataMap[refId]?.postValue(null)
            liveData.evveDexLiveDataMap.remove(refId)
        }
        // Cleared because the view is gone; onViewCreated relies on onCreateView having set it
        // again.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("TAB", tab)
        outState.putString("REQUEST", request)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireContext().run {
            RecyclerViewSetup.setLinearLayout(this, binding!!.recyclerView)
            savedInstanceState?.let {
                tab = it.getInt("TAB")
                request = it.getString("REQUEST", request)
            }
            // Arguments are read after saved state, so when both exist, the arguments win.
            arguments?.let {
                tab = it.getInt("TAB")
                request = it.getString("REQUEST", request)
            }

            // Live data key: "2004" followed by the tab index
            evveDexRefId = "2004$tab".toInt()

            val refId = getEvveDexRefId2()
            WebSocketManager.liveData?.let {
                // Registers the entry first, so the lookup below finds it whenever liveData
                // exists.
                LiveDataMapSetup.putLiveData(it.evveDexLiveDataMap, refId)
            }
            binding!!.button.setOnClickListener(AddToWatchlistClickListener(this@EvveDexFragment))
            WebSocketManager.liveData?.let {
                val observedRefId = getEvveDexRefId2()
                val data: LiveData<Map<String, EvveDexObj>>? =
                    if (it.evveDexLiveDataMap.containsKey(observedRefId)) it.evveDexLiveDataMap[observedRefId]!! else null
                // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
                data?.observe(viewLifecycleOwner, ObserverDispatcher(this@EvveDexFragment, 9))
            }
        }
    }

    companion object
}
