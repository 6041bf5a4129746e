/*
 * Shows a tab strip over a ViewPager2. onCreateView inflates the layout and wraps it and its two
 * required views in a PagerTabBinding, which onDestroyView releases again. onViewCreated then
 * works only in portrait. There it gives the pager an OverviewPagerAdapter over three localized
 * titles and attaches a TabLayoutMediator, so that tabs and pages move together. In landscape the
 * pager gets no adapter and the tabs stay unlinked.
 */
package com.evmenex.mystock.activities.ui.overview

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.binding.PagerTabBinding
import app.market.ui.OverviewPagerAdapter
import app.dispatch2.TabConfigurator
import com.evmenex.mystock.activities.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class OverviewFragment : Fragment() {

    private var _binding: PagerTabBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_overview, container, false)
        // Looks up a view of the layout; a missing one fails with its resource name
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
        val tabLayout: TabLayout = findRequired(R.id.overview_tab)
        val viewPager: ViewPager2 = findRequired(R.id.overview_viewpager)
        _binding = PagerTabBinding(root as RelativeLayout, tabLayout, viewPager)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(resources.configuration.orientation== Configuration.ORIENTATION_PORTRAIT){
            val itemList = mutableListOf(getString(R.string.market),getString(R.string.news), getString(R.string.research))
            val adapter = OverviewPagerAdapter(this, itemList, 1)

            // Keeps one page on each side of the current one built, so swiping to a neighbour does
            // not need a fresh page.
            binding.pager.offscreenPageLimit = 1
            binding.pager.adapter = adapter

            // The mediator is attached only after the pager has its adapter, since attach() throws
            // IllegalStateException on a pager without one; the same itemList supplies both the
            // pages and the tab titles.
            TabLayoutMediator(binding.tabs, binding.pager, TabConfigurator(itemList, 0)).attach()
        }
    }

    companion object {
        private val DEFAULT_VALUE: Int = 0
    }

}
