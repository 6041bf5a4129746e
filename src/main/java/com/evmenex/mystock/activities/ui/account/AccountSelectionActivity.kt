/*
 * Builds the account picker inside the MainActivity container. The inflated layout is wrapped in
 * SearchListBinding, and the toolbar back icon and the close icon each get their own
 * AccountSelectionCancelListener. The list shows a copy of the logon client list. Row taps go to
 * AccountSelectedHandler and typing goes to AccountSearchWatcher; both are given this activity,
 * which exposes accountAdapter as a public field.
 */
package com.evmenex.mystock.activities.ui.account

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import app.account.AccountAdapter
import app.account.AccountSearchWatcher
import app.account.AccountSelectedHandler
import app.account.AccountSelectionCancelListener
import app.binding.SearchListBinding
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.logon.ClientModel

/**
 * Lists the logged-on user's client accounts, filtered by a search on code or name. The account
 * picked is returned as CLIENT_CODE, CLIENT_NAME and BRANCH_CODE; the one passed in as CLIENT_CODE
 * starts checked.
 */
class AccountSelectionActivity : MainActivity() {

    /**
     * Set once in onCreate. It is nullable, so code that holds the activity must check it before
     * use.
     */
    var accountAdapter: AccountAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.fragment_accountselection, null, false)
        // closeIcon and the binding's fifth argument come from the same R.id.close_ic lookup.
        val closeIcon = requireChild<View>(view, R.id.close_ic)
        val accountSelectBinding = SearchListBinding(
            view as RelativeLayout, requireChild(view, R.id.account_list), requireChild(view, R.id.search_input),
            requireChild(view, R.id.close_ic), requireChild(view, R.id.header)
        )
        mainBinding().container.addView(view)
        mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
        mainBinding().toolbarIcon.setOnClickListener(AccountSelectionCancelListener(this))
        closeIcon.setOnClickListener(AccountSelectionCancelListener(this))

        // The list is copied into a new ArrayList, so the adapter works on its own list. With no
        // logon data or no client list, it starts empty.
        val clients = ArrayList<ClientModel>(WebSocketManager.logonData?.clientList ?: emptyList())
        val current = intent.getStringExtra("CLIENT_CODE")
        // indexOfFirst gives -1 when no client code matches, for example a missing CLIENT_CODE
        // extra (null) when every client has a code. The adapter then gets -1 as its checked
        // position.
        accountAdapter = AccountAdapter(clients, clients.indexOfFirst { it.clientCode == current })
        accountAdapter?.onItemClickListener = AccountSelectedHandler(this)
        accountSelectBinding.list.layoutManager = LinearLayoutManager(this)
        accountSelectBinding.list.adapter = accountAdapter
        accountSelectBinding.input.addTextChangedListener(AccountSearchWatcher(this))
    }
}
