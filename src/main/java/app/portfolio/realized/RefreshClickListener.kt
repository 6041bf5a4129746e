/*
 * Passes each click that DebouncedClickListener forwards to onSafeClick on to
 * UnrealizedPortfolioFragment.cycleColumnMode for this fragment.
 */
package app.portfolio.realized

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment

class RefreshClickListener(private val fragment: UnrealizedPortfolioFragment) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        UnrealizedPortfolioFragment.cycleColumnMode(fragment)
    }
}
