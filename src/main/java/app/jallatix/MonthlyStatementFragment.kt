/*
 * Hosts the monthly statement list for one client and branch. It builds its view binding by hand,
 * attaches an initially empty MonthlyStatementAdapter, recovers the client and branch codes, and
 * requests statements from the server. Row clicks go to OpenStatementAction and
 * DownloadStatementAction, which each receive this fragment. downloadDocument hands a URL to the
 * system DownloadManager. The server response is delivered to a CallbackDispatcher built with this
 * fragment, and failures are reported through the loading and message helpers of BaseFragment.
 * binding exists only between onCreateView and onDestroyView.
 */
package app.jallatix

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.TimelineListBinding
import app.dispatch.CallbackDispatcher
import app.network.ApiFactory
import app.network.RetryWhenFunction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.customview.TimelineRecyclerView.TimeLineRecyclerView
import com.evmenex.mystock.activities.pojo.jallatix.MonthlyStatement
import mapping.BaseFragment

class MonthlyStatementFragment : BaseFragment() {

    @JvmField
    var binding: TimelineListBinding? = null
    @JvmField
    var adapter: MonthlyStatementAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Selected client and branch. Either may stay null and is passed unchanged to the statement
     * request.
     */
    private var clientCode: String? = null
    private var branchCode: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_monthlystatement, container, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.docs_list
        // Each required child is looked up in turn, and missingId is moved forward before the next
        // lookup so the exception names the first view absent from the layout.
        val docsList = ViewBindings.findChildViewById<TimeLineRecyclerView>(view, R.id.docs_list)
        if (docsList != null) {
            missingId = R.id.no_results
            val noResults = ViewBindings.findChildViewById<ImageView>(view, R.id.no_results)
            if (noResults != null) {
                // The layout root must be a RelativeLayout; any other root type fails this cast
                // with a ClassCastException.
                val root = view as RelativeLayout
                binding = TimelineListBinding(root, docsList, noResults)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy. Code that uses
        // binding!! must therefore run only while the view exists.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Uses the same keys as the fragment arguments, so onViewCreated reads both sources the
        // same way.
        outState.putString("SEL_BRANCH_CODE", branchCode)
        outState.putString("SEL_CLIENT_CODE", clientCode)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // binding is non-null here because onCreateView either set it or threw.
        binding!!.timelineList.layoutManager = layoutManager
        adapter = MonthlyStatementAdapter(
            ArrayList<MonthlyStatement>()
        )
        binding!!.timelineList.adapter = adapter

        // Saved state is read first and arguments second, so when both carry a key the argument
        // value wins. A key absent from both leaves the field unchanged.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("SEL_CLIENT_CODE")) {
                clientCode =
                    savedInstanceState.getString("SEL_CLIENT_CODE")
            }
            if (savedInstanceState.containsKey("SEL_BRANCH_CODE")) {
                branchCode =
                    savedInstanceState.getString("SEL_BRANCH_CODE")
            }
        }
        val args = arguments
        if (args != null) {
            if (args.containsKey("SEL_CLIENT_CODE")) {
                clientCode = args.getString("SEL_CLIENT_CODE")
            }
            if (args.containsKey("SEL_BRANCH_CODE")) {
                branchCode = args.getString("SEL_BRANCH_CODE")
            }
        }

        // The adapter calls these action objects with the clicked statement, and each action also
        // holds this fragment.
        adapter?.onDownloadClick = DownloadStatementAction(this)
        adapter?.onItemClick = OpenStatementAction(this)

        // Runs only after the codes are settled, because the request sends them.
        loadStatements()
    }

    fun downloadDocument(url: String){
        // The file name is the text after the last '/', or the whole string if there is none;
        // "stmt/a.pdf" gives "a.pdf".
        val separatorIndex = url.lastIndexOf('/')
        val endIndex = url.length
        val fileName = url.substring(separatorIndex+1, endIndex)
        // Used as the download's description text. It is the directory-name constant, not a path.
        val description = Environment.DIRECTORY_DOCUMENTS

        val activity = requireActivity()
        Toast.makeText(activity, activity.getString(R.string.start_downloading), Toast.LENGTH_LONG).show()

        // Queued with the system DownloadManager. The download may use Wi-Fi or mobile data and
        // metered connections, but not roaming. Its notification stays visible after completion,
        // and the file is saved under the public Downloads directory with the derived file name.
        val request = DownloadManager.Request(Uri.parse(url))
        request.setAllowedNetworkTypes(
            DownloadManager.Request.NETWORK_WIFI or
                    DownloadManager.Request.NETWORK_MOBILE
        )
        request.setTitle(fileName)
        request.setDescription(description)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setAllowedOverMetered(true)
        request.setAllowedOverRoaming(false)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        val service = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        service.enqueue(request)
    }


    fun loadStatements(){

        val context = requireContext()
        // Without logon data or a user id there is nothing to request, so the method returns
        // before the loading indicator appears.
        val userId = WebSocketManager.logonData?.userId ?: return

        showLoading()

        val api = ApiFactory.createApi(context)
        val folder = context.getString(R.string.folder)
        // disposables is used with a safe call, so when it is null the argument is never
        // evaluated, including the whole request and subscribe chain, and no request is made.
        // Otherwise the subscription is kept with the fragment's other subscriptions. subscribeOn
        // runs the request on the io scheduler, and results are observed on the main thread
        // because the handlers touch the UI.
        disposables?.add(
            api.getMonthlyStatement(
                    folder,
                    userId,
                    clientCode,
                    branchCode
                )
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryWhenFunction(3, 30L))
                .subscribeOn(Schedulers.io())
                .subscribe(
                    CallbackDispatcher(this, 4),
                    { throwable ->
                        hideLoading()
                        // The throwable's details are not shown; the user sees a fixed message.
                        showMessage(false, "Failed to connect to server, please try again later.")
                    }
                )
        )
    }

    companion object {

        const val INITIAL_INDEX: Int = 0
    }
}
