package header

import model.HeaderItem

/**
 * Tells TimeLineRecyclerView where its date sections start and what their headers show. The list
 * asks isHeader only for positions from 1 on: position 0 always starts a section.
 */
interface DateHeaderProvider {
    fun isHeader(position: Int): Boolean

    fun getHeader(position: Int): HeaderItem
}
