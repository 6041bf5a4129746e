package app.search

import android.widget.CompoundButton

/**
 * Keeps a result row's check box and the adapter's selection in step: a checked row is selected
 * under its stkIndex, an unchecked one is dropped.
 */
class SearchItemCheckedChangeListener(
    private val holder: SearchResultAdapter.SearchItemViewHolder,
    private val adapter: SearchResultAdapter
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // A holder being laid out or removed reports -1, and the list may have been replaced.
        val position = holder.adapterPosition
        if (position >= 0 && position < adapter.items.size) {
            val item = adapter.items[position]
            if (isChecked) {
                adapter.selectedItems[item.stkIndex] = item
            } else {
                adapter.selectedItems.remove(item.stkIndex)
            }
        }
    }
}
