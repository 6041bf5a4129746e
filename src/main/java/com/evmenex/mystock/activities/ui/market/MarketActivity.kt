/*
 * Shows the market summary list under a row for the main index, inside the container that
 * MainActivity provides. onCreate inflates the layout without attaching it, wraps its parts in a
 * PlainListBinding, adds it to the container and keeps the index row's views in fields. Updates
 * then come through two WebSocketManager live-data streams, each observed with this activity's
 * lifecycle, so observation ends when the activity is destroyed.
 */
package com.evmenex.mystock.activities.ui.market

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.IndexRowBinding
import app.binding.PlainListBinding
import app.observers.MarketSummaryAdapter
import app.observers.ScreenUpdateObserver
import app.observers.UiUpdateObserver
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R

/**
 * The summary of every market, one row each, under the main index. A row's icon opens the sectors
 * of that market.
 */
class MarketActivity : MainActivity() {

    lateinit var marketSummaryBinding: PlainListBinding
    @JvmField var marketSummaryAdapter: MarketSummaryAdapter? = null

    lateinit var indexName: TextView
    lateinit var indexPrice: TextView
    lateinit var indexChange: TextView
    lateinit var indexChangeRate: TextView
    lateinit var priceChange: ImageView

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container is passed only so the layout gets its parameters; attachToRoot is false,
        // so the addView below attaches it, and without that call nothing shows.
        val root = layoutInflater.inflate(R.layout.market_list_activity, mainBinding().container, false)
        // The cast throws a ClassCastException if the layout's root is not a RelativeLayout.
        marketSummaryBinding = PlainListBinding(
            root as RelativeLayout,
            IndexRowBinding.bind(root.findViewById(R.id.index_row)),
            root.findViewById<RecyclerView>(R.id.list),
            root.findViewById<TextView>(R.id.list_title),
            root.findViewById<ImageView>(R.id.empty_image)
        )
        mainBinding().container.addView(marketSummaryBinding.root)
        // These lateinit fields are set only here; reading one before onCreate throws
        // UninitializedPropertyAccessException.
        indexName = root.findViewById(R.id.indexname)
        indexPrice = root.findViewById(R.id.indexprice)
        indexChange = root.findViewById(R.id.indexchange)
        indexChangeRate = root.findViewById(R.id.indexchangerate)
        priceChange = root.findViewById(R.id.price_change)

        setBackToolbar(R.string.title_markets) { finish() }
        // A RecyclerView lays out no rows until it has a layout manager.
        marketSummaryBinding.listView.layoutManager = LinearLayoutManager(this)

        // When liveData is null, neither stream is observed and the screen stays as inflated.
        WebSocketManager.liveData?.marketSummary?.observe(this, ScreenUpdateObserver(this, 0))
        WebSocketManager.liveData?.topIndexLive?.observe(this, UiUpdateObserver(this, 0))
    }
}
