/*
 * Hosts a searchable, pull-to-refresh, paginated news timeline. onCreateView builds the binding by
 * hand. onViewCreated wires the list, search controls, endless scrolling and refresh, but only in
 * portrait. loadNews requests pages of 30 through an RxJava retry chain and hands results to
 * processNewsResponse. currentPage, totalPages and totalRecords are shared with
 * processNewsResponse and SearchClickListener, which reset or advance them before calling
 * loadNews.
 */
package app.market.ui

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.binding.SwipeTimelineBinding
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.paging.LayoutPagingListener
import app.ui.OnLoadMoreListener
import app.format.IntegerConverter
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.customview.TimelineRecyclerView.TimeLineRecyclerView
import com.evmenex.mystock.activities.pojo.response.RespNews
import com.evmenex.mystock.activities.ui.web.WebviewActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.observers.LambdaObserver
import io.reactivex.rxjava3.internal.operators.observable.ObservableRetryWhen
import io.reactivex.rxjava3.schedulers.Schedulers
import mapping.BaseFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OverviewNewsFragment : BaseFragment(), OnLoadMoreListener {

    /**
     * The binding is null after onDestroyView, and the many !! uses assume the view exists.
     */
    @JvmField var binding: SwipeTimelineBinding? = null
    var scrollListener: LayoutPagingListener? = null
    /**
     * This handler posts on the main thread and holds the pending session-wait retries of
     * loadNews.
     */
    private val retryHandler = Handler(Looper.getMainLooper())

    /**
     * currentPage is 1-based and is the page number sent with each request.
     */
    @JvmField var currentPage = INITIAL_PAGE
    /**
     * A value of 0 means no response has arrived yet, which sends processNewsResponse into its
     * first-time branch.
     */
    var totalPages = 0
    var totalRecords = 0

    var newsAdapter: NewsAdapter? = null
    var layoutManager: LinearLayoutManager? = null
    @JvmField var searchKeyword: String? = null

    companion object {
        const val INITIAL_PAGE = 1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_news, container, false)
        // missingId always names the next view being looked up, so the exception reports the first
        // absent one; if cover and news_list exist but no_news does not, the message names
        // no_news.
        var missingId = R.id.cover
        val cover = ViewBindings.findChildViewById<View>(view, R.id.cover)
        if (cover != null) {
            missingId = R.id.news_list
            val newsList = ViewBindings.findChildViewById<TimeLineRecyclerView>(view, R.id.news_list)
            if (newsList != null) {
                missingId = R.id.no_news
                val noNews = ViewBindings.findChildViewById<TextView>(view, R.id.no_news)
                if (noNews != null) {
                    missingId = R.id.search_field
                    val searchField = ViewBindings.findChildViewById<EditText>(view, R.id.search_field)
                    if (searchField != null) {
                        missingId = R.id.search_ic
                        val searchIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.search_ic)
                        if (searchIcon != null) {
                            missingId = R.id.swipe_container
                            val swipeContainer = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipe_container)
                            if (swipeContainer != null) {
                                // The root of fragment_news must be a LinearLayout for this cast
                                // to succeed.
                                val root = view as LinearLayout
                                binding = SwipeTimelineBinding(root, cover, newsList, noNews, searchField, searchIcon, swipeContainer)
                                return root
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pending retries are dropped so loadNews cannot run after the view is gone.
        retryHandler.removeCallbacksAndMessages(null)

        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val configuration = resources.configuration

        // In landscape nothing is wired and no news is requested.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            binding!!.timelineList.layoutManager = layoutManager
            binding!!.image.setOnClickListener(SearchClickListener(this))

            binding!!.input.setOnEditorActionListener(NewsSearchActionListener(this))

            layoutManager?.let {
                scrollListener = EndlessScrollListener(it).apply {
                    onLoadMoreListener = this@OverviewNewsFragment
                }

                binding!!.timelineList.addOnScrollListener(scrollListener!!)
            }

            // A refresh resets to the first page and rebuilds the adapter through setupNewsList.
            binding!!.refreshLayout.setOnRefreshListener {
                currentPage = 1
                setupNewsList()
            }

            setupNewsList()
        }
    }

    fun setupNewsList() {
        binding!!.timelineList.visibility = View.VISIBLE
        binding!!.title.visibility = View.INVISIBLE

        // A fresh empty adapter clears the list right away. Because it is non-null,
        // processNewsResponse then replaces its list on page 1 instead of creating another
        // adapter.
        newsAdapter = NewsAdapter(arrayListOf())
        binding!!.timelineList.adapter = newsAdapter

        // A null or empty keyword requests unfiltered news with an empty string.
        if (searchKeyword == null || searchKeyword!!.isEmpty()) {
            loadNews("")
        } else {
            searchKeyword?.let {
                loadNews(it)
            }
        }

        // The response is delivered later on the main thread, so this listener is attached before
        // any row can show. A click opens WebviewActivity with the item's link and title, and any
        // failure is only printed.
        newsAdapter?.onItemClickListener = {
            try {
                val context = requireContext()
                val intent = Intent(context, WebviewActivity::class.java)
                intent.putExtra("link", it.link)
                intent.putExtra("title", it.title)
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loadNews(keyword: String) {
        // Without a stored session, the else branch re-polls every 1000 ms until one appears.
        val session = IntegerConverter.preferences.getString("session", "")
        if (!session.isNullOrEmpty()) {
            try {
                if (scrollListener != null && !scrollListener!!.isLoading) showLoading()
                val api = ApiFactory.createApi(requireContext())
                val folder = getString(R.string.folder)
                // The request is only made while the fragment holds a disposable container
                disposables?.let { disposables ->
                    val observer = LambdaObserver<RespNews>(
                        { response ->
                            binding?.refreshLayout?.isRefreshing = false
                            // The response already arrives on the main thread. A coroutine is
                            // started only because processNewsResponse is a suspend function.
                            CoroutineScope(Dispatchers.Main).launch {
                                withContext(Dispatchers.Main) {
                                    processNewsResponse(response)
                                }
                            }
                        },
                        { error ->
                            binding?.refreshLayout?.isRefreshing = false
                            // After the retry chain gives up, only the spinner and refresh
                            // indicator are cleared, and currentPage keeps its value.
                            hideLoading()
                            error.printStackTrace()
                        },
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                    )
                    // Page currentPage with size 30 is fetched on the io scheduler and delivered
                    // on the main thread. RetryWhenFunction(3, 30L) decides whether to resubscribe
                    // after an error.
                    ObservableRetryWhen(
                        api.getNewsList(folder, keyword, currentPage, 30).observeOn(AndroidSchedulers.mainThread()),
                        RetryWhenFunction(3, 30L)
                    ).subscribeOn(Schedulers.io()).subscribe(observer)

                    // Adding the observer to the container lets its disposal cancel the in-flight
                    // request.
                    disposables.add(observer)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // The repeated retry is removed in onDestroyView through retryHandler.
            retryHandler.postDelayed({
                loadNews(keyword)
            }, 1000)
        }
    }

    override fun onLoadMore() {
        // Before the first response totalPages is 0, so nothing loads; at currentPage 3 of 3 it
        // also stops.
        if (currentPage < totalPages) {
            currentPage++
            if (searchKeyword == null || searchKeyword!!.isEmpty()) {
                loadNews("")
            } else {
                searchKeyword?.let {
                    loadNews(it)
                }
            }
        }
    }
}
