/*
 * Shows the dashboard's menu screen: the selected trading client, the last login time, the app
 * version, a switch that shows or hides the trading limit, and buttons that open other screens.
 * onCreateView builds MenuBinding by looking up each child view by id. onViewCreated restores or
 * chooses the client, wires the listeners and calls fetchAccountData, which requests the available
 * trading limit and hands the reply to CallbackDispatcher. The client code, name, branch code and
 * limit fields are shared by state saving, the account-selection result callback and that request.
 * Choosing another account from the popup returns through activityResultLauncher, which updates
 * those fields and labels and then fetches again.
 */
package com.evmenex.mystock.activities.ui.menu

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBindings
import com.evmenex.mystock.activities.R
import mapping.BaseFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.binding.MenuBinding
import app.dispatch.CallbackDispatcher
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.format.IntegerConverter
import app.socket.WebSocketManager
import android.widget.PopupMenu
import com.evmenex.mystock.activities.ui.account.AccountSelectionActivity
import com.evmenex.mystock.activities.ui.account.AccountSummaryActivity
import com.evmenex.mystock.activities.ui.calculator.CalculatorActivity
import com.evmenex.mystock.activities.ui.campaign.CampaignActivity
import com.evmenex.mystock.activities.ui.chartgenie.ChartGenieActivity
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import com.evmenex.mystock.activities.ui.document.JallaTixActivity
import com.evmenex.mystock.activities.ui.evvedex.EvveDexActivity
import com.evmenex.mystock.activities.ui.market.MarketActivity
import com.evmenex.mystock.activities.ui.message.MessageActivity
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertActivity
import com.evmenex.mystock.activities.ui.settings.SettingsActivity
import com.evmenex.mystock.activities.ui.toplist.TopListActivity
import com.evmenex.mystock.activities.ui.web.WebviewActivity

