/*
 * Shows a header row for the market's main index above a tabbed ViewPager2 of rank pages. The tab
 * titles and the pager adapter are both built from one string array. The start page comes from an
 * intent extra, and a LiveData observer tied to this activity's lifecycle is registered on the top
 * index data.
 */
package com.evmenex.mystock.activities.ui.toplist

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.binding.IndexRowBinding
import app.binding.TabPagerExtraBinding
import app.observers.ScreenUpdateObserver
import app.observers.TabTitleConfigurator
import app.socket.WebSocketManager
import app.toplist.FinishClickListener
import app.toplist.RankPagerAdapter
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The six top lists (rank types 0 to 5), one page each, under the market's main index. It opens on
 * the list of the overview's top-5 page given as "POSITION".
 */
class TopListActivity : MainActivity() {

    lateinit var binding: TabPagerExtraBinding

    /**
     * These are found by id in the inflated layout. They are lateinit, so touching them before
     * onCreate reaches those lines throws.
     */
    lateinit var indexName: TextView
    lateinit var indexPrice: TextView
    lateinit var indexChange: TextView
    lateinit var indexChangeRate: TextView
    lateinit var priceChange: ImageView

    companion object {
        const val DEFAULT_PAGE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflating against the container without attaching it gives the root the container's
        // layout parameters, and addView below attaches it.
        val root = layoutInflater.inflate(R.layout.top_list_activity, mainBinding().container, false)
        val indexRow = IndexRowBinding.bind(root.findViewById(R.id.index_row))
        binding = TabPagerExtraBinding(
            root as RelativeLayout,
            root.findViewById<ViewPager2>(R.id.pager),
            indexRow,
            root.findViewById<TabLayout>(R.id.tab_layout)
        )
        mainBinding().container.addView(binding.root)
        indexName = root.findViewById(R.id.indexname)
        indexPrice = root.findViewById(R.id.indexprice)
        indexChange = root.findViewById(R.id.indexchange)
        indexChangeRate = root.findViewById(R.id.indexchangerate)
        priceChange = root.findViewById(R.id.price_change)

        setBackToolbar(R.string.title_top_list, FinishClickListener(this))

        val titles = resources.getStringArray(R.array.top_list_titles).toList()
        binding.pager.adapter = RankPagerAdapter(this, titles)
        TabLayoutMediator(binding.tabLayout, binding.pager, TabTitleConfigurator(titles, 0)).attach()

        // The overview's top-5 pages are rank types 0, 1 and 3.
        val page = when (intent.getIntExtra("POSITION", DEFAULT_PAGE)) {
            // Extra 1 opens page 1 and extra 2 opens page 3. A value of 0, a missing extra or any
            // other number opens page 0.
            1 -> 1
            2 -> 3
            else -> DEFAULT_PAGE
        }
        // Passing false jumps straight to the page without a scroll animation.
        binding.pager.setCurrentItem(page, false)

        // If liveData is null nothing is observed. Otherwise the observer is bound to this
        // activity's lifecycle and is removed when the activity is destroyed.
        WebSocketManager.liveData?.topIndexLive?.observe(this, ScreenUpdateObserver(this, 7))
    }
}
