/*
 * Runs the stock search screen: it builds its layout into the main container, wires listener
 * objects to the toolbar, the input and the result list, and sends searches over WebSocketManager.
 * Results come back through the searchResults live data, observed with ChangeObserver. On launch,
 * saved search history, if any, is loaded as a coroutine in the activity scope. The search text,
 * watchlist group and selected stock are saved with the instance state and restored on recreation.
 * Each listener is built with the activity itself, and the state it may need (searchInProgress,
 * adapter, watchlistGroup) is held in public fields.
 */
package com.evmenex.mystock.activities.ui.search

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import app.binding.SearchCardBinding
import app.format.IntegerConverter
import app.observers.ChangeObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import mapping.TextWatcherAdapter
import app.search.AddToWatchlistClickListener
import app.search.BackClickListener
import app.search.ClearOrSelectClickListener
import app.search.ClearSearchClickListener
import app.search.HistorySearchResultsFunction
import app.search.InitDataContinuation
import app.search.SearchItemClickHandler
import app.search.SearchQueryCallback
import app.search.SearchResultAdapter
import app.search.SearchSubmitListener
import app.search.TradeClickHandler
import app.socket.ChartRequests
import app.socket.WebSocketManager
import java.util.ArrayList
import java.util.Locale

class SearchActivity : MainActivity() {
    lateinit var binding: SearchCardBinding
    /**
     * Text of the last search; saved under SEARCH_TEXT, and on restore a non-empty value is put
     * back in the input and searched again.
     */
    var searchText: String? = null
    /**
     * While true, searchStocks returns at once, so no second request goes out until this is
     * cleared.
     */
    @JvmField var searchInProgress: Boolean = false
    @JvmField var adapter: SearchResultAdapter? = null
    /**
     * Set from the saved WL_GROUP and then from the WATCHLIST_GROUP extra; the extra is read last,
     * so it wins when both exist.
     */
    @JvmField var watchlistGroup: String? = null
    /**
     * Only assigned here from the saved SEL_STOCK value.
     */
    var selectedStock: String? = null

