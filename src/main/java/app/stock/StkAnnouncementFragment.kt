/*
 * Shows one stock's announcements as a paged list filtered by a news-type spinner. onCreateView
 * builds the view binding by hand. onViewCreated reads the stock code and, in portrait only,
 * attaches the layout manager, adapter and PagingScrollListener. onResume either loads
 * announcements or first fetches the news types. currentPage, maxPage and loadingMore are shared
 * with PagingScrollListener, which advances the page and calls loadAnnouncements; onPause empties
 * the list and resets paging.
 */
package app.stock

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Spinner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.account.CallbackHandler
import app.binding.TimelineHostBinding
import app.calculator.FunctionMapper
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.dispatch.CallbackDispatcher
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.customview.NestedScrollableHost
import com.evmenex.mystock.activities.customview.TimelineRecyclerView.TimeLineRecyclerView
import com.evmenex.mystock.activities.ui.web.WebviewActivity
import mapping.BaseFragment

class StkAnnouncementFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. The !! uses in onViewCreated and
     * loadAnnouncements depend on being called inside that window.
     */
    @JvmField var binding: TimelineHostBinding? = null
    /**
     * This and announcementAdapter are created only in portrait. In landscape they stay null, and
     * onPause skips its reset.
     */
    internal var layoutManager: LinearLayoutManager? = null
    var announcementAdapter: NewsListAdapter? = null
    private var stkCode: String? = null

    @JvmField val newsTypes = ArrayList<String>()
    /**
     * Index into newsTypes. loadAnnouncements sends nothing while it is out of range, for example
     * 0 with an empty list.
     */
    @JvmField var selectedNewsType = 0

    /**
     * currentPage starts at 1. PagingScrollListener increments it only while it is below maxPage,
     * so with maxPage 0 no further page is requested.
     */
    internal var currentPage = 1
    internal var maxPage = 0
    var pageSize = 0

    /**
     * While true, onResume loads nothing. onAnnouncementError sets it back to false so a later
     * resume tries again.
     */
    @JvmField var dataLoaded = false
    internal var loadingMore = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.stock_annoucement_fragment, container, false)
        // Tracks the id of the first required child that is missing
        var missingId = R.id.announcements_list
        // Each lookup runs only if the one before it succeeded, so when cover is absent missingId
        // is still R.id.cover at the throw.
        val announcementsList = ViewBindings.findChildViewById<TimeLineRecyclerView>(view, R.id.announcements_list)
        if (announcementsList != null) {
            missingId = R.id.cover
            val cover = ViewBindings.findChildViewById<View>(view, R.id.cover)
            if (cover != null) {
                missingId = R.id.no_news
                val noNews = ViewBindings.findChildViewById<ImageView>(view, R.id.no_news)
                if (noNews != null) {
                    missingId = R.id.spinnerNewsType
                    val spinner = ViewBindings.findChildViewById<Spinner>(view, R.id.spinnerNewsType)
                    if (spinner != null) {
                        // The root must be a NestedScrollableHost; any other root type throws
                        // ClassCastException here.
                        val host = view as NestedScrollableHost
                        binding = TimelineHostBinding(host, announcementsList, cover, noNews, spinner)
                        return host
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry form, which names the missing view
        // in the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Clearing the rows and resetting paging means a later loadAnnouncements starts again from
        // page 1 with an empty list.
        announcementAdapter?.let {
            it.newsList.clear()
            it.notifyDataSetChanged()
            currentPage = 1
            maxPage = 0
        }
    }

    override fun onResume() {
        super.onResume()
        // With types already known the list loads directly; otherwise the types are fetched first.
        if (!dataLoaded) {
            if (newsTypes.isNotEmpty()) {
                loadAnnouncements()
            } else {
                try {
                    val context = requireContext()
                    showLoading()
                    val api = ApiFactory.createApi(context)
                    val folder = context.getString(R.string.folder)
                    // The types fill the filter spinner (CallbackDispatcher case 15), whose first
                    // selection loads the announcements; failures go to CallbackHandler case 13.
                    disposables?.add(
                        api.getNewsTypes(folder)
                            .subscribeOn(Schedulers.io())
                            .retryWhen(FunctionMapper(RetryWhenFunction(3, 30), 7))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(CallbackDispatcher(this, 15), CallbackHandler(this, 13))
                    )
                } catch (e: Exception) {
                    // requireContext throws when the fragment has no context. The exception is
                    // only printed and nothing loads.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state restores both values, then arguments overwrite stkCode, so the argument wins
        // whenever both hold one.
        savedInstanceState?.let {
            stkCode = it.getString("STK_CODE")
            selectedNewsType = it.getInt("NEWS_TYPE")
        }

        arguments?.let {
            stkCode = it.getString("STK_CODE")
        }

        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false).apply {
                binding!!.timelineList.layoutManager = this
            }
            announcementAdapter = NewsListAdapter(ArrayList()).apply {
                binding!!.timelineList.adapter = this
            }
            binding!!.timelineList.addOnScrollListener(PagingScrollListener(this))
            
            // A tap opens WebviewActivity with the announcement's link and title. Failures such as
            // a missing context are printed instead of thrown.
            announcementAdapter?.onItemClick = { announcement ->
                try {
                    val context = requireContext()
                    val intent = Intent(context, WebviewActivity::class.java).apply {
                        putExtra("link", announcement.link)
                        putExtra("title", announcement.title)
                    }
                    context.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys match the ones read back in onViewCreated.
        outState.putString("STK_CODE", stkCode)
        outState.putInt("NEWS_TYPE", selectedNewsType)
        super.onSaveInstanceState(outState)
    }

    internal fun loadAnnouncements() {
        // Shows the list and hides the no-news image before the range check, so the view is reset
        // even when no request is sent.
        binding!!.apply {
            timelineList.visibility = View.VISIBLE
            imageView.visibility = View.GONE
        }
        if (selectedNewsType < newsTypes.size) {
            val newsType = newsTypes[selectedNewsType]
            val context = requireContext()
            showLoading()
            // The request carries the selected type, currentPage and stkCode, with an empty string
            // sent when stkCode is null.
            val api = ApiFactory.createApi(context)
            val folder = context.getString(R.string.folder)
            // The page goes to CallbackHandler case 12, which fills the list through
            // AnnouncementsLoadCoroutine; failures go to the other CallbackHandler's case 13.
            disposables?.add(
                api.getAnnouncements(folder, newsType, currentPage, stkCode ?: "", 30)
                    .subscribeOn(Schedulers.io())
                    .retryWhen(FunctionMapper(RetryWhenFunction(3, 30), 5))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        app.calculator.CallbackHandler(this, 12),
                        CallbackHandler(this, 13)
                    )
            )
        }
    }
    
    fun onAnnouncementError(e: Throwable) {
        e.printStackTrace()
        // After detaching, the error is only printed. Otherwise loading is hidden, dataLoaded is
        // cleared so the next onResume retries, and a message is shown.
        if (!isDetached) {
            hideLoading()
            dataLoaded = false
            showMessage(false, "Failed to connect to server, please try again later.")
        }
    }

    companion object {
        const val START_INDEX = 0
    }
}
