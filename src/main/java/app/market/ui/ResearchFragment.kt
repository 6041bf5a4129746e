/*
 * Lists research items page by page, with search and pull-to-refresh. In portrait only,
 * onViewCreated attaches a vertical layout manager, starts the first load through reload, and
 * wires the search field, scroll paging and refresh. fetchResearch waits for a stored session,
 * requests a page of 30 on an io thread and hands the result to applyResearches on the main
 * thread. applyResearches builds or extends the adapter and updates totalPages, which onLoadMore
 * checks before advancing currentPage. currentPage, totalPages and searchQuery are shared by these
 * methods and by the listeners that receive this fragment.
 */
package app.market.ui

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
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.customview.TimelineRecyclerView.TimeLineRecyclerView
import app.network.RetryWhenFunction
import app.network.ApiFactory
import app.binding.TimelineRefreshBinding
import app.format.IntegerConverter
import app.paging.LayoutPagingListener
import androidx.constraintlayout.core.state.DispatchListener
import com.evmenex.mystock.activities.pojo.response.RespResearches
import app.ui.OnLoadMoreListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import mapping.BaseFragment
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

class ResearchFragment: BaseFragment(), OnLoadMoreListener {

    var binding: TimelineRefreshBinding? = null

    private var adapter: ResearchListAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var scrollListener: LayoutPagingListener? = null
    /**
     * Main-thread handler that holds the delayed session retry; it is cleared before each fetch
     * and when the view is destroyed.
     */
    private val retryHandler = Handler(Looper.getMainLooper())

    /**
     * Page numbers start at 1. totalPages stays 0 until the first response gives its record count.
     */
    var currentPage = DEFAULT_PAGE + 1
    private var totalPages = DEFAULT_PAGE
    private var loadedCount = DEFAULT_PAGE
    /**
     * When this is null or empty, fetches pass an empty keyword.
     */
    var searchQuery: String? = null

