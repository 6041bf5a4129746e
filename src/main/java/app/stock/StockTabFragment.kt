/*
 * Hosts the stock's category pages in a ViewPager2 and links them to the tab row in the hosting
 * activity. The stock code, index and name come from the saved state and then from the arguments.
 * In portrait, the first view creation builds the page adapter from a string array and attaches a
 * TabLayoutMediator, and a page callback keeps selectedPage in step with the pager. In landscape
 * the pager gets no adapter.
 */
package app.stock

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.binding.PagerContainerBinding
import app.dispatch2.TabConfigurator
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.stock.StockActivity
import com.google.android.material.tabs.TabLayoutMediator
import mapping.BaseFragment

class StockTabFragment: BaseFragment() {
    var binding: PagerContainerBinding? = null
    var pagerAdapter: EntitlementPagerAdapter? = null
    /**
     * Number of category titles; set from the string array when the adapter is built, and
     * otherwise only from saved state.
     */
    var pageCount = 0
    /**
     * Updated by PageChangeListener; it is not saved, so it restarts at DEFAULT_PAGE.
     */
    var selectedPage = DEFAULT_PAGE
    var stockCode: String? = null
    /**
     * Stays -1 unless the saved state or the arguments supply "STOCK_INDEX".
     */
    var stockIndex = -1
    var stockName: String? = null
    /**
     * Index 2 is the third page; reading this before onCreateView or after onDestroyView throws
     * because of binding!!.
     */
    val isNotThirdTab: Boolean get() = binding!!.pager.currentItem != 2
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        val layout = inflater.inflate(R.layout.fragment_stock_tab, container, false)
        val pager = ViewBindings.findChildViewById<ViewPager2>(layout, R.id.stock_pager)
                ?: throw NullPointerException("Missing required view with ID: ".plus(
                        layout.resources.getResourceName(R.id.stock_pager)))
        binding = PagerContainerBinding(layout as LinearLayout, pager)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Clearing the adapter makes the next onViewCreated build a new adapter and attach a new
        // mediator to the new pager.
        pagerAdapter = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("STOCK_CODE", stockCode)
        outState.putInt("STOCK_INDEX", stockIndex)
        outState.putString("STOCK_NAME", stockName)
        outState.putInt("PAGE_COUNT", pageCount)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.let {
            if (it.containsKey("STOCK_CODE")) {
                stockCode = it.getString("STOCK_CODE")
            }
            if (it.containsKey("STOCK_INDEX")) {
                stockIndex = it.getInt("STOCK_INDEX")
            }
            if (it.containsKey("STOCK_NAME")) {
                stockName = it.getString("STOCK_NAME")
            }
            if (it.containsKey("PAGE_COUNT")) {
                pageCount = it.getInt("PAGE_COUNT")
            }
        }
        // Read after the saved state, so argument values replace restored values that use the same
        // key; PAGE_COUNT comes only from saved state.
        arguments?.let {
            if (it.containsKey("STOCK_CODE")) {
                stockCode = it.getString("STOCK_CODE")
            }
            if (it.containsKey("STOCK_INDEX")) {
                stockIndex = it.getInt("STOCK_INDEX")
            }
            if (it.containsKey("STOCK_NAME")) {
                stockName = it.getString("STOCK_NAME")
            }
        }
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireContext().also { context ->
                binding!!.pager.offscreenPageLimit = 1
                if (pagerAdapter == null) {
                    val list = context.resources.getStringArray(R.array.stock_category).asList()
                    val groupObjList = ArrayList<GroupObject>()
                    // Each title is paired with its position: three titles give positions 0, 1 and
                    // 2, and pageCount 3.
                    list.forEachIndexed { index, s ->
                        groupObjList.add(GroupObject(s, index))
                    }
                    pageCount = list.size
                    pagerAdapter = EntitlementPagerAdapter(
                            context, groupObjList.toList(), stockIndex, stockCode, stockName,
                            this)
                    binding!!.pager.adapter = pagerAdapter
                    // The tabs live in the hosting activity's layout.
                    (this@StockTabFragment.context as StockActivity).stockActivityBinding.tabLayout.also { notifyTab ->
                        TabLayoutMediator(notifyTab, binding!!.pager,
                                TabConfigurator(list, 2)).attach()
                    }
                }
                // Registered on every portrait view creation, after the adapter exists.
                binding!!.pager.registerOnPageChangeCallback(PageChangeListener(this))
            }
        }
    }

    data class GroupObject(val title: String, val pos: Int)

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
