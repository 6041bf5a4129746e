/*
 * Shows the detail rows behind one summary card. onCreate reads the card, client code and branch
 * code from the intent, fills the header texts and the title, and then calls loadDetails.
 * loadDetails requests the rows for the card's summary type. The response reaches CallbackHandler
 * case 0 on the main thread, with this activity passed in.
 */
package com.evmenex.mystock.activities.ui.account

import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.CallbackHandler
import app.account.DetailsCancelListener
import app.binding.LinearRecyclerBinding
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.acctsummary.ActSummaryData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The rows behind one account summary card (extras ACCT_SUMMARY_INFO, CLIENT_CODE, BRANCH_CODE):
 * getAcctSummaryDtl for its type, shown by app.account.CallbackHandler case 0.
 */
class AcctSummaryDetailsActivity : MainActivity() {

    /**
     * Wraps the header labels, the title, the empty icon, the rows list and the footer, so that
     * code outside this class can reach them.
     */
    lateinit var accountsummaryInfoFragmentBinding: LinearRecyclerBinding
    var actSummaryData: ActSummaryData? = null
    /**
     * Set only from the intent extras, and loadDetails sends them unchanged.
     */
    private var clientCode: String? = null
    private var branchCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.accountsummary_info_fragment, null, false)
        accountsummaryInfoFragmentBinding = LinearRecyclerBinding(
            view as LinearLayout, requireChild(view, R.id.header), requireChild(view, R.id.client_lbl),
            requireChild(view, R.id.client_val), requireChild(view, R.id.branch_lbl), requireChild(view, R.id.branch_val),
            requireChild(view, R.id.value_lbl), requireChild(view, R.id.value_val), requireChild(view, R.id.title),
            requireChild(view, R.id.empty_ic), requireChild(view, R.id.list), requireChild(view, R.id.footer)
        )
        mainBinding().container.addView(view)
        mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
        mainBinding().toolbarIcon.setOnClickListener(DetailsCancelListener(this))

        // getParcelableExtra returns null when the extra is missing. The title and value then stay
        // blank, and loadDetails returns before any request.
        actSummaryData = intent.getParcelableExtra("ACCT_SUMMARY_INFO")
        clientCode = intent.getStringExtra("CLIENT_CODE")
        branchCode = intent.getStringExtra("BRANCH_CODE")
        accountsummaryInfoFragmentBinding.title.text = actSummaryData?.summaryName
        // client_val, branch_val and value_val are looked up again from the view, not read through
        // the binding.
        requireChild<android.widget.TextView>(view, R.id.client_val).text = clientCode
        requireChild<android.widget.TextView>(view, R.id.branch_val).text = branchCode
        requireChild<android.widget.TextView>(view, R.id.value_val).text = actSummaryData?.value
        accountsummaryInfoFragmentBinding.list.layoutManager = LinearLayoutManager(this)
        // Called after the layout manager is set, so the list can show rows as soon as they
        // arrive.
        loadDetails()
    }

    fun loadDetails() {
        // Any missing value returns before showLoading, so no spinner is shown without a request.
        val userId = WebSocketManager.logonData?.userId ?: return
        val code = clientCode ?: return
        val branch = branchCode ?: return
        val type = actSummaryData?.summaryType ?: return
        showLoading()
        // Uses the same chain as the summary screen: main-thread delivery, errors first through
        // RetryWhenFunction(3, 30L), the request itself on io, and a skip when compositeDisposable
        // is null.
        compositeDisposable?.add(ApiFactory.createApi(this).getAccountSummaryDetail(getString(R.string.folder), userId, code, branch, type)
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen(RetryWhenFunction(3, 30L))
            .subscribeOn(Schedulers.io())
            .subscribe(CallbackHandler(this, 0)) { onRequestFailed(it) })
    }
}
