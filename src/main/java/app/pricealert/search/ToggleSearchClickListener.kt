/*
 * Toggles the search button: with no current search text it starts a search on the input,
 * otherwise it clears the text and restores the search icon.
 */
package app.pricealert.search

import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertSearchActivity

class ToggleSearchClickListener(private val activity: PriceAlertSearchActivity) :
    DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        if (activity.searchText.isNullOrEmpty()) {
            // Stores the untrimmed text, while the search itself uses the trimmed value.
            activity.searchText = activity.fragmentSearchAlertBinding.searchInput.text.toString()
            activity.performSearch(activity.fragmentSearchAlertBinding.searchInput.text.toString().trim())
        } else {
            activity.searchText = ""
            activity.fragmentSearchAlertBinding.searchInput.setText("")
            activity.fragmentSearchAlertBinding.secondImage.setImageResource(R.drawable.i_search)
        }
    }
}
