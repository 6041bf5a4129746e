/*
 * Applies one page of announcements to the fragment's timeline once a response has arrived. When
 * no items came, it shows the empty-state image. Otherwise it formats the items on the IO
 * dispatcher and then replaces the adapter's list (page 1), appends to it (later pages), or
 * creates the adapter on first use. Each time it attaches a new date-header provider over the
 * adapter's list. Last, a change in the total record count resets paging to page 1 and recomputes
 * maxPage at 30 records per page.
 */
package app.stock

import android.view.View
import com.evmenex.mystock.activities.pojo.announcements.AnnouncementsData
import com.evmenex.mystock.activities.pojo.announcements.AnnouncementsItemModel
import com.evmenex.mystock.activities.pojo.response.RespAnnouncements
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class AnnouncementsLoadCoroutine(
    private val announcements: RespAnnouncements,
    private val context: StkAnnouncementFragment
): suspend () -> Unit {
  override suspend fun invoke() {
    // The page has arrived, so the scroll listener may ask for the next one.
    context.loadingMore = false
    val announcementsData: AnnouncementsData = announcements.announcementsData
                                               ?: return
    val newsList = announcementsData.newsList
    if (newsList.isNullOrEmpty() == true) {
      context.binding!!.timelineList.visibility = View.GONE
      context.binding!!.imageView.visibility = View.VISIBLE
      // An empty page returns before the paging reset at the end, so pageSize and maxPage keep
      // their old values.
      return
    } else {
      announcementsData.newsList?.apply {
        if (this.isEmpty()) {
          context.binding!!.timelineList.visibility = View.GONE
          context.binding!!.imageView.visibility = View.VISIBLE
        } else {
          context.binding!!.timelineList.visibility = View.VISIBLE
          context.binding!!.imageView.visibility = View.GONE
          val items = this
          // The await suspends until formatting finishes, so the adapter and views are touched
          // only afterwards, on the caller's dispatcher.
          val result = context.scope.async(Dispatchers.IO) {
            NewsDateFormatter(items).processNewsItemList()
          }.await()
          val arrayList = result as ArrayList<AnnouncementsItemModel>
          context.announcementAdapter?.let {
            // Page 1 swaps in a new list, so rows from an earlier query are dropped; later pages
            // add to the existing list.
            if (context.currentPage == 1) {
              it.newsList = arrayList
            } else {
              it.newsList.addAll(arrayList)
            }
            it.notifyDataSetChanged()
            // The provider is rebuilt over it.newsList because page 1 may have just replaced that
            // list object.
            context.binding!!.timelineList.setSectionCallback(
              AnnouncementDateHeaders(it.newsList, context)
            )
            // Leaving apply here keeps the adapter-creation block below from running when an
            // adapter already exists.
            return@apply
          } ?: run {
            context.announcementAdapter = NewsListAdapter(arrayList).apply {
              context.binding!!.timelineList.setAdapter(this)
            }
            context.announcementAdapter?.let {
              context.binding!!.timelineList.setSectionCallback(
                AnnouncementDateHeaders(it.newsList, context)
              )
            }
          }
        }
      }
    }
    // a changed record count restarts paging at the first page
    if (context.pageSize != announcementsData.totalRecords) {
      context.currentPage = 1
      context.pageSize = announcementsData.totalRecords
      // Example: 61 records give (60/30)+1 = 3 pages, and 60 records give (59/30)+1 = 2. Zero
      // records give (-1/30)+1 = 1, because integer division truncates toward zero.
      context.maxPage =
        (announcementsData.totalRecords.minus(1)).div(30).plus(1)
    }
  }
}
