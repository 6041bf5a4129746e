package app.ui

/**
 * Told by a paging scroll listener when the list nears its end and the next page is wanted.
 */
interface OnLoadMoreListener {
    fun onLoadMore()
}
