/*
 * Shows the stocks of one sector as tabbed ViewPager2 pages, with the sector's name as the toolbar
 * title and a back icon that finishes the screen. One title list from resources is given to both
 * the pager adapter and the tab mediator, so the pages and the tab labels use the same list. The
 * pager moves to the requested page last.
 */
package com.evmenex.mystock.activities.ui.market

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.TabPagerBinding2
import app.observers.SectorPagerAdapter
import app.observers.TabTitleConfigurator
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The stocks of one sector ("SECTOR", "SECTOR_NAME"), one page for each count of the summary: up,
 * down, unchanged, untraded and suspended. It opens on page "POS".
 */
class MarketStocksActivity : MainActivity() {

    lateinit var binding: TabPagerBinding2

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.market_stocks_activity, mainBinding().container, false)
        binding = TabPagerBinding2(
            root as RelativeLayout,
            root.findViewById<ViewPager2>(R.id.pager),
            root.findViewById<TabLayout>(R.id.tab_layout)
        )
        mainBinding().container.addView(binding.root)

        // A missing SECTOR_NAME extra leaves the title empty.
        mainBinding().toolbarTitle.text = intent.getStringExtra("SECTOR_NAME")
        mainBinding().toolbarIcon.visibility = View.VISIBLE
        mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
        mainBinding().toolbarIcon.setOnClickListener { finish() }

        val titles = resources.getStringArray(R.array.summary_status_titles).toList()
        binding.pager.adapter = SectorPagerAdapter(this, intent.getIntExtra("SECTOR", DEFAULT_INDEX), titles)
        // This must follow the adapter assignment, because TabLayoutMediator.attach throws when
        // the ViewPager2 has no adapter.
        TabLayoutMediator(binding.tabLayout, binding.pager, TabTitleConfigurator(titles, 0)).attach()
        // False skips the smooth scroll, and ViewPager2 clamps an out-of-range POS into the valid
        // page range.
        binding.pager.setCurrentItem(intent.getIntExtra("POS", DEFAULT_INDEX), false)
    }
}
