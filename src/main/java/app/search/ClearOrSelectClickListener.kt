/*
 * Uses the header label firstText as a three-state control, and the branch is chosen by comparing
 * its text to the clear, select and close strings. Clear wipes the saved search history, empties
 * the list and turns the label into Select. Select turns on checkbox mode and shows the action
 * button. Any other label, which is Close, leaves that mode and discards the ticks.
 */
package app.search

import android.view.View
import app.format.IntegerConverter
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.search.SearchActivity
import com.evmenex.mystock.activities.websocket.message.formatted.SearchObj

class ClearOrSelectClickListener(private val searchActivity: SearchActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        val binding = searchActivity.binding
        if (binding.firstText.text == searchActivity.getString(R.string.clear)) {
            // Wipe the stored search history and empty the result list
            val editor = IntegerConverter.preferences.edit()
            // Overwrites the saved history under "search_history" in the shared preferences
            // exposed by IntegerConverter.
            editor.putString("search_history", "")
            editor.apply()
            binding.footerText.text = searchActivity.getString(R.string.result)
            binding.firstText.text = searchActivity.getString(R.string.select)

            searchActivity.adapter?.apply {
                // setItems also clears selectedItems, so no ticks from the old results remain.
                setItems(ArrayList<SearchObj>())
            }
        } else {
            if (binding.firstText.text == searchActivity.getString(R.string.select)) {
                // Enter selection mode only when there is something to select
                searchActivity.adapter?.apply {
                    // With an empty list the label stays Select, so the user cannot enter
                    // selection mode with nothing to tick.
                    if (itemCount > 0) {
                        binding.firstText.text = searchActivity.getString(R.string.close)
                        selectionMode = true
                        // A full rebind is needed because each row reads selectionMode in
                        // onBindViewHolder to show or hide its checkbox.
                        notifyDataSetChanged()
                        binding.button.visibility = View.VISIBLE
                    }
                }
            } else {
                binding.firstText.text = searchActivity.getString(R.string.select)
                searchActivity.adapter?.apply {
                    selectionMode = false
                    // Clearing before the rebind unchecks every box, because each checkbox's state
                    // is derived from selectedItems.
                    selectedItems.clear()
                    notifyDataSetChanged()
                }
                binding.button.visibility = View.GONE
            }
        }
    }
}
