/*
 * Lists the sectors of one market under its main index row, reusing the market list layout.
 * onCreate builds the binding, reads the market's name and code from the intent, and puts the name
 * on the toolbar and the list title. It then registers two WebSocketManager live-data observers
 * tied to this activity. Last, it shows the loading state and sends one VS request over the socket
 * that carries the code; the replies reach the screen through those streams.
 */
package com.evmenex.mystock.activities.ui.market

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageListBinding2
import app.binding.IndexRowBinding
import app.observers.ScreenObserver
import app.observers.UpdateObserver
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * The sectors of one market ("SECTOR_NAME", "SECTOR_CODE"), each with its counts and pie chart,
 * under the market's main index. A count opens the stocks behind it.
 */
class MarketSummaryActivity : MainActivity() {

    lateinit var fragmentMarketlistBinding: ImageListBinding2

    lateinit var indexName: TextView
    lateinit var indexPrice: TextView
    lateinit var indexChange: TextView
    lateinit var indexChangeRate: TextView
    lateinit var priceChange: ImageView

    /**
     * Holds the SECTOR_CODE extra from onCreate on. It is 0 before that, and also when the extra
     * is missing.
     */
    var sectorCode = INITIAL_STATE

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.market_list_activity, mainBinding().container, false)
        fragmentMarketlistBinding = ImageListBinding2(
            root as RelativeLayout,
            IndexRowBinding.bind(root.findViewById(R.id.index_row)),
            root.findViewById<RecyclerView>(R.id.list),
            root.findViewById<TextView>(R.id.list_title),
            root.findViewById<ImageView>(R.id.empty_image)
        )
        mainBinding().container.addView(fragmentMarketlistBinding.root)
        indexName = root.findViewById(R.id.indexname)
        indexPrice = root.findViewById(R.id.indexprice)
        indexChange = root.findViewById(R.id.indexchange)
        indexChangeRate = root.findViewById(R.id.indexchangerate)
        priceChange = root.findViewById(R.id.price_change)

        val sectorName = intent.getStringExtra("SECTOR_NAME")
        // With no SECTOR_CODE extra, the request below goes out with 0.
        sectorCode = intent.getIntExtra("SECTOR_CODE", INITIAL_STATE)
        mainBinding().toolbarTitle.text = sectorName
        // This is the same list_title view that the binding holds, now given the market name.
        root.findViewById<TextView>(R.id.list_title).text = sectorName
        mainBinding().toolbarIcon.visibility = View.VISIBLE
        mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
        mainBinding().toolbarIcon.setOnClickListener { finish() }
        fragmentMarketlistBinding.listView.layoutManager = LinearLayoutManager(this)

        // Both observers are skipped when liveData is null, and then no reply can update the
        // screen.
        WebSocketManager.liveData?.marketSummaryListing?.observe(this, ScreenObserver(this, 0))
        WebSocketManager.liveData?.topIndexLive?.observe(this, UpdateObserver(this, 0))

        // The sector listing (VS) of this market
        showLoading()
        // Builds the request {"data":{"6":code},"mt":"VS"}. For a sector code of 3, the text sent
        // is {"data":{"6":3},"mt":"VS"}.
        val data = JsonObject()
        data.addProperty("6", sectorCode)
        val reqObj = JsonObject()
        reqObj.add("data", data)
        reqObj.addProperty("mt", "VS")
        WebSocketManager.handleMessage(Gson().toJson(reqObj))
    }
}
