/*
 * Shows the contract notes for one client and branch in a list fetched from the server, and
 * downloads a note's file on request. The codes come from saved state and then from fragment
 * arguments. onViewCreated must build the adapter and attach its actions before loadContractNotes
 * runs, because the request's result writes straight into that adapter. Row taps go to
 * OpenContractNoteAction and DownloadContractNoteAction, and the download action calls back into
 * downloadFile.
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
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.databinding.FragmentDoclistingBinding
import mapping.BaseFragment
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.socket.WebSocketManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ContractNoteListFragment : BaseFragment() {

    var clientCode: String? = null

    var branchCode: String? = null

    private var binding: FragmentDoclistingBinding? = null

    private var adapter: ContractNoteAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDoclistingBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view tree is released here, so any code using binding!! may only run while the view
        // exists.
        binding = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both codes are stored even when null, so a restore reads back the same absent value.
        outState.putString("SEL_BRANCH_CODE", branchCode)
        outState.putString("SEL_CLIENT_CODE", clientCode)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val context = requireContext()

        binding!!.docsList.layoutManager = LinearLayoutManager(context)
        adapter = ContractNoteAdapter(ArrayList())
        binding!!.docsList.adapter = adapter
        // The empty-state text stays visible until a result arrives and says otherwise.
        binding!!.noResults.visibility = View.VISIBLE

        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey("SEL_CLIENT_CODE")) {
                clientCode = savedInstanceState.getString("SEL_CLIENT_CODE")
            }
            if (savedInstanceState.containsKey("SEL_BRANCH_CODE")) {
                branchCode = savedInstanceState.getString("SEL_BRANCH_CODE")
            }
        }

        // Arguments are read after saved state, so whenever the arguments hold a key, their value
        // replaces the restored one.
        arguments?.let {
            if (it.containsKey("SEL_CLIENT_CODE")) {
                clientCode = it.getString("SEL_CLIENT_CODE")
            }
            if (it.containsKey("SEL_BRANCH_CODE")) {
                branchCode = it.getString("SEL_BRANCH_CODE")
            }
        }

        adapter?.onViewClick = OpenContractNoteAction(this)

        adapter?.onDownloadClick = DownloadContractNoteAction(this)

        loadContractNotes()
    }

    private fun loadContractNotes() {

        val context = requireContext()
        // Without a logged-on user id, the fetch is skipped silently, leaving the empty list and
        // its empty-state text.
        val logonData = WebSocketManager.logonData ?: return
        val userId = logonData.userId ?: return

        showLoading()

        val api = ApiFactory.createApi(context)

        val folder = context.getString(R.string.folder)

        // The subscription is kept in disposables when that is present. The request runs on the io
        // scheduler and its result is handled on the main thread.
        disposables?.add(
            api.getContractNote(folder, userId, clientCode, branchCode)
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryWhenFunction(3, 30))
                .subscribeOn(Schedulers.io())
                .subscribe({ notes ->
                    hideLoading()
                    // A null list from the server is shown as empty, and the empty-state text
                    // shows for both null and empty lists.
                    adapter?.notes = notes.contractNoteList ?: ArrayList()
                    adapter?.notifyDataSetChanged()
                    binding!!.noResults.visibility =
                        if (notes.contractNoteList.isNullOrEmpty()) View.VISIBLE else View.GONE
                }) {
                    hideLoading()
                    // Any exception from showing the message is only logged, so the error path
                    // itself never throws.
                    try {
                        showMessage(false, "Failed to connect to server, please try again later.")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
    }

    @Suppress("DEPRECATION")
    fun downloadFile(url: String) {
        // The file name is whatever follows the last '/', so ".../docs/CN123.pdf" gives
        // "CN123.pdf". With no '/', lastIndexOf returns -1, so the whole url is used.
        val docName = url.substring(url.lastIndexOf('/') + 1, url.length)

        val description = Environment.DIRECTORY_DOCUMENTS

        val requireActivity = requireActivity()

        Toast.makeText(
            requireActivity,
            requireActivity.getString(R.string.start_downloading),
            Toast.LENGTH_LONG
        ).show()

        val uri = Uri.parse(url)

        // The system download manager fetches over Wi-Fi or mobile data but not while roaming. It
        // saves the file under that name in the public Downloads folder and posts a notification
        // that stays after completion.
        val request = DownloadManager.Request(uri)
            .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
            .setTitle(docName)
            .setDescription(description)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(false)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, docName)

        // get download service and enqueue file

        val manager = requireActivity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
