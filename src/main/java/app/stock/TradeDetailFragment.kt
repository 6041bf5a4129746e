/*
 * Shows the live trade-detail list for one stock. The view is built by hand into
 * SimpleListBinding. onViewCreated restores the stock index, the first and last transaction
 * indices and the saved list (or starts empty), and then lets the fragment arguments override the
 * index. It then subscribes two observers to WebSocketManager live data keyed by that index, adds
 * a paging scroll listener, and creates a main-looper handler. The observers, SubscribeOnceAction
 * and TradeDetailHandler all receive this fragment, so its public fields are the state they share.
 */
package app.stock

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.SimpleListBinding
import app.observers.ScreenObserver
import app.paging.LinearPagingListener
import app.portfolio.realized.DispatchingObserver
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.tradedetail.TransactionItem
import mapping.BaseFragment

class TradeDetailFragment : BaseFragment() {
    
    /**
     * Set in onCreateView and cleared in onDestroyView; the !! uses below depend on that window.
     */
    var binding: SimpleListBinding? = null
    var tradeAdapter: TradeDetailAdapter? = null
    var transactions: List<TransactionItem>? = null
    lateinit var layoutManager: LinearLayoutManager
    var scrollListener: LinearPagingListener? = null
    var isLoading = false
    /**
     * Both indices start at -1, meaning none recorded; they are saved and restored with the
     * instance state.
     */
    var lastTrxIndex = -1
    var firstTrxIndex = -1
    /**
     * Stays -1 until saved state or arguments supply it; the live-data lookups use it as their
     * key.
     */
    var stockIndex = -1

    companion object{
        const val DEFAULT_POSITION = 0
    }
    
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            val rootView = inflater.inflate(
                R.layout.fragment_tradedetails,
                container,
                false
            )
            // Throws with the resource name, instead of failing later, when the layout lacks the
            // list view.
            val listView: RecyclerView = ViewBindings.findChildViewById(rootView, R.id.trade_detail_list)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(R.id.trade_detail_list)}")
            // The cast requires the root of fragment_tradedetails to be a LinearLayout.
            binding = SimpleListBinding(rootView as LinearLayout, listView)
            return rootView
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // Dropping the binding stops the fragment from holding views after they are destroyed.
            binding = null
        }

        override fun onPause() {
            super.onPause()
            // Because of this reset, a save that happens after a pause stores -1 for
            // FIRST_TRX_INDEX unless something sets it again.
            firstTrxIndex = -1
        }
        
        override fun onSaveInstanceState(outState: Bundle) {
            outState.putInt("STOCK_INDEX", stockIndex)
            outState.putInt("LAST_TRX_INDEX", lastTrxIndex)
            outState.putInt("FIRST_TRX_INDEX", firstTrxIndex)
            // The adapter's rows are saved as a parcelable list, so a recreated fragment shows
            // them again straight away.
            outState.putParcelableArrayList(
                "TRX_LIST",
                tradeAdapter?.trxList as java.util.ArrayList<TransactionItem>
            )
            super.onSaveInstanceState(outState)
        }
        
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // Each key is read only if present, so a missing key keeps the field's default, and a
            // missing list becomes an empty one.
            savedInstanceState?.let { bundle ->
                if (bundle.containsKey("STOCK_INDEX"))
                    stockIndex = bundle.getInt("STOCK_INDEX")
                if (bundle.containsKey("LAST_TRX_INDEX"))
                    lastTrxIndex = bundle.getInt("LAST_TRX_INDEX")
                if (bundle.containsKey("FIRST_TRX_INDEX"))
                    firstTrxIndex = bundle.getInt("FIRST_TRX_INDEX")
                if (bundle.containsKey("TRX_LIST"))
                    transactions = bundle.getParcelableArrayList<TransactionItem>("TRX_LIST")
                if (transactions == null)
                    transactions = ArrayList()
                
                transactions?.let {
                    tradeAdapter = TradeDetailAdapter(it as ArrayList<TransactionItem>)
                    binding!!.listView.adapter = tradeAdapter
                }
            } ?: run {
                tradeAdapter = TradeDetailAdapter(ArrayList())
                binding!!.listView.adapter = tradeAdapter
            }
            
            // Arguments are read after the saved state, so the index given by TradePagerAdapter
            // takes priority over the restored one.
            arguments?.let {
                if(it.containsKey("STOCK_INDEX"))
                    stockIndex = it.getInt("STOCK_INDEX")
            }
            
            // Both observers are tied to the view's lifecycle and stop with the view. A
            // subscription is skipped when liveData or its entry for stockIndex is null.
            with(WebSocketManager) {
                WebSocketManager.liveData?.apply {
                    tradeDetailsByIndex.get(stockIndex)?.observe(
                        viewLifecycleOwner,
                        ScreenObserver(this@TradeDetailFragment, 3)
                    )
                }
                WebSocketManager.liveData?.apply {
                    tradeDetailLiveA.get(stockIndex)?.observe(
                        viewLifecycleOwner,
                        DispatchingObserver(this@TradeDetailFragment, 3)
                    )
                }
            }
            layoutManager = LinearLayoutManager(requireContext())
            binding!!.listView.layoutManager = layoutManager
            // The list's size is declared independent of adapter content changes, which lets
            // RecyclerView skip a relayout on each update.
            binding!!.listView.setHasFixedSize(true)
            // The paging listener calls back into this fragment through SubscribeOnceAction to load
            // further pages.
            scrollListener = LinearPagingListener(layoutManager).apply {
                onLoadMoreCallback = SubscribeOnceAction(this@TradeDetailFragment)
            }
            binding!!.listView.addOnScrollListener(scrollListener!!)
            val looper = Looper.getMainLooper()
            // The handler is bound to the main looper, so the messages it handles run on the UI
            // thread.
            uiHandler = TradeDetailHandler(this@TradeDetailFragment, looper)
        }
}
