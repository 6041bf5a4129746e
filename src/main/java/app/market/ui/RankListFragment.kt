/*
 * Shows one ranked stock list fed by the web socket and keeps its server subscription in step with
 * the fragment's lifecycle. Rank data is observed through LiveData with a ChangeObserver.
 * RankUpdateHandler, on the main looper, applies lists to the adapter. RankMergeHandler, on a
 * private HandlerThread, merges updates into a copy of the adapter's list and sends the result
 * back to uiHandler. Subscribe and unsubscribe requests use rankKey and are sent as the fragment
 * is shown, hidden, paused, resumed or has its view destroyed.
 */
package app.market.ui

import android.content.res.Configuration
import android.os.Bundle
import android.os.HandlerThread
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.RecyclerOnlyBinding
import app.observers.ChangeObserver
import app.socket.ChartRequests
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.overview.OverviewToplistLayoutManager
import com.evmenex.mystock.activities.websocket.message.formatted.RankObj
import mapping.BaseFragment

class RankListFragment : BaseFragment() {

    /**
     * Created by RankUpdateHandler on the first full list. Until then it is null, and merges and
     * clears skip it.
     */
    var rankAdapter: TopListAdapter? = null
    var binding: RecyclerOnlyBinding? = null
    var layoutManager: LinearLayoutManager? = null
    /**
     * The rank list this page shows. It stays -1 (NO_RANK) until arguments or saved state set it.
     */
    var rankType = -1
    /**
     * Key for subscribe and unsubscribe requests. From arguments it is rankType + 1, so rank type
     * 3 gives key 4.
     */
    var rankKey = -1


    /**
     * Binds the views by hand. Each lookup first records its ID in missingId, so if a view is
     * absent the exception names the first one missing.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_overview_toplisting, container, false)
        //bind the required views, reporting the first one missing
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
                                missingId = R.id.rvRankList
                                val rankList = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rvRankList)
                                if (rankList != null) {
                                    missingId = R.id.table_header
                                    val tableHeader = ViewBindings.findChildViewById<LinearLayout>(root, R.id.table_header)
                                    if (tableHeader != null) {
                                        // This cast throws if the layout root is not a
                                        // RelativeLayout.
                                        binding = RecyclerOnlyBinding(root as RelativeLayout, colTitle1, colTitle2, colTitle3,
                                            colTitle4, colTitle5, colTitle6, rankList, tableHeader)
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        layoutManager = OverviewToplistLayoutManager(context)
        binding!!.list.layoutManager = layoutManager

        // Arguments give the first values. Saved state, when present, is read afterwards and
        // overrides both rankType and rankKey.
        var bundle = arguments
        if (bundle != null) {
            rankType = bundle.getInt("Rank")
            rankKey = rankType + 1
        }

        bundle = savedInstanceState
        if (bundle != null) {
            rankType = bundle.getInt("Rank", -1)
            rankKey = bundle.getInt("RankKey", -1)
        }

        // If there is no live-data holder, or none for this rank type, nothing is observed and the
        // list stays empty.
        val liveData = WebSocketManager.liveData?.getRankLiveData(rankType)
        if (liveData != null) {
            liveData.observe(viewLifecycleOwner, ChangeObserver(this, 2))

        }

        //init handlers
        uiHandler = RankUpdateHandler(this, Looper.getMainLooper())

        // The thread must be started before its looper can be taken. All merges then run on it,
        // off the main thread.
        handlerThread = HandlerThread("TL_THREAD")
        handlerThread!!.start()
        workerHandler = RankMergeHandler(handlerThread!!.looper, this)
    }

    /**
     * Clears this rank's cached data and unsubscribes before the binding is released. The
     * RefreshRunnable is posted to the worker only while its thread is alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        WebSocketManager.clearRankData(rankType)
        WebSocketManager.handleMessage(ChartRequests.unsubscribe(rankKey))
        if (handlerThread != null) {
            if (handlerThread!!.isAlive) {
                workerHandler?.post(BaseFragment.RefreshRunnable())
            }
        }
        binding = null
    }

    /**
     * Hiding clears cached data, empties the list and unsubscribes. Showing resubscribes only when
     * the parent MarketFragment's second pager is on this fragment's page.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            WebSocketManager.clearRankData(rankType)
            if (rankAdapter != null) {
                rankAdapter!!.rankList = ArrayList()
                rankAdapter!!.notifyDataSetChanged()
            }
            WebSocketManager.handleMessage(ChartRequests.unsubscribe(rankKey))
        } else {
            val parent = this.parentFragment
            var isCurrentView = false
            if (parent is MarketFragment) {
                var currentMarket = -1
                // Reverses OverviewPagerAdapter's position-to-type mapping, so type 3 is page 2.
                // An unknown type stays -1 and never matches a page.
                when(rankType) {
                    0 -> currentMarket = 0
                    1 -> currentMarket = 1
                    3 -> currentMarket = 2
                }
                isCurrentView = (currentMarket == parent.binding!!.secondViewPager.currentItem)
            }
            if (isCurrentView) {
                WebSocketManager.handleMessage(ChartRequests.subscribeRank(rankKey, rankType, 5))
            }
        }
    }

    /**
     * Only in portrait: pausing clears cached data, empties the adapter and unsubscribes, and
     * onResume subscribes again if the fragment is visible.
     */
    override fun onPause() {
        super.onPause()
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WebSocketManager.clearRankData(rankType)
            if (rankAdapter != null) {
                rankAdapter!!.setRankList(ArrayList())
            }
            WebSocketManager.handleMessage(ChartRequests.unsubscribe(rankKey))
        }
    }

    override fun onResume() {
        super.onResume()
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (isVisible) {
                WebSocketManager.handleMessage(ChartRequests.subscribeRank(rankKey, rankType, 5))
            }
        }
    }

    /**
     * onViewCreated reads these values back, and they override the arguments there.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("Rank", rankType)
        outState.putInt("RankKey", rankKey)

        super.onSaveInstanceState(outState)
    }

    companion object {

        // Rank type of a page given none
        const val NO_RANK = -1

        /**
         * Merges list2 into list1 in place and returns list1. An item whose stockCode matches an
         * entry replaces that entry in its slot, a new code is appended, and an item with a null
         * stockCode is skipped. After each item the list is trimmed from the end to five entries,
         * so with five entries already present a new code is appended and then removed again.
         */
        fun mergeRankLists(fragment: RankListFragment, list1: ArrayList<RankObj>, list2: List<RankObj>): List<RankObj> {
            for (rankObj2 in list2) {
                if (rankObj2.stockCode != null) {
                    var index = -1
                    for (i in list1.indices) {
                        val rankObj1 = list1[i]
                        if (rankObj2.stockCode == rankObj1.stockCode) {
                            index = i
                            break
                        }
                    }
                    if (index != -1) {
                        list1[index] = rankObj2
                    } else {
                        list1.add(rankObj2)
                    }
                }

                //remove if exceeds 5
                if (list1.size > 5) {
                    // The loop runs size - 5 times and each pass removes the last element, so a
                    // size of 7 removes two.
                    for (i in 5 until list1.size) {
                        list1.removeAt(list1.size - 1)
                    }
                }
            }
            return list1
        }

    }
}
