/*
 * Handles messages on the given looper while the fragment is attached. For what 1002 carrying a
 * list, it loads that list into the fragment's adapter and then reapplies the fragment's filter,
 * because updatePortfolios resets the shown list to the unfiltered one.
 */
package app.portfolio.realized

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.evmenex.mystock.activities.pojo.portfolio.UnrealizedPortfolio
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment

class UnrealizedPortfolioHandler(private val unrealizedFragment: UnrealizedPortfolioFragment, looper: Looper) : Handler(looper) {

	override fun handleMessage(msg: Message) {
		if (!unrealizedFragment.isDetached) {
			when(msg.what) {
				// message carrying the unrealized portfolio list
				1002 -> {
					if (msg.obj is List<*>) {
						val pfList = msg.obj as List<UnrealizedPortfolio>
						unrealizedFragment.portfolioAdapter?.updatePortfolios(pfList)
						UnrealizedPortfolioFragment.applyFilter(unrealizedFragment)
					}
				}
			}
		}
	}
}
