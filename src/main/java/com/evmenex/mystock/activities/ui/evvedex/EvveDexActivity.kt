package com.evmenex.mystock.activities.ui.evvedex

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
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
import java.util.Locale

/**
 * Stock ideas in three tabs (D, B, G); each tab's list is fetched when the tab is selected.
 */
class EvveDexActivity : MainActivity() {
    lateinit var binding: TabPagerBinding3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_evvedex, null, false)

        // Fails the same way a generated view binding does when the layout lacks a view
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        binding = TabPagerBinding3(
            view as RelativeLayout,
            requireChild<ViewPager2>(R.id.pager),
            requireChild<TabLayout>(R.id.tab_layout)
        )
        mainBinding().container.addView(binding.root)
        mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
        mainBinding().toolbarIcon.setOnClickListener(BackClickListener(this))
        mainBinding().toolbarTitle.text = getString(R.string.title_evvedex).uppercase(Locale.US)

        val titles = listOf(getString(R.string.label_div), getString(R.string.label_bo), getString(R.string.label_eps))
        // All three pages stay alive, so a selected tab's page already exists for the listener to fetch
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = EvveDexPagerAdapter(this, titles)
        TabLayoutMediator(binding.tabLayout, binding.viewPager, TabConfigurator(titles, 1)).attach()
        val pageChangeListener = EvveDexPageChangeListener(this)
        // ViewPager2 selects the first page once its fragment is laid out, which fetches it
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
    }

    // Messages here need nothing done once closed
    override fun onDialogDismissed(success: Boolean, message: String) {
    }
}
