/*
 * Keeps the fragment's shared summary header in step with the selected ViewPager2 page. Page 0
 * shows the unrealized label and figures, and every other position shows the realized ones; all
 * values are read from fields held on the fragment.
 */
package app.portfolio.realized

import androidx.viewpager2.widget.ViewPager2
import com.evmenex.mystock.activities.R
import java.util.Locale

class PortfolioPageListener(val summaryFragment: PortfolioGroupFragment) : ViewPager2.OnPageChangeCallback() {

	override fun onPageSelected(position: Int) {

		if (position == 0) {
			summaryFragment.binding!!.plLabel.text = summaryFragment.getString(R.string.unrealized_pl)
			// Each figure is written only when its fragment field is non-null, so a missing value
			// leaves the text the view already held, which may be the other page's figure; each
			// value is shown as "RM " followed by its string form.
			summaryFragment.unrealizedPortfolio?.let {
				summaryFragment.binding!!.portfolioValue.text = String.format(Locale.US, "RM %s", it)
			}
			summaryFragment.unrealizedTotalInvest?.let {
				summaryFragment.binding!!.investValue.text = String.format(Locale.US, "RM %s", it)
			}
			summaryFragment.unrealizedPlValue?.let {
				summaryFragment.binding!!.plValue.text = String.format(Locale.US, "RM %s", it)
			}
		} else {
			summaryFragment.binding!!.plLabel.text = summaryFragment.getString(R.string.realized_pl)
			summaryFragment.realizedPortfolio?.let {
				summaryFragment.binding!!.portfolioValue.text = String.format(Locale.US, "RM %s", it)
			}
			summaryFragment.realizedTotalInvest?.let {
				summaryFragment.binding!!.investValue.text = String.format(Locale.US, "RM %s", it)
			}
			summaryFragment.realizedPlValue?.let {
				summaryFragment.binding!!.plValue.text = String.format(Locale.US, "RM %s", it)
			}
		}
	}
}
