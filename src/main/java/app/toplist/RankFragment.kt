/*
 * Shows one ranking list in a six-column table and keeps it updated from a web socket
 * subscription. onResume subscribes for this rank, while onPause unsubscribes and empties the
 * table. onViewCreated sets rank, rankKey and mode, then creates two handlers: UiHandler on the
 * main looper and MergeHandler on the started TL_THREAD worker. UiHandler builds and updates the
 * RankAdapter. MergeHandler merges incoming items into a copy of the adapter's list through
 * mergeRankLists and sends the result back to UiHandler. binding must be set by onCreateView
 * before onViewCreated or toggleMode run, and onDestroyView clears it.
 */
package app.toplist

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.PriceFragment
import app.observer.ObserverDispatcher
import app.socket.ChartRequests
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.websocket.livedata.WSLiveData
import com.evmenex.mystock.activities.websocket.message.formatted.RankObj
import mapping.BaseFragment

class RankFragment : BaseFragment() {

    /**
     * Holds the views found in onCreateView. It is null before that and after onDestroyView, and
     * each !! use here needs it set.
     */
    @JvmField var binding: PriceFragment? = null
    /**
     * Set true only for rank 5 in onViewCreated. UiHandler reads it once, when it builds the
     * adapter.
     */
    var showTotalValue = false
    /**
     * Column mode 0, 1 or 2. toggleMode cycles it, and it is saved under MODE.
     */
    var mode: Int = INITIAL_MODE
    /**
     * UiHandler creates it on the first initial list. MergeHandler skips merges while it is null.
     */
    var adapter: RankAdapter? = null
    /**
     * Rank type from the RANK argument, or from saved state. It stays -1 until onViewCreated reads
     * one of them.
     */
    var rank = -1
    /**
     * Subscription key, one above rank when taken from arguments; for example, rank 3 gives key 4.
     */
    var rankKey = -1

    companion object Companion {

        const val INITIAL_MODE = 0

        /**
         * Cycles mode 0 to 1 to 2 and back to 0, setting header columns 5 and 6 to match. Both
         * header toggle listeners call it, and it needs binding to be non-null.
         */
        fun toggleMode(fragment: RankFragment) {
            if (fragment.mode == 2) {
                fragment.mode = 0
                fragment.binding!!.colTitle5.text = fragment.getString(R.string.best_buy)
                fragment.binding!!.colTitle6.text = fragment.getString(R.string.best_sell)
            } else {
                fragment.mode++

                if (fragment.mode == 1) {
                    fragment.binding!!.colTitle5.text = fragment.getString(R.string.high)
                    fragment.binding!!.colTitle6.text = fragment.getString(R.string.low)
                } else if (fragment.mode == 2) {
                    fragment.binding!!.colTitle5.text = fragment.getString(R.string.theory_opening_price)
                    fragment.binding!!.colTitle6.text = fragment.getString(R.string.buy_rate)
                }
            }

            // The adapter keeps its own copy of mode, so without this copy the rows would keep
            // showing the old columns under the new headers.
            fragment.adapter?.apply {
                mode = fragment.mode
                notifyDataSetChanged()
            }

        }

        /**
         * Merges list2 into list1 in place, matching by stockCode with a linear search. A match is
         * replaced by the new item at the same index, a new code is appended, and items with a
         * null code are skipped. list1 itself is returned, and rank numbers are not reassigned.
         */
        fun mergeRankLists(
            fragment: RankFragment,
            list1: ArrayList<RankObj>,
            list2: MutableList<RankObj>
        ): List<RankObj> {
            for (rankObj in list2) {
                val stockCode = rankObj.stockCode
                if (stockCode != null) {
                    var idx = -1
                    for (i in list1.indices) {
                        val item = list1[i]
                        val code = item.stockCode
                        if (stockCode == code) {
                            idx = i
                            break
                        }
                    }

                    if (idx != -1) {
                        list1[idx] = rankObj
                    } else {
                        list1.add(rankObj)
                    }
                }

                // Keep at most 30 entries
                if (list1.size > 30) {
                    // The cap is applied after each item of list2. With 30 entries already
                    // present, a new code makes 31 and that last entry is removed at once; a
                    // replacement never changes the size.
                    var diff =
                        list1.size - 30
                    while (diff > 0) {
                        list1.removeAt(list1.size - 1)
                        diff--
                    }
                }
            }
            return list1
        }
    }

