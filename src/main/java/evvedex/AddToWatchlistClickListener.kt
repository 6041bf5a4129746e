/*
 * Collects the stock codes of the rows ticked in the fragment's adapter and opens
 * AddToWatchlistActivity with them under "STOCK_LIST". When none are ticked, it shows the
 * no_modify_changes message instead.
 */
package evvedex

import android.content.Intent
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.watchlist.AddToWatchlistActivity

class AddToWatchlistClickListener(
    private val fragment: EvveDexFragment
) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        fragment.adapter?.run {
            arrayListOf<String>().apply {
                // Entries come in HashMap order, not list order; entries set to false and rows
                // without a stkCode are skipped.
                for (item in checkedItems) {
                    if (item.value) {
                        evveDexList[item.key].stkCode?.let { add(it) }
                    }
                }
            }
        }?.let {
            if (it.size > 0) {
                fragment.requireActivity().run {
                    startActivity(
                            Intent(this, AddToWatchlistActivity::class.java).apply {
                                putStringArrayListExtra("STOCK_LIST", it)
                            }
                    )
                }
            } else {
                val msg = fragment.getString(R.string.no_modify_changes)
                fragment.showMessage(false, msg)

            }
        }
    }
}
