/*
 * Handles a debounced tap by opening the account selection screen, passing the order fragment's
 * current client code under CLIENT_CODE and starting it through the fragment's own
 * activityLauncher rather than startActivity.
 */
package app.observer

import android.content.Intent
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.account.AccountSelectionActivity
import com.evmenex.mystock.activities.ui.order.OrderFragment

class AccountSelectClickListener(private val fragment: OrderFragment) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        val openActivity = Intent(fragment.requireContext(), AccountSelectionActivity::class.java)
        openActivity.putExtra("CLIENT_CODE", fragment.clientCode)
        fragment.activityLauncher.launch(openActivity)
    }
}
