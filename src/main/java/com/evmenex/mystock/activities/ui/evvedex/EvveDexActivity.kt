package com.evmenex.mystock.activities.ui.evvedex

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.TabPagerBinding3
import app.dispatch2.TabConfigurator
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import evvedex.BackClickListener
import evvedex.EvveDexPageChangeListener
import evvedex.EvveDexPagerAdapter

/**
 * Stock ideas in three tabs (D, B, G); each tab's list is fetched when the tab is selected.
 */
class EvveDexActivity : MainActivity() {
    lateinit var binding: TabPagerBinding3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_evvedex, null, false)

        binding = TabPagerBinding3(
            view as RelativeLayout,
            requireChild<ViewPager2>(view, R.id.pager),
            requireChild<TabLayout>(view, R.id.tab_layout)
        )
        mainBinding().container.addView(binding.root)
        setBackToolbar(R.string.title_evvedex, BackClickListener(this))

        val titles = listOf(getString(R.string.label_div), getString(R.string.label_bo), getString(R.string.label_eps))
        // All three pages stay alive, so a selected tab's page already exists for the listener to fetch
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = EvveDexPagerAdapter(this, titles)
        TabLayoutMediator(binding.tabLayout, binding.viewPager, TabConfigurator(titles, 1)).attach()
        val pageChangeListener = EvveDexPageChangeListener(this)
        // ViewPager2 selects the first page once its fragment is laid out, which fetches it
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
    }
}
