/*
 * On a debounced click, opens the top-list screen and passes the index of the page shown in the
 * fragment's second pager as "POSITION". Clicks after detach do nothing.
 */
package app.market.ui

import android.content.Intent
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.toplist.TopListActivity

class TopListOpenListener(private val marketFragment: MarketFragment) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        if (!marketFragment.isDetached) {
            val context = marketFragment.requireContext()
            val intent = Intent(context, TopListActivity::class.java)
            intent.putExtra("POSITION", marketFragment.binding!!.secondViewPager.currentItem)
            context.startActivity(intent)
        }
    }
}
