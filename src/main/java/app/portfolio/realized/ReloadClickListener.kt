/*
 * Does the same as RefreshClickListener: each click forwarded to onSafeClick calls
 * UnrealizedPortfolioFragment.cycleColumnMode on the fragment.
 */
package app.portfolio.realized

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment

class ReloadClickListener(private val fragment: UnrealizedPortfolioFragment) : DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        UnrealizedPortfolioFragment.cycleColumnMode(fragment)
    }

}