    override fun onCreateView(
        pInflater: LayoutInflater,
        pContainer: ViewGroup?,
        pSavedInstanceState: Bundle?
    ): View? {
        val root = pInflater.inflate(R.layout.fragment_toplisting, pContainer, false)
        // Look up every required child view; missingId holds the id being looked up
        var missingId = R.id.col_title1
        val colTitle1 = ViewBindings.findChildViewById<TextView>(root, R.id.col_title1)
        if (colTitle1 != null) {
            missingId = R.id.col_title2
            val colTitle2 = ViewBindings.findChildViewById<TextView>(root, R.id.col_title2)
            if (colTitle2 != null) {
                missingId = R.id.col_title3
                val colTitle3 = ViewBindings.findChildViewById<TextView>(root, R.id.col_title3)
                if (colTitle3 != null) {
                    missingId = R.id.col_title4
                    val colTitle4 = ViewBindings.findChildViewById<TextView>(root, R.id.col_title4)
                    if (colTitle4 != null) {
                        missingId = R.id.col_title5
                        val colTitle5 = ViewBindings.findChildViewById<TextView>(root, R.id.col_title5)
                        if (colTitle5 != null) {
                            missingId = R.id.col_title6
                            val colTitle6 = ViewBindings.findChildViewById<TextView>(root, R.id.col_title6)
                            if (colTitle6 != null) {
                                missingId = R.id.no_results
                                val noResults = ViewBindings.findChildViewById<ImageView>(root, R.id.no_results)
                                if (noResults != null) {
                                    missingId = R.id.rvRankList
                                    val rvRankList = ViewBindings.findChildViewById<RecyclerView>(
                                        root,
                                        R.id.rvRankList
                                    )
                                    if (rvRankList != null) {
                                        missingId = R.id.switchColView
                                        val switchColView = ViewBindings.findChildViewById<LinearLayout>(
                                            root,
                                            R.id.switchColView
                                        )
                                        if (switchColView != null) {
                                            missingId = R.id.switchIV
                                            val switchIV = ViewBindings.findChildViewById<ImageView>(
                                                root,
                                                R.id.switchIV
                                            )
                                            if (switchIV != null) {
                                                missingId = R.id.table_header
                                                val tableHeader = ViewBindings.findChildViewById<LinearLayout>(
                                                    root,
                                                    R.id.table_header
                                                )
                                                if (tableHeader != null) {
                                                    // binding is set and the root returned only after
                                                    // all eleven child views are found; the root must be
                                                    // a LinearLayout.
                                                    binding = PriceFragment(
                                                        root as LinearLayout, colTitle1, colTitle2, colTitle3,
                                                        colTitle4, colTitle5, colTitle6, noResults, rvRankList,
                                                        switchColView, switchIV, tableHeader
                                                    )
                                                    return binding?.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup above returns null; for example, if col_title1 to col_title4
        // exist but col_title5 does not, the message names col_title5.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Clears the manager's stored data for this rank. If the worker thread is still alive, it then
     * posts a BaseFragment.RefreshRunnable to the worker handler, and finally drops binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val manager: WebSocketManager = WebSocketManager

        manager.clearRankData(rank)
        val workerThread: HandlerThread? = this.handlerThread
        if (workerThread != null) {
            if (workerThread!!.isAlive) {
                val handler: Handler? = workerHandler
                handler?.post(BaseFragment.RefreshRunnable())
            }
        }
        binding = null
    }

    /**
     * Clears stored rank data, empties the table and unsubscribes rankKey. onResume subscribes
     * again when the fragment returns.
     */
    override fun onPause() {
        super.onPause()
        val manager: WebSocketManager = WebSocketManager
        manager.clearRankData(rank)

        adapter?.updateItems(ArrayList<RankObj>())
        manager.handleMessage(ChartRequests.unsubscribe(rankKey))
    }

    /**
     * Shows loading, then subscribes rankKey for rank with a count of 30, the same size that
     * mergeRankLists caps the list at.
     */
    override fun onResume() {
        super.onResume()
        showLoading()
        val manager: WebSocketManager = WebSocketManager
        manager.handleMessage(ChartRequests.subscribeRank(rankKey, rank, 30))
    }

    /**
     * These three keys are read back in onViewCreated.
     */
    override fun onSaveInstanceState(pOutState: Bundle) {
        pOutState.putInt("RANK", rank)
        pOutState.putInt("RANK_KEY", rankKey)
        pOutState.putInt("MODE", mode)
        super.onSaveInstanceState(pOutState)
    }

    override fun onViewCreated(pView: View, pSavedInstanceState: Bundle?) {
        super.onViewCreated(pView, pSavedInstanceState)

        val context: Context = requireContext()
        this.binding!!.rvRankList.layoutManager = LinearLayoutManager(context)

        // Arguments supply rank and derive rankKey from it. Saved state, when present, then
        // overrides both with the stored values.
        val args: Bundle? = getArguments()
        if (args != null) {
            rank = args.getInt("RANK")
            rankKey = rank + 1
        }

        if (pSavedInstanceState != null) {
            rank = pSavedInstanceState.getInt("RANK", -1)
            rankKey = pSavedInstanceState.getInt("RANK_KEY", -1)
            mode = pSavedInstanceState.getInt("MODE")
            // mode is stepped back one so that toggleMode steps it forward again and sets the
            // headers. For example, a saved 2 becomes 1, and toggling makes it 2 with the theory
            // opening price and buy rate titles. Mode 0 skips this.
            if (mode != INITIAL_MODE) {
                mode--
                toggleMode(this)
            }
        }

        // Rank type 5 lists by total value instead of volume
        if (rank == 5) {
            // Header column 2 is relabelled here to match the adapter, which shows totalValue when
            // showTotalValue is true.
            binding!!.colTitle2.text = getString(R.string.top_value)
            showTotalValue = true
        }


        val manager: WebSocketManager = WebSocketManager
        val wsLiveData: WSLiveData? = manager.liveData
        if (wsLiveData != null) {
            val wsData: LiveData<*>? = wsLiveData.getRankLiveData(rank)
            // Observing with the view lifecycle owner stops delivery once the view is destroyed.
            wsData?.observe(getViewLifecycleOwner(),
                ObserverDispatcher(
                    this, 10
                ))
        }

        // Both the column area and the icon call toggleMode, so either one cycles the mode.
        binding!!.switchColView.setOnClickListener(ColumnToggleListener(this))
        binding!!.switchIV.setOnClickListener(SecondaryToggleListener(this))

        val mainLooper: Looper = Looper.getMainLooper()
        // On the main looper, so UiHandler may touch views and the adapter.
        uiHandler = UiHandler(this, mainLooper)

        // The thread must be started before getLooper, which returns null for a thread that has
        // not started. MergeHandler then runs merges off the main thread.
        handlerThread = HandlerThread("TL_THREAD")
        handlerThread?.start()
        val looper: Looper = handlerThread!!.getLooper()

        workerHandler = MergeHandler(looper, this)
    }
}
