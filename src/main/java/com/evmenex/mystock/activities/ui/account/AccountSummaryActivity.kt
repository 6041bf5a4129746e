/*
 * Shows the summary of one client account. onCreate picks the account saved under the enc_user
 * preference. showAccount writes that account to the toolbar label, and loadSummary requests its
 * cards for the user, client and branch. A different account picked through the first toolbar
 * button comes back through selectAccountLauncher, which replaces the three account fields and
 * runs the same two steps. clientCode, clientName and branchCode are the shared state, and
 * loadSummary does nothing until all three and the logon user id are set.
 */
package com.evmenex.mystock.activities.ui.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountSelectionLauncher
import app.account.AccountSummaryAdapter
import app.account.SummaryCancelListener
import app.binding.RecyclerListBinding
import app.dispatch.CallbackDispatcher
import app.format.IntegerConverter
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale

/**
 * The selected account's summary cards (getAcctSummary, shown by CallbackDispatcher case 1); a card
 * with a summary type opens its details, and the account can be switched.
 */
class AccountSummaryActivity : MainActivity() {

    lateinit var accountSummaryFragmentBinding: RecyclerListBinding
    @JvmField var summaryAdapter: AccountSummaryAdapter? = null

    var clientCode: String? = null
    var clientName: String? = null
    var branchCode: String? = null

    /** The account picked on AccountSelectionActivity replaces the shown one. */
    val selectAccountLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // A cancelled pick, or a result with no data, keeps the current account and its cards.
            if (result.resultCode == RESULT_OK && data != null) {
                clientCode = data.getStringExtra("CLIENT_CODE")
                clientName = data.getStringExtra("CLIENT_NAME")
                branchCode = data.getStringExtra("BRANCH_CODE")
                showAccount()
                loadSummary()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.account_summary_fragment, null, false)
        accountSummaryFragmentBinding = RecyclerListBinding(view as RelativeLayout, view.findViewById<RecyclerView>(R.id.list)!!)
        mainBinding().container.addView(view)
        mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
        mainBinding().toolbarIcon.setOnClickListener(SummaryCancelListener(this))
        mainBinding().firstButton.visibility = View.VISIBLE
        mainBinding().firstButton.setOnClickListener(AccountSelectionLauncher(this))
        accountSummaryFragmentBinding.list.layoutManager = LinearLayoutManager(this)

        // The account saved for the user ("<enc_user>_client"), as on the other account screens.
        val user = IntegerConverter.preferences.getString("enc_user", "")
        // A missing or empty user skips the lookup. The account fields stay null, so showAccount
        // changes nothing and loadSummary returns early.
        if (!user.isNullOrEmpty()) {
            // For example, a stored enc_user of "abc" reads the key "abc_client". Locale.US keeps
            // the key the same whatever the device locale is.
            val saved = IntegerConverter.preferences.getString(String.format(Locale.US, "%s_client", user), "")
            WebSocketManager.logonData?.clientList?.firstOrNull { it.clientCode == saved }?.let {
                clientCode = it.clientCode
                clientName = it.clientName
                // branchCode comes from the client's companyCode, and loadSummary sends it as the
                // branch.
                branchCode = it.companyCode
            }
        }
        showAccount()
        loadSummary()
    }

    fun showAccount() {
        if (clientCode != null) {
            // Without a client code the label keeps its earlier text.
            mainBinding().loginLabel.text = String.format(Locale.US, "%s - %s", clientCode, clientName)
        }
    }

    fun loadSummary() {
        // Each guard returns before showLoading, so a missing user, client or branch leaves no
        // spinner and sends no request.
        val userId = WebSocketManager.logonData?.userId ?: return
        val code = clientCode ?: return
        val branch = branchCode ?: return
        showLoading()
        // Success goes to CallbackDispatcher case 1 on the main thread. Errors first pass through
        // RetryWhenFunction(3, 30L), and only what it lets through reaches onRequestFailed.
        // subscribeOn runs the request on the io scheduler wherever it sits in the chain. With a
        // null compositeDisposable, the safe call skips the whole request.
        compositeDisposable?.add(ApiFactory.createApi(this).getAccountSummary(getString(R.string.folder), userId, code, branch)
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(RetryWhenFunction(3, 30L))
            .subscribeOn(Schedulers.io())
            .subscribe(CallbackDispatcher(this, 1)) { onRequestFailed(it) })
    }

    companion object {
        /** No account loaded yet. */
        const val INITIAL_STATE = 0
    }
}
