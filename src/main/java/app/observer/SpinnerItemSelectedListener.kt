/*
 * Stores the spinner's selected position as the fragment's filter index and reapplies the filter;
 * clearing the selection leaves the previous filter unchanged.
 */
package app.observer

import android.view.View
import android.widget.AdapterView

class SpinnerItemSelectedListener(private val fragment: OrderStatusFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long) {
        fragment.filterIndex = position
        fragment.applyFilter()
    }
    override fun onNothingSelected(parentView: AdapterView<*>?) {}
}
