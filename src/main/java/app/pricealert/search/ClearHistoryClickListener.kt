/*
 * Clears the stored search history when the header title currently shows the clear label, then
 * resets the header texts and empties the result list.
 */
package app.pricealert.search

import android.view.View
import app.format.IntegerConverter
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertSearchActivity
import com.evmenex.mystock.activities.websocket.message.formatted.SearchObj

class ClearHistoryClickListener(private val activity: PriceAlertSearchActivity) :
    DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        if (activity.fragmentSearchAlertBinding.titleText.text == activity.getString(com.evmenex.mystock.activities.R.string.clear)) {
            val editor = IntegerConverter.preferences.edit()
            editor.putString("search_history", "")
            // commit writes synchronously, so the empty history is already stored before the list
            // is emptied below.
            editor.commit()
            activity.fragmentSearchAlertBinding.footerText.text =
                activity.getString(com.evmenex.mystock.activities.R.string.result)
            activity.fragmentSearchAlertBinding.titleText.text =
                activity.getString(com.evmenex.mystock.activities.R.string.select)
            // resultAdapter may be null; then only the stored history and the header texts change.
            activity.resultAdapter?.setItems(ArrayList<SearchObj>())
        }
    }
}
