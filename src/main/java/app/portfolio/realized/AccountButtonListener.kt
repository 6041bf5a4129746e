/*
 * Opens the account selection screen on a debounced click, through the fragment's activity
 * launcher, passing the fragment's client code as the CLIENT_CODE extra.
 */
package app.portfolio.realized

import android.content.Intent
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.account.AccountSelectionActivity

class AccountButtonListener(val summaryFragment: PortfolioGroupFragment) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        val intent = Intent(summaryFragment.requireContext(), AccountSelectionActivity::class.java)
        intent.putExtra("CLIENT_CODE", summaryFragment.clientCode)
        summaryFragment.activityLauncher.launch(intent)
    }
}