class MenuFragment : BaseFragment() {
    /**
     * The selected client's code. It comes from saved state, from the last choice stored in
     * preferences, or from an account-selection result, and it is sent with the limit request.
     */
    var clientCode: String? = null
    var clientName: String? = null
    /**
     * Taken from the matching client's companyCode in onViewCreated, or from BRANCH_CODE in a
     * selection result.
     */
    var branchCode: String? = null
    /**
     * The limit label shows this text only while limitSwitch is checked; otherwise it shows the
     * dash string.
     */
    @JvmField
    var tradingLimit: String? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so each binding!! below throws if it runs
     * while no view exists.
     */
    @JvmField
    var binding: MenuBinding? = null
    /**
     * Registered as a field initializer, so it is registered while the fragment is constructed,
     * before it is created, which registerForActivityResult requires.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        val data = result.data ?: return@registerForActivityResult
        if (result.resultCode == Activity.RESULT_OK) {
            val bundle = data.extras
            if (bundle != null) {
                // also() writes the field and returns the same string for the label, so the field
                // and the label always match.
                binding!!.c_code.text = bundle.getString("CLIENT_CODE").also { clientCode = it }
                binding!!.c_name.text = bundle.getString("CLIENT_NAME").also { clientName = it }
                branchCode = bundle.getString("BRANCH_CODE")
                binding!!.limit.text = bundle.getString("TRADING_LIMIT").also { tradingLimit = it }
                // Refetches so that the limit belongs to the newly chosen client and branch.
                fetchAccountData()
            }
        }
    }

    fun fetchAccountData() {
        val prefs = IntegerConverter.preferences
        val sessionCode = prefs.getString("session", "")
        // With no stored session, the else branch re-posts this same check on the main thread
        // every second while the fragment is added, with no limit on attempts.
        if (!sessionCode.isNullOrEmpty()) {
            val context = requireContext()
            val accountData = WebSocketManager.logonData
            // Missing logon data or user id ends the call silently, with no retry, unlike the
            // missing-session case.
            if (accountData == null || accountData.userId == null) return

            val api = ApiFactory.createApi(context)
            val folder = context.getString(R.string.folder)
            // With a safe call the argument is not evaluated when disposables is null, so in that
            // case no request is made at all.
            disposables?.add(
                api.getAvailableTradingLimit(
                    folder, accountData.userId, clientCode, branchCode
                )
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryWhenFunction(3, 30L))
                .subscribeOn(Schedulers.io())
                .subscribe(
                    CallbackDispatcher(this, 8),
                    { throwable -> throwable.printStackTrace() }
                )
            )
        } else Handler(Looper.getMainLooper()).postDelayed({ if (isAdded) fetchAccountData() }, 1000L)
    }

    /**
     * Builds MenuBinding by hand. missingId is moved ahead of each lookup, so when a lookup
     * returns null and the run block exits, missingId still names that view. For example, if
     * btnCampaign is absent, the exception reports btnCampaign's resource name.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_menu, container, false)
        // Every child view is required; the id of the first missing one is reported
        var missingId = R.id.btnAboutUs
        run {
            val btnAboutUs = ViewBindings.findChildViewById<TextView>(view, R.id.btnAboutUs) ?: return@run
            missingId = R.id.btnAcctSummary
            val btnAcctSummary = ViewBindings.findChildViewById<TextView>(view, R.id.btnAcctSummary) ?: return@run
            missingId = R.id.btnCalculator
            val btnCalculator = ViewBindings.findChildViewById<TextView>(view, R.id.btnCalculator) ?: return@run
            missingId = R.id.btnCampaign
            val btnCampaign = ViewBindings.findChildViewById<TextView>(view, R.id.btnCampaign) ?: return@run
            missingId = R.id.btnChartNexus
            val btnChartNexus = ViewBindings.findChildViewById<TextView>(view, R.id.btnChartNexus) ?: return@run
            missingId = R.id.btnDocuments
            val btnDocuments = ViewBindings.findChildViewById<TextView>(view, R.id.btnDocuments) ?: return@run
            missingId = R.id.btnMarket
            val btnMarket = ViewBindings.findChildViewById<TextView>(view, R.id.btnMarket) ?: return@run
            missingId = R.id.btnMessage
            val btnMessage = ViewBindings.findChildViewById<TextView>(view, R.id.btnMessage) ?: return@run
            missingId = R.id.btnOrderStatus
            val btnOrderStatus = ViewBindings.findChildViewById<TextView>(view, R.id.btnOrderStatus) ?: return@run
            missingId = R.id.btnPortfolio
            val btnPortfolio = ViewBindings.findChildViewById<TextView>(view, R.id.btnPortfolio) ?: return@run
            missingId = R.id.btnPriceAlert
            val btnPriceAlert = ViewBindings.findChildViewById<TextView>(view, R.id.btnPriceAlert) ?: return@run
            missingId = R.id.btnSettings
            val btnSettings = ViewBindings.findChildViewById<TextView>(view, R.id.btnSettings) ?: return@run
            missingId = R.id.btnEvveDex
            val btnEvveDex = ViewBindings.findChildViewById<TextView>(view, R.id.btnEvveDex) ?: return@run
            missingId = R.id.btnTopList
            val btnTopList = ViewBindings.findChildViewById<TextView>(view, R.id.btnTopList) ?: return@run
            missingId = R.id.btnWatchlist
            val btnWatchlist = ViewBindings.findChildViewById<TextView>(view, R.id.btnWatchlist) ?: return@run
            missingId = R.id.c_code
            val cCode = ViewBindings.findChildViewById<TextView>(view, R.id.c_code) ?: return@run
            missingId = R.id.c_name
            val cName = ViewBindings.findChildViewById<TextView>(view, R.id.c_name) ?: return@run
            missingId = R.id.divider
            val divider = ViewBindings.findChildViewById<View>(view, R.id.divider) ?: return@run
            missingId = R.id.divider2
            val divider2 = ViewBindings.findChildViewById<View>(view, R.id.divider2) ?: return@run
            missingId = R.id.iv_more
            val ivMore = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_more) ?: return@run
            missingId = R.id.lastlogin
            val lastlogin = ViewBindings.findChildViewById<TextView>(view, R.id.lastlogin) ?: return@run
            missingId = R.id.limit
            val limit = ViewBindings.findChildViewById<TextView>(view, R.id.limit) ?: return@run
            missingId = R.id.limitSwitch
            val limitSwitch = ViewBindings.findChildViewById<SwitchCompat>(view, R.id.limitSwitch) ?: return@run
            missingId = R.id.main
            val main = ViewBindings.findChildViewById<TextView>(view, R.id.main) ?: return@run
            missingId = R.id.menu1
            val menu1 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.menu1) ?: return@run
            missingId = R.id.myr
            val myr = ViewBindings.findChildViewById<TextView>(view, R.id.myr) ?: return@run
            missingId = R.id.top_layer
            val topLayer = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.top_layer) ?: return@run
            missingId = R.id.version_num
            val versionNum = ViewBindings.findChildViewById<TextView>(view, R.id.version_num) ?: return@run
            // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
            val root = view as RelativeLayout
            binding = MenuBinding(
                root,
                btnAboutUs, btnAcctSummary, btnCalculator, btnCampaign, btnChartNexus,
                btnDocuments, btnMarket, btnMessage, btnOrderStatus, btnPortfolio,
                btnPriceAlert, btnSettings, btnEvveDex, btnTopList, btnWatchlist,
                cCode, cName, divider, divider2, ivMore,
                lastlogin, limit, limitSwitch, main, menu1,
                myr, topLayer, versionNum
            )
            // Returns from onCreateView itself. Only a failed lookup reaches the throw below.
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so that it does not hold views after they are destroyed.
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // onHiddenChanged runs only for show and hide transactions. The first fetch is made at the
        // end of onViewCreated.
        super.onHiddenChanged(hidden)
        // Refresh account details whenever the menu is shown again
        if (!hidden) fetchAccountData()
    }

    /**
     * Uses the same keys as the account-selection result and as onViewCreated's restore step.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("CLIENT_CODE", clientCode)
        outState.putString("CLIENT_NAME", clientName)
        outState.putString("BRANCH_CODE", branchCode)
        outState.putString("TRADING_LIMIT", tradingLimit)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On first creation savedInstanceState is null, and the fields keep whatever values they
        // already hold.
        savedInstanceState?.let { bundle ->
            clientCode = bundle.getString("CLIENT_CODE")
            clientName = bundle.getString("CLIENT_NAME")
            branchCode = bundle.getString("BRANCH_CODE")
            tradingLimit = bundle.getString("TRADING_LIMIT")
        }
        binding!!.let { root ->
            if (clientCode.isNullOrEmpty() && clientName.isNullOrEmpty()) {
                // Nothing restored: fall back to the client last chosen for this user
                val prefs = IntegerConverter.preferences
                val friendlyCode = prefs.getString("enc_user", "")
                if (!friendlyCode.isNullOrEmpty()) {
                    // The preference key is the stored user value plus "_client". For example, a
                    // user value of abc gives the key abc_client.
                    val key = String.format(Locale.US, "%s_client", friendlyCode)
                    val selectedClientCode = IntegerConverter.preferences.getString(key, "")
                    WebSocketManager.logonData?.let { logon ->
                        logon.clientList?.let { clientList ->
                            if (clientList.isNotEmpty()) clientList.forEach {
                                if (it.clientCode == selectedClientCode) {
                                    clientCode = it.clientCode
                                    clientName = it.clientName
                                    branchCode = it.companyCode
                                    root.c_code.text = clientCode
                                    root.c_name.text = clientName
                                }
                            }
                        }
                    }
                }
            } else {
                root.c_code.text = clientCode
                root.c_name.text = clientName
            }

            if (IntegerConverter.preferences.getBoolean("show_trading_limit", false)) {
                root.myr.visibility = View.VISIBLE
                // This flips the switch from its layout state. The change listener is attached
                // only later, so this flip neither writes the preference nor sets the limit text.
                root.limitSwitch.toggle()
            } else {
                root.myr.visibility = View.GONE
                root.limit.text = getString(R.string.dash)
            }

            WebSocketManager.logonData?.let { logonData ->
                logonData.lastLoginDateTime?.let {
                    root.lastlogin.text = try {
                        // Formats epoch milliseconds as day, short month name, year and 12-hour
                        // time with an AM/PM marker. Any exception while converting or formatting
                        // leaves the label empty.
                        SimpleDateFormat("dd MMM yyyy h:mm:ss a", Locale.US).format(
                            Calendar.getInstance().let { calendar ->
                                calendar.timeInMillis = it.toLong()
                                calendar.time
                            })
                    } catch (e: Exception) {
                        ""
                    }
                }
            }
        }
        // ORIENTATION_PORTRAIT is 1. In any other orientation the fragment sets no version text,
        // attaches no listeners and makes no fetch.
        if (resources.configuration.orientation != 1) return
        val context = requireContext()
        val versionName: String = try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // If the package is not found, versionName is empty and the label reads just the
            // prefix.
            e.printStackTrace()
            ""
        }
        binding!!.run {
            version_num.text = String.format(Locale.US, "v %s", versionName)
            btnAcctSummary.setOnClickListener { showAccountSummary() }
            btnPortfolio.setOnClickListener { showPortfolio() }
            btnWatchlist.setOnClickListener { showWatchlist() }
            btnMarket.setOnClickListener { showMarket() }
            btnPriceAlert.setOnClickListener { showPriceAlert() }
            btnOrderStatus.setOnClickListener { showOrderStatus() }
            btnTopList.setOnClickListener { showTopList() }
            btnCalculator.setOnClickListener { showCalculator() }
            btnChartNexus.setOnClickListener { showChartNexus() }
            btnEvveDex.setOnClickListener { showEvveDex() }
            btnDocuments.setOnClickListener { showDocuments() }
            btnCampaign.setOnClickListener { showCampaign() }
            btnSettings.setOnClickListener { presentSettingsScreen() }
            btnMessage.setOnClickListener { showMessage() }
            btnAboutUs.setOnClickListener { showAboutUs() }
            // The choice is saved to show_trading_limit, which the next onViewCreated reads to set
            // the switch and the limit label.
            limitSwitch.setOnCheckedChangeListener { _, isChecked ->
                IntegerConverter.preferences.edit().putBoolean("show_trading_limit", isChecked).apply()
                if (isChecked) {
                    myr.visibility = View.VISIBLE
                    limit.text = tradingLimit
                } else {
                    myr.visibility = View.GONE
                    limit.text = getString(R.string.dash)
                }
            }
            iv_more.setOnClickListener { showPopupMenu(iv_more) }
        }
        // Runs after the listeners are attached and the client fields are settled, so the request
        // uses the client just restored or chosen.
        fetchAccountData()
    }

    /**
     * Starts the given activity with no extras.
     */
    private fun open(screen: Class<*>) {
        startActivity(Intent(requireContext(), screen))
    }

