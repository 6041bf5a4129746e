/*
 * Runs a stock search screen tied to an alert id and shows it inside the main activity's
 * container. onCreate inflates the search layout, hands click, editor and text events to helper
 * classes that receive this activity, and subscribes to the shared search results live data. The
 * alert id and last query come back from saved state, and the NEW_ALERT_ID intent extra can
 * override that id. performSearch checks a query and sends it through WebSocketManager, and
 * matches come back later through the observer. Stored search history, when present, is loaded in
 * a coroutine.
 */
package com.evmenex.mystock.activities.ui.pricealert

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import app.binding.SearchListBinding2
import app.format.IntegerConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import mapping.TextWatcherAdapter
import app.observer.ObserverDispatcher
import app.portfolio.realized.ActivityResultHandler
import app.pricealert.search.BackClickListener
import app.pricealert.search.ClearHistoryClickListener
import app.pricealert.search.InitDataLoadLambda
import app.pricealert.search.SearchHistoryParser
import app.pricealert.search.SearchEditorActionListener
import app.pricealert.search.SearchItemClickHandler
import app.pricealert.search.SearchTextHandler
import app.pricealert.search.ToggleSearchClickListener
import app.search.SearchResultAdapter
import app.socket.ChartRequests
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.websocket.message.formatted.SearchObj
import java.util.Locale

class PriceAlertSearchActivity : MainActivity() {
    /**
     * Saved in onSaveInstanceState and read back in onCreate to refill the input and rerun the
     * search.
     */
    var searchText: String? = null
    lateinit var fragmentSearchAlertBinding: SearchListBinding2
    /**
     * Set to true once a valid query is sent, and performSearch does nothing while it is true; no
     * code in this class sets it back to false.
     */
    @JvmField var searchStarted = false
    @JvmField var resultAdapter: SearchResultAdapter? = null
    /**
     * Stays -1 unless saved state or the NEW_ALERT_ID extra supplies a value; the extra is read
     * after the bundle, so it wins when both exist.
     */
    var alertId: Int = -1

