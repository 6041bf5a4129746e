/*
 * Specializes LayoutPagingListener for a LinearLayoutManager without adding behavior.
 */
package app.market.ui

import androidx.recyclerview.widget.LinearLayoutManager
import app.paging.LayoutPagingListener

class EndlessScrollListener(layoutManager: LinearLayoutManager) : LayoutPagingListener(layoutManager)
