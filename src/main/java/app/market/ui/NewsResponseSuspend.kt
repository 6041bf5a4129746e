/*
 * Applies one page of server news to OverviewNewsFragment. It hides loading, shows the empty title
 * or the list, and formats items off the main thread. It then creates, replaces or extends the
 * adapter depending on currentPage. Finally it updates the paging totals.
 */
package app.market.ui

import android.view.View
import com.evmenex.mystock.activities.pojo.response.RespNews
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun OverviewNewsFragment.processNewsResponse(response: RespNews) {
    hideLoading()
    // If the view is already destroyed, the function returns here and skips the totals update as
    // well.
    hideKeyboard(binding?.input ?: return)
    val newsData = response.newsData ?: return

    val newsList = newsData.newsList
    newsList?.let {
        if (it.isEmpty()) {
            binding!!.title.visibility = View.VISIBLE
            binding!!.timelineList.visibility = View.INVISIBLE
        } else {
            binding!!.title.visibility = View.INVISIBLE
            binding!!.timelineList.visibility = View.VISIBLE

            val processed = scope.async(Dispatchers.Default) {
                processNewsItemList(it)
            }.await()
            // onDestroyView may null the binding during the await, so views are not touched after
            // it.
            if (binding == null) return@let

            if (newsAdapter == null) {
                newsAdapter = NewsAdapter(processed)
                binding!!.timelineList.adapter = newsAdapter
                newsAdapter?.let {
                    binding!!.timelineList.setSectionCallback(NewsDateHeaderProvider(it.newsList, this@processNewsResponse))
                }
            } else {
                // Page 1 (refresh or new search) replaces the list, while later pages append to
                // it.
                if (currentPage == 1) {
                    newsAdapter!!.newsList = processed
                    newsAdapter!!.notifyDataSetChanged()
                } else {
                    newsAdapter!!.newsList.addAll(processed)
                    newsAdapter!!.notifyDataSetChanged()
                }
                // The header provider holds the list reference, so it is rebuilt to follow a
                // replaced list.
                binding!!.timelineList.setSectionCallback(NewsDateHeaderProvider(newsAdapter!!.newsList, this@processNewsResponse))
            }
       }
    }

    if (totalPages == 0) {
        totalRecords = newsData.totalRecords
        // With 30 items per page, 61 records give 60/30+1 = 3 pages. Zero records give -1/30+1 =
        // 1.
        totalPages = (newsData.totalRecords - 1) / 30 + 1
    } else {
        // A changed record count means the server data shifted, so paging restarts from page 1.
        if (totalRecords != (newsData.totalRecords)) {
            currentPage = 1
            totalRecords = newsData.totalRecords
            totalPages = (newsData.totalRecords - 1) / 30 + 1
        }
    }
}
