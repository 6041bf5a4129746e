/*
 * Builds its binding by hand in onCreateView. In onViewCreated it computes a reference id from the
 * count, puts a LiveData entry for it through LiveDataMapSetup, observes that entry and sends an
 * SU request over the socket. Observation is tied to viewLifecycleOwner, and onDestroyView removes
 * the entry and clears the binding. Each view lifetime therefore adds and removes one id.
 */
package app.observers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageListBinding
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.R
import com.google.gson.Gson
import com.google.gson.JsonObject
import mapping.BaseFragment

/**
 * The stocks behind one count of a sector's summary: "SECTOR" is the sector code and "POS" the
 * count (0 up, 1 down, 2 unchanged, 3 untraded, 4 suspended). The list is asked for with an SU
 * request whose reference id comes back with the answer.
 */
class StockSummaryFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    @JvmField var binding: ImageListBinding? = null
    /**
     * Stays REQUEST_ID until onViewCreated sets it from the count.
     */
    @JvmField var referenceId = REQUEST_ID

    companion object {
        // Reference ids of the pages are REQUEST_ID plus the page's count
        const val REQUEST_ID = 3000
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.stock_summary_fragment, container, false)
        // Built from findViewById rather than a generated bind, so the arguments must follow the
        // constructor's order.
        binding = ImageListBinding(
            root as LinearLayout,
            root.findViewById<TextView>(R.id.col_name),
            root.findViewById<TextView>(R.id.col_last),
            root.findViewById<TextView>(R.id.col_change),
            root.findViewById<ImageView>(R.id.empty_image),
            root.findViewById<RecyclerView>(R.id.list),
            root.findViewById<LinearLayout>(R.id.status_row)
        )
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the entry under the referenceId set in onViewCreated, the same key this view
        // observed.
        WebSocketManager.liveData?.summaryByReference?.remove(referenceId)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.list.layoutManager = LinearLayoutManager(requireContext())
        // A missing key or null arguments both give 0.
        val sector = arguments?.getInt("SECTOR") ?: 0
        val position = arguments?.getInt("POS") ?: 0
        // For example, POS 1 gives a referenceId of 3001.
        referenceId = REQUEST_ID + position

        WebSocketManager.liveData?.let { live ->
            LiveDataMapSetup.putLiveData(live.summaryByReference, referenceId)
            live.summaryByReference[referenceId]?.observe(viewLifecycleOwner, ChangeObserver(this, 0))
        }

        showLoading()
        val data = JsonObject()
        // Key 66 carries the reference id, 6 the sector and 67 the count; mt is set at the top
        // level beside data.
        data.addProperty("66", referenceId)
        data.addProperty("6", sector)
        data.addProperty("67", position)
        val reqObj = JsonObject()
        reqObj.add("data", data)
        reqObj.addProperty("mt", "SU")
        WebSocketManager.handleMessage(Gson().toJson(reqObj))
    }
}
