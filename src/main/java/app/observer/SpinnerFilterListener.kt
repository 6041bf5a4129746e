package app.observer

import android.view.View
import android.widget.AdapterView

/**
 * Stores the spinner position as the history fragment's filter type and refilters at once;
 * clearing the selection changes nothing.
 */
class SpinnerFilterListener(
    private val fragment: OrderHistoryFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        fragment.filterType = position
        fragment.applyFilter()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
