/*
 * Applies LayoutPagingListener unchanged to the research list's layout manager.
 */
package app.market.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.paging.LayoutPagingListener

class ResearchScrollListener(layoutManager: LinearLayoutManager) : LayoutPagingListener(layoutManager)
