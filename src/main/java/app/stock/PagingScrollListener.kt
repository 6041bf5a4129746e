package app.stock

import androidx.recyclerview.widget.RecyclerView

class PagingScrollListener(private val fragment: StkAnnouncementFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        fragment.layoutManager?.let {
            // The next page is requested once the last visible position is the last item.
            // loadingMore blocks a second request while one is pending.
            if (it.findLastVisibleItemPosition() == it.itemCount - 1) {
                if (!fragment.loadingMore) {
                    fragment.loadingMore = true
                    if (fragment.currentPage < fragment.maxPage) {
                        fragment.currentPage = fragment.currentPage + 1
                        fragment.loadAnnouncements()
                    } else {
                        // At maxPage the flag is cleared right away, so later scrolls check the
                        // page count again.
                        fragment.loadingMore = false
                    }
                }
            }
        }
    }
}