    /**
     * With an active socket the screen just closes; otherwise only the exact text "Session
     * Expired" leads to login, and any other error leaves the screen open.
     */
    override fun onDialogDismissed(activeSocket: Boolean, sessionError: String) {
        if (activeSocket) {
            finish()
        } else if (sessionError == "Session Expired") {
            navigateToLogin()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = layoutInflater
        // Inflated without a parent so that it can be added to the main container by hand below.
        val rootView = inflater.inflate(R.layout.fragment_search, null, false)

        // Every view of the layout is required; a missing one fails with its resource name
        val addFavourite = ViewBindings.findChildViewById<Button>(rootView, R.id.add_favourite)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.add_favourite))
        val close = ViewBindings.findChildViewById<TextView>(rootView, R.id.close)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.close))
        val divider = ViewBindings.findChildViewById<View>(rootView, R.id.divider)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.divider))
        val noResults = ViewBindings.findChildViewById<ImageView>(rootView, R.id.no_results)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.no_results))
        val resultList = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.result_list)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.result_list))
        val searchField = ViewBindings.findChildViewById<EditText>(rootView, R.id.search_field)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.search_field))
        val searchIc = ViewBindings.findChildViewById<ImageView>(rootView, R.id.search_ic)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.search_ic))
        val searchLay = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.search_lay)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.search_lay))
        val totalResult = ViewBindings.findChildViewById<TextView>(rootView, R.id.total_result)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.total_result))

        // The cast fails with ClassCastException if the layout's root is not a RelativeLayout.
        binding = SearchCardBinding(
            rootView as RelativeLayout,
            addFavourite,
            close,
            divider,
            noResults,
            resultList,
            searchField,
            searchIc,
            searchLay,
            totalResult
        )

        binding.root.let { mainBinding().container.addView(it) }
        mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
        // Locale.US keeps the uppercase title the same whatever the device locale is.
        mainBinding().toolbarTitle.text = getString(R.string.title_search).uppercase(Locale.US)

        binding.firstText.text = getString(R.string.clear)
        mainBinding().divider.visibility = View.GONE

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        // The list starts empty; results fill it later through the adapter.
        adapter = SearchResultAdapter(ArrayList(), false)
        binding.recyclerView.adapter = adapter

        // Focus first, so the keyboard opens for the search input.
        binding.searchInput.requestFocus()
        showKeyboard(this, binding.searchInput)

        mainBinding().toolbarIcon.setOnClickListener(BackClickListener(this))
        binding.secondImage.setOnClickListener(ClearSearchClickListener(this))

        // A tap opens the quote screen for the result, or with a WATCHLIST_GROUP adds it to that
        // group; the trade button opens the trade screen.
        adapter?.onItemClickListener = SearchItemClickHandler(this)
        adapter?.onTradeClickListener = TradeClickHandler(this)

        // Tied to this activity's lifecycle; if liveData or searchResults is null, no observer is
        // registered and no results reach this screen.
        WebSocketManager.liveData?.searchResults?.observe(this, ChangeObserver(this, 4))
        binding.firstText.setOnClickListener(ClearOrSelectClickListener(this))

        // Adds the selected results to one or more watchlists.
        binding.button.setOnClickListener(AddToWatchlistClickListener(this))

        binding.searchInput.setOnEditorActionListener(SearchSubmitListener(this))

        // Typing searches once the text has rested for the debounce delay.
        binding.searchInput.addTextChangedListener(TextWatcherAdapter(SearchQueryCallback(this)))

        // The add button starts hidden and stays hidden when a watchlist group comes in the
        // intent.
        binding.button.visibility = View.GONE

        // Search history is a JSON list of stock codes saved under "search_history". If it is
        // absent or empty, the footer shows the results label instead of recent searches; else
        // the codes are asked for and come back as the results.
        val prefs = IntegerConverter.preferences
        // The "" default makes a missing key take the same path as an empty history.
        val searchHistory = prefs.getString("search_history", "")

        if (!searchHistory.isNullOrEmpty()) {
            binding.footerText.text = getString(R.string.recent_search)
            // The raw history string goes to InitDataContinuation, which runs in the activity
            // scope.
            scope.launch(block = InitDataContinuation(this@SearchActivity, searchHistory))
        } else {
            binding.footerText.text = getString(R.string.result)
            binding.firstText.text = getString(R.string.select)
        }

        // Keys are always present after onSaveInstanceState, even with null values; a null
        // SEARCH_TEXT counts as empty, so only the search icon is set.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("WL_GROUP")) {
                watchlistGroup = savedInstanceState.getString("WL_GROUP")
            }
            if (savedInstanceState.containsKey("SEL_STOCK")) {
                selectedStock = savedInstanceState.getString("SEL_STOCK")
            }
            if (savedInstanceState.containsKey("SEARCH_TEXT")) {
                searchText = savedInstanceState.getString("SEARCH_TEXT")
                if (!TextUtils.isEmpty(searchText)) {
                    binding.searchInput.setText(searchText)
                    binding.secondImage.setImageResource(R.drawable.i_closetab)
                    // On a new instance searchInProgress is false, so this restored search is
                    // sent.
                    searchStocks(searchText)
                } else {
                    binding.secondImage.setImageResource(R.drawable.i_search)
                }
            }
        }

        val intent = intent
        if (intent != null) {
            if (intent.hasExtra("WATCHLIST_GROUP")) {
                watchlistGroup = intent.getStringExtra("WATCHLIST_GROUP")
                binding.button.visibility = View.GONE
            }
        }
    }


    /**
     * The shared top-stocks data in WebSocketManager is cleared when this screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        WebSocketManager.clearTopStocks()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Null values are stored too, which is why every key exists on restore.
        outState.putString("SEARCH_TEXT", searchText)
        outState.putString("WL_GROUP", watchlistGroup)
        outState.putString("SEL_STOCK", selectedStock)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Parses the saved search history, a JSON list of stock codes, on the IO dispatcher within
     * the activity scope; the caller resumes with the parsed list.
     */
    suspend fun getHistorySearchResults(query: String): List<String> {
        // Parse the saved search history off the main thread
        val fetchResultsDeferred = scope.async(Dispatchers.IO, block = HistorySearchResultsFunction(query))
        // Suspends the caller until parsing ends; an exception thrown in the block is rethrown
        // here.
        return fetchResultsDeferred.await()
    }

    /**
     * Ignores null input and returns while a search is running. Empty text and one-character text
     * each show a toast and send nothing; the length is not trimmed, so "A" is refused but "AB" or
     * two spaces are sent.
     */
    fun searchStocks(stockCode: String?) {
        if (searchInProgress) {
            return
        }
        if (stockCode != null) {
            var flag = true
            if (stockCode.isEmpty()) {
                Toast.makeText(this, getString(R.string.empty_search_field), Toast.LENGTH_LONG).show()
                flag = false
            } else if (stockCode.length < 2) {
                Toast.makeText(this, getString(R.string.search_field_length), Toast.LENGTH_LONG).show()
                flag = false
            }
            if (flag) {
                // The UI switches to results mode before the request is sent, so the list and its
                // labels show the search state at once.
                binding.firstImage.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                hideKeyboard(this)
                binding.footerText.text = getString(R.string.result)
                binding.firstText.text = getString(R.string.select)
                // Set only for a request on the wire; the results clear it.
                searchInProgress = true
                // The request is built by ChartRequests.searchRequest and goes out through
                // WebSocketManager.handleMessage; the answer arrives through the observed
                // searchResults.
                WebSocketManager.handleMessage(ChartRequests.searchRequest(stockCode))
            }
        }
    }

}
