/*
 * Shows two ChangePasswordFragment pages in a ViewPager2 under a TabLayout, inside the
 * MainActivity container. One list of localized titles serves as the tab labels and as each page's
 * PAGE_TYPE argument, so tab and page stay matched by position.
 */
package com.evmenex.mystock.activities.ui.settings

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.binding.TabPagerBinding2
import app.observers.TabTitleConfigurator
import app.settings.handlers.ChangePasswordFragment
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Change password and change PIN, one page each; the page's type is its tab title.
 */
class ChangePasswordActivity : MainActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: TabPagerBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_change_password, null, false)

        // The layout's root must be a RelativeLayout, or this cast throws.
        binding = TabPagerBinding2(
            view as RelativeLayout,
            requireChild<ViewPager2>(view, R.id.pager),
            requireChild<TabLayout>(view, R.id.tab_layout)
        )
        mainBinding().container.addView(binding.root)
        setBackToolbar(R.string.title_settings) { finish() }

        val chgTabList = listOf(getString(R.string.change_password), getString(R.string.change_pin))
        binding.pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = chgTabList.size

            // PAGE_TYPE carries the localized title string itself, so editing a title resource
            // also changes the value each page receives.
            override fun createFragment(position: Int): Fragment = ChangePasswordFragment().apply {
                arguments = Bundle().apply { putString("PAGE_TYPE", chgTabList[position]) }
            }
        }
        // TabLayoutMediator.attach throws if the pager has no adapter yet, so this call has to
        // follow the adapter assignment.
        TabLayoutMediator(binding.tabLayout, binding.pager, TabTitleConfigurator(chgTabList, 2)).attach()
    }
}