    fun showAccountSummary() = open(AccountSummaryActivity::class.java)

    // The dashboard's own tabs open with the bottom navigation hidden and a back button to the menu
    fun showPortfolio() = (requireActivity() as DashboardActivity).showPortfolioScreen(true)

    fun showWatchlist() = (requireActivity() as DashboardActivity).showWatchlistScreen(true)

    fun showOrderStatus() = (requireActivity() as DashboardActivity).showOrderScreen(true)

    fun showMarket() = open(MarketActivity::class.java)

    fun showPriceAlert() = open(PriceAlertActivity::class.java)

    fun showTopList() = open(TopListActivity::class.java)

    fun showCalculator() = open(CalculatorActivity::class.java)

    fun showChartNexus() = open(ChartGenieActivity::class.java)

    fun showEvveDex() = open(EvveDexActivity::class.java)

    fun showDocuments() = open(JallaTixActivity::class.java)

    fun showCampaign() = open(CampaignActivity::class.java)

    fun presentSettingsScreen() = open(SettingsActivity::class.java)

    fun showMessage() = open(MessageActivity::class.java)

    /**
     * The broker's about-us page (AboutUs.aspx under host_path) in the app's web screen.
     */
    fun showAboutUs() {
        val intent = Intent(requireContext(), WebviewActivity::class.java)
        intent.putExtra("title", getString(R.string.about_us))
        intent.putExtra("link", getString(R.string.host_path) + "AboutUs.aspx")
        startActivity(intent)
    }

    /**
     * The account menu: another trading account (its result comes back to activityResultLauncher)
     * or log out.
     */
    fun showPopupMenu(anchor: View) {
        // Item ids 1 and 2 are tested in the listener, and the order values put select account
        // above logout.
        val popup = PopupMenu(requireContext(), anchor)
        popup.menu.add(0, 1, 0, R.string.select_account)
        popup.menu.add(0, 2, 1, R.string.logout)
        popup.setOnMenuItemClickListener { item ->
            if (item.itemId == 1) {
                val intent = Intent(requireContext(), AccountSelectionActivity::class.java)
                // Sends the current client code to the selection screen.
                intent.putExtra("CLIENT_CODE", clientCode)
                activityResultLauncher.launch(intent)
            } else {
                (requireActivity() as DashboardActivity).showLogoutConfirmationDialog()
            }
            // Returning true marks the click as handled.
            true
        }
        popup.show()
    }
}
