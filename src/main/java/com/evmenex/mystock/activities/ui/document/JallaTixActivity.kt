/*
 * Shows the documents of one account in a two-tab pager. The account starts as the live selected
 * account. Any values in the saved instance state then override it. showAccount draws the account
 * and builds a new DocumentsPagerAdapter for it. A result from accountSelectLauncher that carries
 * extras replaces all three account fields and calls showAccount again. onSaveInstanceState writes
 * the fields under the same keys that onCreate reads.
 */
package com.evmenex.mystock.activities.ui.document

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager2.widget.ViewPager2
import app.binding.TitlePagerBinding
import app.dispatch2.TabConfigurator
import app.jallatix.AccountSelectClickListener
import app.jallatix.CloseActivityClickListener
import app.jallatix.DocumentsPagerAdapter
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Documents of one trading account: contract notes and monthly statements, one page each. The
 * account row opens the account selection; a new choice reloads both pages.
 */
class JallaTixActivity : MainActivity() {
    /**
     * These three fields are the only account state. They go to each new pager adapter and into
     * the saved state.
     */
    var clientCode: String? = null
    var clientName: String? = null
    var branchCode: String? = null
    lateinit var binding: TitlePagerBinding
    private lateinit var clientNameView: TextView
    private lateinit var tabs: List<String>
    /**
     * Kept so the previous mediator can be detached before the next adapter is set.
     */
    private var mediator: TabLayoutMediator? = null

    val accountSelectLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val bundle = result.data?.extras
            // A cancel, or a result without extras, keeps the current account and its pages.
            if (result.resultCode == Activity.RESULT_OK && bundle != null) {
                clientCode = bundle.getString("CLIENT_CODE")
                clientName = bundle.getString("CLIENT_NAME")
                branchCode = bundle.getString("BRANCH_CODE")
                showAccount()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.fragment_document, null, false)

        // The same TextView is passed to the binding and also kept in its own field.
        clientNameView = requireChild(view, R.id.c_name)
        binding = TitlePagerBinding(
            view as RelativeLayout,
            requireChild<TextView>(view, R.id.c_code),
            requireChild<ViewPager2>(view, R.id.pager),
            requireChild<ImageView>(view, R.id.account_drop),
            requireChild<RelativeLayout>(view, R.id.account_row),
            requireChild<TabLayout>(view, R.id.tab_layout),
            clientNameView
        )
        mainBinding().container.addView(binding.root)
        setBackToolbar(R.string.title_documents, CloseActivityClickListener(this))
        binding.secondRow.setOnClickListener(AccountSelectClickListener(this))

        // The account chosen at log on, or last chosen on another screen
        WebSocketManager.liveData?.selectedAccountLive?.value?.let {
            clientCode = it.clientCode
            clientName = it.clientName
            branchCode = it.branchCode
        }
        savedInstanceState?.let {
            // Bundle.getString with a default returns the live value both when the key is absent
            // and when null was saved under it.
            clientCode = it.getString("CLIENT_CODE", clientCode)
            clientName = it.getString("CLIENT_NAME", clientName)
            branchCode = it.getString("BRANCH_CODE", branchCode)
        }
        // tabs must be set before showAccount, which hands it to the adapter and the mediator.
        tabs = listOf(getString(R.string.contract_notes), getString(R.string.monthly_statements))
        showAccount()
    }

    /**
     * Shows the account and loads its documents.
     */
    private fun showAccount() {
        binding.titleText.text = clientCode
        clientNameView.text = clientName
        // Unhooks the old mediator from the pager and its old adapter. On the first call mediator
        // is null, so nothing is detached.
        mediator?.detach()
        // A new adapter for each account makes both pages load again for the new client and branch
        // codes.
        binding.pager.adapter = DocumentsPagerAdapter(tabs, clientCode, branchCode, this)
        mediator = TabLayoutMediator(binding.tabLayout, binding.pager, TabConfigurator(tabs, 1)).also { it.attach() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("CLIENT_CODE", clientCode)
        outState.putString("CLIENT_NAME", clientName)
        outState.putString("BRANCH_CODE", branchCode)
        // Stores the same three keys that onCreate reads back when the activity is recreated.
        super.onSaveInstanceState(outState)
    }
}