    /**
     * Registered as a property initializer because registerForActivityResult has to be called
     * before the activity reaches the started state.
     */
    val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(this, 1)
    )

    companion object {
        const val DEFAULT_ID = 0
    }

    override fun onDialogDismissed(isActive: Boolean, eventType: String) {
      // Only the "Session Expired" event leads to the login screen; any other dismissed dialog is
      // ignored.
      if(eventType=="Session Expired"){
          navigateToLogin()
      }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentSearchAlertBinding = SearchListBinding2.inflate(layoutInflater)
        mainBinding().container.addView(fragmentSearchAlertBinding.root)
        mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
        mainBinding().toolbarTitle.text = getString(R.string.title_alert_search).uppercase(Locale.US)
        mainBinding().overviewIcon.visibility= View.GONE
        fragmentSearchAlertBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        resultAdapter = SearchResultAdapter(mutableListOf<SearchObj>(), true)
        fragmentSearchAlertBinding.recyclerView.adapter = resultAdapter
        fragmentSearchAlertBinding.searchInput.requestFocus()
        showKeyboard(this, fragmentSearchAlertBinding.searchInput)
        mainBinding().toolbarIcon.setOnClickListener(BackClickListener(this))
        fragmentSearchAlertBinding.secondImage.setOnClickListener(ToggleSearchClickListener(this))
        resultAdapter?.onItemClickListener = SearchItemClickHandler(this)
        fragmentSearchAlertBinding.titleText.setOnClickListener(ClearHistoryClickListener(this))
        // Bound to this activity's lifecycle; if liveData is null, no observer is attached and
        // search results never reach the list.
        WebSocketManager.liveData?.searchResults?.observe(this, ObserverDispatcher(this, 4))
        fragmentSearchAlertBinding.searchInput.setOnEditorActionListener(SearchEditorActionListener(this))
        fragmentSearchAlertBinding.searchInput.addTextChangedListener(TextWatcherAdapter(SearchTextHandler(this)))
        // On a fresh launch the bundle is null, so the alert id and query come only from the
        // intent.
        savedInstanceState?.let {
            if (it.containsKey("ALERT_ID")) alertId = it.getInt("ALERT_ID")
            when {
                it.containsKey("SEARCH_TEXT") -> {
                    searchText = it.getString("SEARCH_TEXT")
                    // A saved null or empty query shows the search icon; a non-empty one shows the
                    // close icon and reruns the search, which proceeds because searchStarted
                    // starts out false in a new instance.
                    if (!searchText.isNullOrEmpty()) {
                        fragmentSearchAlertBinding.searchInput.setText(searchText)
                        fragmentSearchAlertBinding.secondImage.setImageResource(R.drawable.i_closetab)
                        performSearch(searchText)
                    } else {
                        fragmentSearchAlertBinding.secondImage.setImageResource(R.drawable.i_search)
                    }
                }
            }
        }

        if (intent != null && intent.hasExtra("NEW_ALERT_ID")) {
            alertId = intent.getIntExtra("NEW_ALERT_ID",1)
        }


        // A missing or empty history makes the footer show the results label and clears the title
        // text.
        val searchmsg = IntegerConverter.preferences.getString("search_history", "")
        if (!searchmsg.isNullOrEmpty()) {
            fragmentSearchAlertBinding.footerText.text = getString(R.string.recent_search)
            // Load the stored search history in the background
            scope.launch { InitDataLoadLambda(this@PriceAlertSearchActivity, searchmsg).run() }
        } else {
            fragmentSearchAlertBinding.footerText.text = getString(R.string.result)
            fragmentSearchAlertBinding.titleText.text = ""
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears WebSocketManager's top stocks when the screen is destroyed.
        WebSocketManager.clearTopStocks()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes a null string when nothing was typed; onCreate then finds the key with a null
        // value and shows the search icon.
        outState.putString("SEARCH_TEXT", searchText)
        outState.putInt("ALERT_ID", alertId)
        super.onSaveInstanceState(outState)
    }

    /**
     * Writes the same keys as the single-bundle overload so that both save paths restore
     * identically.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        outState.putString("SEARCH_TEXT", searchText)
        outState.putInt("ALERT_ID", alertId)
        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * Runs the history parser on the IO dispatcher and suspends until it finishes, returning an
     * empty list when the parser yields null.
     */
    suspend fun fetchSearchResults(searchValue: String?): MutableList<String> =
        scope.async(Dispatchers.IO) { SearchHistoryParser(searchValue).parse()?.toMutableList() ?: mutableListOf() }.await()

    fun performSearch(query: String?) {
        if (!searchStarted) {
            if (query == null) {
                return
            }

            // Empty input gets the empty-field toast; input of one character or less after
            // trimming gets the length toast, so "  " and " a " fail while " ab" passes. The
            // untrimmed query is what gets sent.
            val isValid = when {
                query.isEmpty() -> {
                    Toast.makeText(
                        this@PriceAlertSearchActivity,
                        getString(R.string.empty_search_field),
                        Toast.LENGTH_LONG
                    ).show()
                    false
                }

                query.trim().length < 2 -> {
                    Toast.makeText(
                        this@PriceAlertSearchActivity,
                        getString(R.string.search_field_length),
                        Toast.LENGTH_LONG
                    ).show()
                    false
                }

                else -> true
            }

            if (isValid) {
                // Set before the request is sent, so a second trigger such as the editor action
                // arriving after a text change cannot send a duplicate.
                searchStarted = true
                // Swaps the placeholder image for the list and shows a loading state until results
                // arrive.
                fragmentSearchAlertBinding.firstImage.visibility = View.GONE
                fragmentSearchAlertBinding.recyclerView.visibility = View.VISIBLE
                showLoading()
                fragmentSearchAlertBinding.footerText.text = getString(R.string.result)
                fragmentSearchAlertBinding.titleText.text = getString(R.string.select)

                // Results arrive asynchronously through the searchResults observer registered in
                // onCreate, not as a return value here.
                val request = ChartRequests.searchRequest(query)
                WebSocketManager.handleMessage(request)
            }
        }
    }


}
