/*
 * Requests more items through onLoadMoreCallback when the first visible position comes within ten
 * items of the end of a LinearLayoutManager list. The loading flag clears when the item count
 * grows past previousItemCount and is set after each trigger.
 */
package app.paging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LinearPagingListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    var loading = true
    private val visibleThreshold = 10
    var previousItemCount = 0
    var totalItemCount = 0
    var visibleItemCount = 0
    var onLoadMoreCallback: (() -> Unit)? = null
    var scrollStopped = true

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        scrollStopped = dy == 0
        visibleItemCount = recyclerView.childCount
        totalItemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

        if (loading && totalItemCount > previousItemCount) {
            loading = false
            previousItemCount = totalItemCount
        }

        // End has been reached
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) {
            // Example: 50 items, 10 children and first visible position 30 give 40 <= 40, so the
            // callback runs; loading is set even when no callback is assigned.
            onLoadMoreCallback?.invoke()
            loading = true
        }
    }
}
