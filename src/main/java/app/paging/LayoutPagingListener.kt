/*
 * Asks an OnLoadMoreListener for the next page when a downward scroll comes near the end of a
 * RecyclerView's items. A loading flag allows one request at a time: it clears only after the item
 * count grows past the count saved at the previous load, and it is set again as each request
 * fires. resetPaging puts both values back to their starting state.
 */
package app.paging

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.OnLoadMoreListener

open class LayoutPagingListener(layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    /**
     * Typed as the general layout manager so it can be swapped for a staggered grid after
     * construction; the branches below pick the matching last-position lookup.
     */
    var layoutManager: RecyclerView.LayoutManager = layoutManager
    private var previousTotal = 0
    private var loading = true
    val isLoading: Boolean get() = loading
    private val visibleThreshold = 5
    var lastVisiblePosition = 0
    var visibleItemCount = 0
    var totalItemCount = 0
    /**
     * Must be assigned before the first downward scroll, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onLoadMoreListener: OnLoadMoreListener

    /**
     * Starts counting again from an empty list, for a list that is about to be reloaded from its
     * first page.
     */
    fun resetPaging() {
        previousTotal = 0
        loading = true
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (dy > 0) {
            visibleItemCount = recyclerView.childCount
            totalItemCount = layoutManager.itemCount
            if (layoutManager is StaggeredGridLayoutManager) {
                // One last-visible position comes back per span, and the largest is taken; with an
                // empty array the value stays 0.
                val lastVisibleItemPositions = (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
                // get maximum element within the list
                var maxSize = 0
                for (i in lastVisibleItemPositions.indices) {
                    if (i == 0) {
                        maxSize = lastVisibleItemPositions[i]
                    }
                    else if (lastVisibleItemPositions[i] > maxSize) {
                        maxSize = lastVisibleItemPositions[i]
                    }
                }
                lastVisiblePosition = maxSize
            }
            else if (layoutManager is GridLayoutManager) {
                lastVisiblePosition = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
            } else if (layoutManager is LinearLayoutManager) {
                lastVisiblePosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            }
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false
                    previousTotal = totalItemCount
                }
            }
            // Example: 40 items, 8 children and last visible position 28 give 32 <= 33, so a load
            // is requested.
            if (!loading && totalItemCount - visibleItemCount <= lastVisiblePosition + visibleThreshold) {
                loading = true
                onLoadMoreListener.onLoadMore()
            }
        }
    }
}