    companion object {
        const val DEFAULT_PAGE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_research, container, false)
        // Id of the view being looked up, reported when it is missing from the layout
        var missingId = R.id.cover
        // The first failed lookup ends the block, and missingId names that view in the exception;
        // if all views are found, root is returned from inside the block.
        run {
            val cover = ViewBindings.findChildViewById<View>(view, R.id.cover) ?: return@run
            missingId = R.id.no_research
            val noResearch = ViewBindings.findChildViewById<TextView>(view, R.id.no_research) ?: return@run
            missingId = R.id.research_list
            val researchList = ViewBindings.findChildViewById<TimeLineRecyclerView>(view, R.id.research_list) ?: return@run
            missingId = R.id.search_field
            val searchField = ViewBindings.findChildViewById<EditText>(view, R.id.search_field) ?: return@run
            missingId = R.id.search_ic
            val searchIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.search_ic) ?: return@run
            missingId = R.id.swipe_container
            val swipeContainer = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipe_container) ?: return@run
            val root = view as LinearLayout
            binding = TimelineRefreshBinding(root, cover, noResearch, researchList, searchField, searchIcon, swipeContainer)
            return root
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any pending session retry so no delayed fetch runs after the view is gone.
        retryHandler.removeCallbacksAndMessages(null)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In landscape none of this runs: no layout manager, no first load and no listeners.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The layout manager is set before reload, and the scroll listener below is built on
            // it.
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false).also {
                binding!!.timelineList.layoutManager = it
            }
            reload()
            binding!!.imageView.setOnClickListener(ResearchSearchClickListener(this@ResearchFragment))
            binding!!.searchInput.setOnEditorActionListener(SearchEditorActionListener(this@ResearchFragment))
            binding!!.searchInput.addTextChangedListener(SearchTextWatcher(this@ResearchFragment))

            layoutManager?.let { layout ->
                scrollListener = ResearchScrollListener(layout).apply {
                    onLoadMoreListener = this@ResearchFragment
                }.also {
                    binding!!.timelineList.addOnScrollListener(it)
                }
            }

            binding!!.refreshLayout.setOnRefreshListener(DispatchListener(this@ResearchFragment, 0))
        }
    }

    override fun onLoadMore() {
        // totalPages stays 0 until a non-empty response arrives, so no extra page is requested
        // before then; with totalPages 3, pages 2 and 3 load and then requests stop.
        if (currentPage < totalPages) {
            currentPage++
            if (this@ResearchFragment.searchQuery.isNullOrEmpty()) {
                fetchResearch("")
            } else {
                this@ResearchFragment.searchQuery?.let {
                    fetchResearch(it)
                }
            }
        }
    }

    /**
     * Loads the current page of research items for the keyword, retrying after a second while no session exists.
     */
    fun fetchResearch(keyword: String) {
        val preferences = IntegerConverter.preferences
        val session = preferences.getString("session", "")
        // Clearing first keeps at most one retry queued, even when fetches are started from
        // several places.
        retryHandler.removeCallbacksAndMessages(null)

        if (session.isNullOrEmpty()) {
            // Retries with the same keyword every 1000 ms for as long as no session is stored.
            retryHandler.postDelayed({ fetchResearch(keyword) }, 1000)
        } else {
            try {
                if (scrollListener?.isLoading == true) {
                    scrollListener?.resetPaging()
                }

                val context = requireContext()
                val api = ApiFactory.createApi(context)
                val folder = getString(R.string.folder)
                // If disposables is null, no request is made. Pages are fetched 30 at a time, the
                // same 30 that applyResearches divides by for totalPages. Results are observed on
                // the main thread because applyResearches touches views.
                disposables?.let { compositeDisposable ->
                    val observer = api.getResearches(
                        folder,
                        keyword,
                        currentPage,
                        30
                    ).subscribeOn(Schedulers.io())
                        .retryWhen(RetryWhenFunction(3, 30L))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response -> applyResearches(response) },
                            { error ->
                                error.printStackTrace()
                                showMessage(false, getString(R.string.server_error))
                            })
                    compositeDisposable.add(observer)
                }

            } catch (e: Exception) {
                // requireContext throws IllegalStateException when the fragment is detached; that
                // exception lands here and no request is made.
                e.printStackTrace()
            }
        }
    }

    /**
     * Applies one page of research items to the list.
     */
    fun applyResearches(response: RespResearches) {
        // An empty or missing list hides the list and shows the empty text, and leaves
        // currentPage, totalPages and the adapter unchanged.
        val researches = response.researchesData?.researchList
        if (researches.isNullOrEmpty()) {
            binding?.timelineList?.visibility = View.GONE
            binding?.titleText?.visibility = View.VISIBLE
            binding?.titleText?.text = getString(R.string.items_empty)
            response.msg?.let { showMessage(false, it) }
        } else {
            // Each item's date and time come from its DateTime, as a news item's do.
            researches.forEach { item ->
                item.dateTime?.let { dateTime ->
                    val at = try { SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US).parse(dateTime) } catch (e: ParseException) { null }
                    // A DateTime that does not match dd/MM/yyyy HH:mm:ss gives an empty date and
                    // time; one at 14:07:00 gives the time 02:07 PM. Items with no DateTime keep
                    // their existing values.
                    item.date = at?.let { SimpleDateFormat("dd MMM yyyy", Locale.US).format(it) } ?: ""
                    item.time = at?.let { SimpleDateFormat("hh:mm a", Locale.US).format(it) } ?: ""
                }
            }
            val currentAdapter = adapter
            // The first non-empty page, and page 1 of a refresh or search, creates the adapter
            // over a copy of the data. Later pages are appended to the same list.
            if (currentAdapter == null || currentPage == 1) {
                adapter = ResearchListAdapter(ArrayList(researches)).also {
                    it.onItemClick = ResearchOpenAction(this@ResearchFragment)
                    binding?.timelineList?.adapter = it
                }
            } else {
                currentAdapter.researchList.addAll(researches)
                currentAdapter.notifyDataSetChanged()
            }
            adapter?.let {
                loadedCount += it.itemCount
                // The section callback is replaced after every page and is always built over the
                // adapter's current list.
                binding?.timelineList?.setSectionCallback(ResearchDateHeaderProvider(it.researchList, this@ResearchFragment))
            }
            // The record count of each response, at 30 a page, bounds further onLoadMore
            // requests.
            totalPages = (response.researchesData!!.totalRecords - 1) / 30 + 1
        }
        // Ends the pull-to-refresh indicator for empty and non-empty pages alike.
        binding?.refreshLayout?.isRefreshing = false
    }

    /**
     * Makes the list visible and fetches with the current searchQuery; it does not change
     * currentPage.
     */
    fun reload(){
        binding!!.timelineList.visibility = View.VISIBLE
        binding!!.titleText.visibility = View.INVISIBLE
        if (searchQuery.isNullOrEmpty()) {
            fetchResearch("")
        } else {
            this@ResearchFragment.searchQuery?.let {
                fetchResearch(it)
            }
        }
    }


}
