/*
 * Hosts the main bottom-navigation dashboard and a landscape-only portfolio list. In portrait,
 * onCreate restores saved fields, inflates the dashboard inside MainActivity's container and wires
 * the toolbar and navigation. It then sends the user to LoginActivity when
 * WebSocketManager.logonData is null, and otherwise picks a screen from the intent, the saved
 * navId or the default_landing preference. onOrientationChanged, fed by the shared
 * OrientationTracker, copies the visible portfolio list and locks landscape when on the portfolio
 * tab. onSaveInstanceState then carries navId, pageIndex, the list and fragment references into
 * the landscape branch of onCreate, which builds a check-box list from them.
 */
package com.evmenex.mystock.activities.ui.dashboard

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import app.calculator.CallbackHandler
import app.dispatch.CallbackDispatcher
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import app.binding.DashboardActivityBinding
import app.binding.CheckBoxListBinding
import app.binding.UnRealizedPortfolioLandBinding
import com.evmenex.mystock.activities.pojo.portfolio.RealizedPortfolio
import com.evmenex.mystock.activities.pojo.portfolio.UnrealizedPortfolio
import com.evmenex.mystock.activities.ui.login.LoginActivity
import com.evmenex.mystock.activities.ui.menu.MenuFragment
import com.evmenex.mystock.activities.ui.message.MessageActivity
import com.evmenex.mystock.activities.ui.order.OrderFragment
import com.evmenex.mystock.activities.ui.overview.OverviewFragment
import app.portfolio.realized.PortfolioGroupFragment
import app.portfolio.realized.RealizedPortfolioFragment
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment
import com.evmenex.mystock.activities.ui.watchlist.WatchlistFragment
import com.evmenex.mystock.activities.ui.web.WebviewActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.dashboard.DashboardRefreshClickListener
import app.dashboard.LinkTitleIntentLauncher
import app.dashboard.MessageIdIntentLauncher
import app.dashboard.MessageIntentLauncher
import app.dashboard.RealizedCheckChangeListener
import app.dashboard.RealizedPortfolioAdapter
import app.dashboard.realizedTotalCoroutine
import app.dashboard.SelectionListener
import app.dashboard.UnrealizedCheckChangeListener
import app.dashboard.UnrealizedPortfolioAdapter
import app.dashboard.UnrealizedSelectAllListener
import app.dashboard.unrealizedTotalCoroutine
import app.dashboard.userDecryptCoroutine
import app.dashboard.WatchlistEditClickListener
import app.format.IntegerConverter
import app.account.CallbackHandler as ResponseErrorHandler
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.socket.WebSocketManager
import app.ui.DebouncedClickListener
import app.ui.OrientationTracker

import java.util.Locale

import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Relies on MainActivity for mainBinding(), the overlay, scope, compositeDisposable and
 * alertDialog, and listens to OrientationTracker for the rotation handling below.
 */
open class DashboardActivity : MainActivity(), OrientationTracker.OrientationListener {

    /**
     * Current bottom-navigation tab id; 0 means no tab chosen yet, which makes navigateToLanding
     * fall back to the default_landing preference. In this class it is only assigned from saved
     * state, and it decides which screen is rebuilt and whether the landscape portfolio path
     * applies.
     */
    @JvmField var navId = 0
    /**
     * Tab that restoreLastNav returns to when leaving the menu; starts at overview and is saved as
     * LAST_NAV_ID.
     */
    @JvmField var lastNavId = R.id.navigation_overview
    /**
     * 0 while portrait, 1 once a landscape reading has been handled; lets onOrientationChanged act
     * once per transition instead of on every repeated reading.
     */
    var landState = 0
    /**
     * Set together with landState; when true after recreation, onCreate restores the saved tab
     * instead of re-reading the launch intent, so a rotation does not replay a reorder or message
     * redirect.
     */
    var rotated = false
    /**
     * True when launched with the REORDER_FROM_TRADE extra; back press or the order back icon then
     * finishes the activity instead of switching tabs.
     */
    var reorderFromTrade = false
    /**
     * Landscape bindings, assigned only in the landscape branch of onCreate; the
     * set*SelectAllListener and bind*Summary methods read them, so calling those earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var realizedPortfolioLandActivityBinding : CheckBoxListBinding
    lateinit var unRealizedPortfolioLandActivityBinding : UnRealizedPortfolioLandBinding

    /**
     * Adapter for the landscape unrealized list; the list below is the snapshot taken in
     * onOrientationChanged and carried through the saved state.
     */
    @JvmField var unrealizedAdapter: UnrealizedPortfolioAdapter? = null
    var unrealizedList: List<UnrealizedPortfolio>? = null

    /**
     * Realized counterpart of the unrealized adapter and snapshot list.
     */
    @JvmField var realizedAdapter: RealizedPortfolioAdapter? = null
    var realizedList: List<RealizedPortfolio>? = null

    /**
     * Portfolio pager page at rotation time: 0 selects the unrealized landscape layout, any other
     * value the realized one.
     */
    var pageIndex = 0

    /**
     * Last flag passed to a show*Screen method; replayed when the screen is rebuilt so a screen
     * opened with hidden navigation keeps its back icon.
     */
    var hideMenu = false

    // fragments kept across configuration changes
    @JvmField var portfolioFragment: PortfolioGroupFragment? = null
    @JvmField var overviewFragment: OverviewFragment? = null
    @JvmField var menuFragment: MenuFragment? = null
    @JvmField var watchlistFragment: WatchlistFragment? = null
    @JvmField var orderFragment: OrderFragment? = null

    /**
     * Found only in the portrait branch of onCreate; it stays null in landscape, which is why
     * every access uses a safe call.
     */
    @JvmField var navView: BottomNavigationView? = null

    @JvmField val unrealizedPortfolioMap: HashMap<String, UnrealizedPortfolio> = HashMap()

    @JvmField val realizedPortfolioMap: HashMap<String, RealizedPortfolio> = HashMap()

    companion object {
        const val DEFAULT_INDEX = 0

        // Selecting the menu item goes through the navigation listener the same way as a user tap;
        // used by the back icons of screens opened with hidden navigation.
        fun selectMenuTab(activity: DashboardActivity) {
            activity.navView?.selectedItemId = R.id.navigation_menu
        }
    }

    /**
     * Only the exact message Session Expired leads to login; status is ignored and any other
     * message leaves the user on this screen.
     */
    override fun onDialogDismissed(status: Boolean, msg: String) {
        if (msg == "Session Expired") {
            navigateToLogin()
        }
    }

    /**
     * Registers this activity for orientation changes, creating the tracker if needed.
     */
    fun initNotificationHelper() {
        // The tracker is a shared singleton created here on first use; each call passes this
        // activity to addListener again, and it is called from onCreate and from both
        // set*SelectAllListener methods.
        if (OrientationTracker.instance == null) {
            OrientationTracker.instance = OrientationTracker(this, null)
        }
        OrientationTracker.instance?.addListener(this)
    }
    /**
     * Leaves the menu: restores the logo icon with no click action, shows the navigation bar and
     * reselects lastNavId, which runs the navigation listener for that tab.
     */
    fun restoreLastNav() {
        super.mainBinding().toolbarIcon.setImageResource(R.drawable.logo_symbol)
        super.mainBinding().toolbarIcon.setOnClickListener(null)
        navView?.visibility = View.VISIBLE
        navView?.selectedItemId = lastNavId
    }

    /**
     * Worked cases: 0 or 180 after landscape locks portrait and clears both flags; 90 while
     * portrait on the portfolio tab snapshots the list and locks reverse landscape, while 270 does
     * the same with normal landscape. Any non-portrait reading on another tab only sets the flags
     * without changing requestedOrientation.
     */
    override fun onOrientationChanged(orientation: Int) {
        when (orientation) {
            0, 180 -> { // portrait mode (180 counts for upside-down portrait)
                // Acts only when coming back from landscape; repeated portrait readings do
                // nothing.
                if (landState > 0) {
                    if (orientation == 0 || orientation == 180 ){
                        // Locking portrait leads back into the portrait branch of onCreate once
                        // the configuration changes.
                        this@DashboardActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                    landState = 0 // reset state flag
                    rotated = false
                }
            }

            else -> {
                // Only the first landscape reading after portrait is handled; landState becomes 1
                // further down even when the current tab is not portfolio.
                if (landState == 0) { // set landscape flag
                    if (navId == R.id.navigation_portfolio) {
                        // keep the visible portfolio list for the landscape layout

                        IntegerConverter.preferences.edit().putBoolean("ROTATED", true).apply()

                        // Any failure while reading the pager or its pages is printed and
                        // swallowed, so the orientation lock below still happens, possibly with no
                        // list captured.
                        try {
                            portfolioFragment?.let { pf ->
                                // get page index from binding safely
                                pageIndex = try {
                                    pf.binding!!.viewPager.currentItem
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    0
                                }

                                if (pageIndex == 0) {
                                    // Copies the unrealized page's adapter list into a new
                                    // ArrayList so onSaveInstanceState can store it as a
                                    // parcelable list; the result is null when the pager adapter
                                    // is missing or page 0 is not an UnrealizedPortfolioFragment.
                                    unrealizedList = pf.let { fragment ->
                                        fragment.pagerAdapter?.let { adapter ->
                                            val fragment2 = fragment.getPageFragment(0)
                                            if (fragment2 is UnrealizedPortfolioFragment) {
                                                val adapterParent = fragment2.portfolioAdapter
                                                adapterParent?.portfolios?.let { ArrayList(it) }
                                            } else null
                                        }
                                    }
                                } else {
                                    // Same snapshot for the realized page at index 1, taken for
                                    // any pageIndex other than 0.
                                    realizedList = pf.let { fragment ->
                                        fragment.pagerAdapter?.let { adapter ->
                                            val fragment2 = fragment.getPageFragment(1)
                                            if (fragment2 is RealizedPortfolioFragment) {
                                                val adapterParent = fragment2.adapter
                                                adapterParent?.portfolios?.let { ArrayList(it) }
                                            } else null
                                        }
                                    }
                                }
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // 90 maps to reverse landscape and every other landscape reading to normal
                        // landscape; when the configuration then changes, the saved state carries
                        // the snapshot into the landscape branch of onCreate.
                        this@DashboardActivity.requestedOrientation = if (orientation == 90) ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

                    }
                    landState = 1 // update state flag
                    rotated = true
                }
            }
        }
    }
    override fun onBackPressed() {
        // Branches are tested top-down, so a reorder launch finishes even from the menu, and the
        // menu case wins over the hidden-navigation case although setupMenuToolbar also hides the
        // navigation bar.
        when {

            // Case 1 → Opened for a reorder from trade
            reorderFromTrade -> {
                reorderFromTrade = false
                finish()
            }

            // Case 2 → Currently in Menu fragment
            navId == R.id.navigation_menu -> {

                // If the overlay is visible → hide it
                if (mainBinding().overlayLayout.visibility == View.VISIBLE) {
                    hideOverlay()
                } else {
                    // Restore last selected fragment
                    restoreLastNav()
                }
            }

            // Case 3 → Bottom navigation hidden
            navView?.visibility == View.GONE -> {

                if (mainBinding().overlayLayout.visibility == View.VISIBLE) {
                    hideOverlay()
                } else {
                    // Screens opened with hidden navigation go back to the menu tab rather than to
                    // lastNavId.
                    navView?.selectedItemId = R.id.navigation_menu
                }
            }

            // Case 4 → Root activity
            isTaskRoot -> {

                if (mainBinding().overlayLayout.visibility == View.VISIBLE) {
                    hideOverlay()
                } else {

                    // Back on the root screen never leaves directly; leaving goes through the
                    // logout confirmation.
                    showLogoutConfirmationDialog()
                }
            }

            // Default behaviour
            else -> super.onBackPressed()
        }
    }

    /**
     * Builds a custom dialog from confirmation_dialog and keeps it in alertDialog so both buttons
     * can dismiss it. OK decrypts the stored enc_user value on Dispatchers.IO, shows loading and
     * calls the logout API; results go to CallbackHandler and errors to ResponseErrorHandler, each
     * built with this activity and a fixed number.
     */
    fun showLogoutConfirmationDialog() {
        val dialogBuilder = AlertDialog.Builder(this, R.style.CustomDialog)
        val inflater = LayoutInflater.from(this)
        val mDialogView =
            inflater.inflate(R.layout.confirmation_dialog, null)
        val dialogButton: Button =
            mDialogView.findViewById(R.id.custom_notice_dialog_ok_btn)
        val dialogAlertMsg: TextView = mDialogView.findViewById(R.id.alert_msg)
        val dismiss: LinearLayout = mDialogView.findViewById(R.id.dismiss)
        // Looked up as nullable, so the safe call below skips the icon if the layout has no
        // alert_ic view.
        val alertIc: ImageView? = mDialogView.findViewById(R.id.alert_ic)
        dialogAlertMsg.text = getString(R.string.logout_confirmation)
        alertIc?.setImageResource(R.drawable.i_warning)
        dialogButton.text = getString(R.string.ok)
        dialogButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                if (null != alertDialog) {
                    alertDialog!!.dismiss()
                }
                // logout in background
                val getWebviewSession: String? = IntegerConverter.preferences.getString("enc_user", "")

                if (getWebviewSession != null) {
                    scope.launch {
                        // await suspends until the decrypted name is ready, so showLoading and the
                        // API call run only after decryption finishes.
                        val userName: String = scope.async(
                            Dispatchers.IO,
                            block = { userDecryptCoroutine(getWebviewSession) }
                        ).await()
                        showLoading()
                        ApiFactory.createApi(this@DashboardActivity).let { api->
                            val folder: String = getString(R.string.folder)
                            // The subscription is added to compositeDisposable so it is disposed
                            // with it; when that is null no logout request is sent.
                            val handler = compositeDisposable
                            if (handler != null) {
                                handler.add(
                                    api.logout(folder, userName)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .retryWhen(RetryWhenFunction(3, 30L))
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(
                                            CallbackHandler(this@DashboardActivity, 2),
                                            ResponseErrorHandler(this@DashboardActivity, 3)))
                            }
                        }
                    }
                }
            }
        })
        // Cancel only closes the dialog; no logout work starts.
        dismiss.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                if (null != alertDialog) {
                    alertDialog!!.dismiss()
                }
            }
        })
        val android: AlertDialog.Builder = dialogBuilder.setView(mDialogView)
        alertDialog = android.create()
        // Requests the soft keyboard to be visible while the dialog is shown.
        alertDialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
        )
        alertDialog?.show()
    }

    /**
     * Writes every field that onCreate reads back, so the key strings must match on both sides.
     * Lists are stored only when a snapshot exists and fragments only when created, using
     * putFragment so onCreate gets back the manager's instances.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("NAV_ID", navId)
        outState.putInt("LAST_NAV_ID", lastNavId)
        outState.putInt("IS_LAND", landState)
        outState.putBoolean("IS_ROTATED", rotated)
        outState.putBoolean("REORDER_FROM_TRADE", reorderFromTrade)
        outState.putInt("PAGE", pageIndex)
        outState.putBoolean("HIDE_MENU", hideMenu)
        if (unrealizedList != null)
            // The cast relies on the list being an ArrayList, as both the snapshot in
            // onOrientationChanged and getParcelableArrayList produce.
            outState.putParcelableArrayList("UNREALIZED_PORTFOLIO_LIST", unrealizedList as ArrayList<UnrealizedPortfolio>)
        if (realizedList != null)
            outState.putParcelableArrayList("REALIZED_PORTFOLIO_LIST", realizedList as ArrayList<RealizedPortfolio>)

        // putFragment throws IllegalStateException for a fragment not currently in this manager,
        // so these fields should hold only fragments added through showFragment.
        portfolioFragment?.let {
            supportFragmentManager.putFragment(outState, "PORTFOLIO_FRAGMENT", it)
        }

        overviewFragment?.let {
            supportFragmentManager.putFragment(outState, "OVERVIEW_FRAGMENT", it)
        }

        menuFragment?.let {
            supportFragmentManager.putFragment(outState, "MENU_FRAGMENT", it)
        }

        orderFragment?.let {
            supportFragmentManager.putFragment(outState, "ORDER_FRAGMENT", it)
        }

        watchlistFragment?.let {
            supportFragmentManager.putFragment(outState, "WATCHLIST_FRAGMENT", it)
        }
        super.onSaveInstanceState(outState)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Saved fields are restored first, then the current configuration picks the branch:
        // portrait builds the full dashboard, landscape only the portfolio check-box list.
        super.onCreate(savedInstanceState)
        // Each key is read only when present, so a first launch keeps the field defaults.
        savedInstanceState?.run {

            if (containsKey("NAV_ID")) {
                navId = getInt("NAV_ID")
            }
            if (containsKey("LAST_NAV_ID")) {
                lastNavId = getInt("LAST_NAV_ID")
            }
            if (containsKey("IS_LAND")) {
                landState = getInt("IS_LAND")
            }
            if (containsKey("IS_ROTATED")) {
                rotated = getBoolean("IS_ROTATED", false)
            }


            if (containsKey("UNREALIZED_PORTFOLIO_LIST")) {
                unrealizedList = getParcelableArrayList("UNREALIZED_PORTFOLIO_LIST")
            }

            if (containsKey("REALIZED_PORTFOLIO_LIST")) {
                realizedList = getParcelableArrayList("REALIZED_PORTFOLIO_LIST")
            }

            if (containsKey("REORDER_FROM_TRADE")) {
                reorderFromTrade = getBoolean("REORDER_FROM_TRADE", false)
            }

            if (containsKey("PAGE")) {
                pageIndex = getInt("PAGE")
            }

            if (containsKey("HIDE_MENU")) {
                hideMenu = getBoolean("HIDE_MENU")
            }

            // RESTORE FRAGMENTS
            if (containsKey("PORTFOLIO_FRAGMENT")) {
                // getFragment returns the instance recreated by the fragment manager; the cast
                // throws if the key held another fragment type.
                portfolioFragment =
                    supportFragmentManager.getFragment(this, "PORTFOLIO_FRAGMENT")
                            as PortfolioGroupFragment
            }

            if (containsKey("OVERVIEW_FRAGMENT")) {
                overviewFragment =
                    supportFragmentManager.getFragment(this, "OVERVIEW_FRAGMENT")
                            as OverviewFragment
            }

            if (containsKey("ORDER_FRAGMENT")) {
                orderFragment =
                    supportFragmentManager.getFragment(this, "ORDER_FRAGMENT")
                            as OrderFragment
            }

            if (containsKey("WATCHLIST_FRAGMENT")) {
                watchlistFragment =
                    supportFragmentManager.getFragment(this, "WATCHLIST_FRAGMENT")
                            as WatchlistFragment
            }

            if (containsKey("MENU_FRAGMENT")) {
                menuFragment =
                    supportFragmentManager.getFragment(this, "MENU_FRAGMENT")
                            as MenuFragment
            }
        }

        // Back in portrait, the ROTATED preference set by onOrientationChanged is cleared.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            IntegerConverter.preferences.edit().putBoolean("ROTATED", false).apply()
            // API 30 and later show the status bar through the insets controller; older versions
            // clear the fullscreen flag instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.show(WindowInsets.Type.statusBars())
            } else {
                @Suppress("DEPRECATION")
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            val binding = DashboardActivityBinding.inflate(layoutInflater)
            // The dashboard is added inside MainActivity's container rather than replacing the
            // content view, so the shared toolbar stays.
            super.mainBinding().container.addView(binding.root)
            // Looked up after addView, since nav_view lives in the layout just added.
            navView = findViewById(R.id.nav_view)
            super.mainBinding().refreshButton.setOnClickListener(DashboardRefreshClickListener(this))

            super.mainBinding().editButton.setOnClickListener(WatchlistEditClickListener(this))

            // Fragments are created lazily and cached in their fields; the dispatcher also sets the
            // toolbar of each tab and records lastNavId for restoreLastNav.
            navView?.setOnItemSelectedListener(CallbackDispatcher(this, 1))
            // Registers for orientation readings only after the views exist, and before the login
            // check below.
            initNotificationHelper()

            // Without logon data the user goes to login carrying the message-redirect extras, so
            // the message can still be reached after logging in; finish and return stop the rest
            // of the setup.
            if (WebSocketManager.logonData == null) {
                // Session expired / not logged in redirect to LoginActivity
                var isRedirectionFromMsg = false
                var msgId: String? = null
                var msgType: String? = null
                var msgTitle:String? = null
                if(intent.hasExtra("Redirect_Message"))
                    isRedirectionFromMsg = intent.getBooleanExtra("Redirect_Message", false)
                if(intent.hasExtra("Msg_Id"))
                    msgId = intent.getStringExtra("Msg_Id")
                if(intent.hasExtra("Msg_Type"))
                    msgType = intent.getStringExtra("Msg_Type")
                if(intent.hasExtra("Msg_Title"))
                    msgTitle = intent.getStringExtra("Msg_Title")

                val intent = Intent(this, LoginActivity::class.java).apply {
                    MessageIntentLauncher(
                        isRedirectionFromMsg,
                        msgId,
                        msgType,
                        msgTitle
                    ).invoke(this)
                }
                // A negative request code returns no result, so this acts like startActivity.
                startActivityForResult(intent, -1)
                finish()
                return
            }

            // set up toolbar icon and click
            super.mainBinding().toolbarIcon.setImageResource(R.drawable.logo_symbol)
            super.mainBinding().toolbarIcon.setOnClickListener(null)
            super.mainBinding().editButton.visibility = View.GONE
            super.mainBinding().toolbarTitle.text = getString(R.string.title_overview).uppercase(Locale.US)

            // On a fresh start the intent decides the screen; after rotation the saved navId does,
            // so the intent is not acted on twice.
            if (!rotated) {
                if(intent.hasExtra("REORDER_FROM_TRADE")) {
                    reorderFromTrade = true
                    // The order screen opens with hidden navigation and a back icon that finishes
                    // the activity.
                    showOrderScreen(true)
                } else if (intent.hasExtra("Redirect_Message")) {
                    val isRedirectionFromMsg = intent.getBooleanExtra("Redirect_Message", false)
                    val msgId = intent.getStringExtra("Msg_Id")
                    val msgType = intent.getStringExtra("Msg_Type")
                    val msgTitle = intent.getStringExtra("Msg_Title")
                    if(isRedirectionFromMsg) {
                        // The landing tab is shown first so the dashboard sits under the message
                        // screen opened next.
                        navigateToLanding()
                        // Announcement opens MessageActivity with the id, Entitlement opens a web
                        // view of domain plus news_url formatted with the id; any other type only
                        // shows the landing tab.
                        if(msgType == "Announcement"){
                            val intent = Intent(this, MessageActivity::class.java).apply {
                                MessageIdIntentLauncher(
                                    msgId
                                ).invoke(this)
                            }
                            startActivityForResult(intent, -1)
                        } else if(msgType == "Entitlement" ){
                            val link = getString(R.string.domain) + getString(R.string.news_url).format(Locale.US, msgId)

                            val intent = Intent(this, WebviewActivity::class.java).apply {
                                LinkTitleIntentLauncher(
                                    link,
                                    msgTitle
                                ).invoke(this)
                            }
                            startActivityForResult(intent, -1)
                        }
                    } else navigateToLanding()
                }else {
                    navigateToLanding()
                }
            } else {
                // landscape/portrait toggle retained
                when (navId) {

                    R.id.navigation_overview -> {

                        showOverviewScreen()

                    }

                    R.id.navigation_portfolio -> {

                        showPortfolioScreen(hideMenu)

                    }

                    R.id.navigation_watchlist -> {

                        showWatchlistScreen(hideMenu)

                    }

                    R.id.navigation_order -> {

                        showOrderScreen(hideMenu)

                    }

                    R.id.navigation_menu -> {

                        setupMenuToolbar()

                    }
                }
            }
        } else {
            // Landscape hides both status and navigation bars; the immersive sticky flags are set
            // on every API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.insetsController?.hide(WindowInsets.Type.statusBars())
                @Suppress("DEPRECATION")
                window.decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            } else {
                @Suppress("DEPRECATION")
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
                @Suppress("DEPRECATION")
                window.decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
            // only the portfolio tab has a landscape layout
            if (navId == R.id.navigation_portfolio) {

                if (pageIndex == 0) {

                    val binding =
                        UnRealizedPortfolioLandBinding.inflate(layoutInflater)
                    // setContentView replaces the current content, so the toolbar and navView are
                    // not shown in landscape.
                    setContentView(binding.root)
                    unRealizedPortfolioLandActivityBinding = binding
                    binding.recyclerView.layoutManager = LinearLayoutManager(
                        this
                    )
                    // With no saved list, only the orientation listener is registered and onCreate
                    // stops with an empty list; that listener is what lets turning back to
                    // portrait restore the layout.
                    unrealizedList ?: run { initNotificationHelper(); return }
                    // The select-all box is wired before the adapter; this call also registers the
                    // orientation listener.
                    setUnrealizedSelectAllListener(unrealizedList!!)
                    unrealizedAdapter =
                        UnrealizedPortfolioAdapter(unrealizedList!!)

                    binding.recyclerView.adapter =
                        unrealizedAdapter

                    // hook item check changes
                    unrealizedAdapter!!.checkChangeListener =
                        UnrealizedCheckChangeListener(
                            this,
                            unrealizedList!!
                        )


                } else {

                    val binding = CheckBoxListBinding.inflate(layoutInflater)
                    setContentView(binding.root)
                    realizedPortfolioLandActivityBinding = binding
                    binding.recyclerView.layoutManager = LinearLayoutManager(
                        this
                    )



                    // Same early exit as the unrealized case when no realized snapshot was saved.
                    realizedList ?: run { initNotificationHelper(); return }
                    setRealizedSelectAllListener(realizedList!!)
                    realizedAdapter = RealizedPortfolioAdapter(realizedList!!)
                    binding.recyclerView.adapter = realizedAdapter
                    // The realized check listener also gets the adapter's own list instance.
                    realizedAdapter!!.checkChangeListener = (RealizedCheckChangeListener(this, realizedList!!))
                }

            }
        }
    }

    /**
     * Sets up the UI for the Menu screen in the toolbar.
     */
    fun setupMenuToolbar() {
        // Does not change navId or lastNavId; the back icon below returns to lastNavId through
        // restoreLastNav.
        super.mainBinding().toolbarTitle.text = getString(R.string.title_menu).uppercase(Locale.US)
        super.mainBinding().toolbarIcon.visibility = View.VISIBLE
        super.mainBinding().overviewIcon.visibility = View.GONE
        navView?.visibility = View.GONE
        super.mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
        super.mainBinding().toolbarIcon.setOnClickListener(object :
            DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                restoreLastNav()
            }
        })
        super.mainBinding().headerActions.visibility = View.GONE
        super.mainBinding().refreshButton.visibility = View.VISIBLE
    }

    /**
     * Public method to show the Order Fragment.
     * @param hideMenu true to hide the bottom navigation and show a back button.
     */
    fun showOrderScreen(hideMenu: Boolean) {
        // Stores hideMenu so a rotation restores it; setting selectedItemId runs the navigation
        // listener, and the toolbar settings after it are applied afterwards.
        this.hideMenu = hideMenu
        super.mainBinding().toolbarIcon.visibility = View.GONE
        super.mainBinding().overviewIcon.visibility = View.GONE
        super.mainBinding().toolbarTitle.text =
            getString(R.string.title_order).uppercase(Locale.US)
        navView?.selectedItemId = R.id.navigation_order

        if (hideMenu) {
            navView?.visibility = View.GONE
            super.mainBinding().toolbarIcon.visibility = View.VISIBLE
            super.mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
            super.mainBinding().toolbarIcon.setOnClickListener(object :
                DebouncedClickListener() {
                override fun onSafeClick(view: View) {
                    // From a reorder launch the back icon closes the activity; otherwise it goes
                    // to the menu tab.
                    if (reorderFromTrade) {
                        reorderFromTrade = false
                        finish()
                    } else {
                        selectMenuTab(this@DashboardActivity)
                    }
                }
            })
        } else {
            navView?.visibility = View.VISIBLE
            // Clears a back action left from an earlier hidden-navigation visit; the icon itself
            // was hidden above.
            super.mainBinding().toolbarIcon.setOnClickListener(null)
        }
    }

    /**
     * Public method to show the Overview Fragment.
     */
    fun showOverviewScreen() {

        // Overview never hides navigation and leaves hideMenu unchanged; it shows the overview
        // icon instead of the toolbar icon.
        navView?.visibility = View.VISIBLE

        super.mainBinding().toolbarIcon.visibility = View.GONE

        super.mainBinding().overviewIcon.visibility = View.VISIBLE

        super.mainBinding().toolbarIcon.setOnClickListener(null)

        super.mainBinding().toolbarTitle.text = getString(R.string.title_overview).uppercase(Locale.US)

        navView?.selectedItemId = R.id.navigation_overview

    }

    /**
     * Public method to show the Portfolio Fragment.
     * @param shouldHideMenu true to hide the bottom navigation and show a back button.
     */
    fun showPortfolioScreen(shouldHideMenu: Boolean) {
        // Same pattern as showOrderScreen, except the back icon always goes to the menu tab, as
        // there is no reorder case here.
        hideMenu = shouldHideMenu
        super.mainBinding().toolbarIcon.visibility = View.GONE
        super.mainBinding().overviewIcon.visibility = View.GONE

        super.mainBinding().toolbarTitle.text =
            getString(R.string.title_portfolio).uppercase(Locale.US)
        navView?.selectedItemId = R.id.navigation_portfolio

        if (shouldHideMenu) {
            navView?.visibility = View.GONE
            super.mainBinding().toolbarIcon.visibility = View.VISIBLE
            super.mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
            super.mainBinding().toolbarIcon.setOnClickListener(object :
                DebouncedClickListener() {
                override fun onSafeClick(view: View) {
                    selectMenuTab(this@DashboardActivity)
                }
            })
        } else {
            navView?.visibility = View.VISIBLE
            super.mainBinding().toolbarIcon.setOnClickListener(null)
        }
    }

    /**
     * Public method to show the Watchlist Fragment.
     *
     * @param shouldHideMenu true to hide the bottom navigation and show a back button.
     */
    fun showWatchlistScreen(shouldHideMenu: Boolean) {

        // Mirrors showPortfolioScreen with the watchlist title and tab id.
        hideMenu = shouldHideMenu

        super.mainBinding().toolbarIcon.visibility = View.GONE

        super.mainBinding().overviewIcon.visibility = View.GONE

        super.mainBinding().toolbarTitle.text = getString(R.string.title_watchlist).uppercase(Locale.US)

        navView?.selectedItemId = R.id.navigation_watchlist

        if (shouldHideMenu) {

            navView?.visibility = View.GONE

            super.mainBinding().toolbarIcon.visibility = View.VISIBLE

            super.mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)

            super.mainBinding().toolbarIcon.setOnClickListener(object : DebouncedClickListener() {

                override fun onSafeClick(view: View) {

                    selectMenuTab(this@DashboardActivity)

                }

            })

        } else {

            navView?.visibility = View.VISIBLE

            super.mainBinding().toolbarIcon.setOnClickListener(null)

        }

    }

    fun showFragment(targetFragment: Fragment) {

        // One transaction shows or adds the target in nav_host_fragment and hides every other
        // added fragment in the manager, not only tab fragments, so cached tab fragments keep
        // their state.
        val _transport = supportFragmentManager.beginTransaction()

        // add if not added
        if (targetFragment.isAdded) {

            _transport.show(targetFragment)

        } else {

            _transport.add(R.id.nav_host_fragment, targetFragment)

        }

        // hide all others
        val xportfolio: List<Fragment> = supportFragmentManager.fragments

        for (frag in xportfolio) {

            if (frag != targetFragment && frag.isAdded) {

                _transport.hide(frag)

            }

        }

        // commit is asynchronous and throws IllegalStateException if called after
        // onSaveInstanceState.
        _transport.commit()

    }

    /**
     * Shows the saved tab, or the default landing screen from preferences when none is set.
     */
    fun navigateToLanding() {
        // default_landing values: 1 or a missing key shows overview, 2 watchlist, 3 order, 4
        // portfolio, all with navigation visible; any other value shows nothing. For example, a
        // stored 3 calls showOrderScreen(false).
        if(navId == 0)  {
            val entryPoint = IntegerConverter.preferences.getInt(
                "default_landing",
                1
            )
            when (entryPoint) {
                1 -> {
                    showOverviewScreen()
                }
                2 -> {
                    showWatchlistScreen(false)
                }
                3 -> {
                    showOrderScreen(false)
                }
                4 -> {
                    showPortfolioScreen(false)
                }
            }
        } else when (navId) {

            R.id.navigation_overview -> {

                showOverviewScreen()

            }

            R.id.navigation_portfolio -> {

                showPortfolioScreen(hideMenu)

            }

            R.id.navigation_watchlist -> {

                showWatchlistScreen(hideMenu)

            }

            R.id.navigation_order -> {

                showOrderScreen(hideMenu)

            }

            R.id.navigation_menu -> {

                setupMenuToolbar()

            }
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // With no tracker there is no listener to remove, so nothing is created here.
        if (OrientationTracker.instance == null) {
            return
        }
        // Removal stops the shared tracker from calling into this destroyed activity.
        OrientationTracker.instance?.removeListener(this)
    }

    override fun onNewIntent(intent: Intent?) {
        // Handles message redirects for an already running instance like onCreate's redirect
        // branch, but returns silently when not logged in instead of going to login. setIntent is
        // not called, so getIntent still returns the launch intent.
        super.onNewIntent(intent)

        if (intent != null && intent.hasExtra("Redirect_Message")) {
            if(WebSocketManager.logonData == null){
                return
            }

            val isRedirectionFromMsg = intent.getBooleanExtra("Redirect_Message", false)
            val msgId = intent.getStringExtra("Msg_Id")
            val msgType = intent.getStringExtra("Msg_Type")
            val msgTitle = intent.getStringExtra("Msg_Title")
            if(isRedirectionFromMsg) {
                navigateToLanding()
                if(msgType == "Announcement") {
                    val intent = Intent(this, MessageActivity::class.java)
                    intent.putExtra("Msg_Id", msgId)

                    startActivityForResult(intent, -1)
                } else if(msgType == "Entitlement") {
                    val link = getString(R.string.domain) +
                            getString(R.string.news_url).format(Locale.US, msgId)
                    val intent = Intent(this, WebviewActivity::class.java)
                    intent.putExtra("link", link)
                    intent.putExtra("title", msgTitle)
                    startActivityForResult(intent, -1)
                }
            } else navigateToLanding()
        }
    }

    /**
     * Formatted totals for the landscape summaries; plValue and plPercent matter only by sign,
     * which picks the text colour in the bind*Summary methods.
     */
    inner class PortfolioRow {
        var totalMarketValue: String? = null
        var totalAvgCost: String? = null
        var totalPLValue: String? = null
        var realizedPLValue: String? = null
        var totalPLPercent: String? = null
        var plValue = 0
        var plPercent = 0
    }

        /**
         * Uses the passed activity's scope rather than this instance's; cancelling that scope
         * cancels the work and makes await throw CancellationException.
         */
        suspend fun collectUnrealized(
            activity: DashboardActivity,
            isFirst: Boolean,
            portfolios: List<UnrealizedPortfolio>
        ): PortfolioRow {
            // Runs unrealizedTotalCoroutine on the activity scope and suspends until its result is
            // ready. isFirst is passed through unchanged.
            return activity.scope.async(Dispatchers.IO) {
                activity.unrealizedTotalCoroutine(
                    isFirst,
                    portfolios
                )
            }.await()
        }

        /**
         * Needs unRealizedPortfolioLandActivityBinding assigned first, as onCreate's landscape
         * branch does; the select-all box gets a listener over the list the adapter shows.
         */
        fun setUnrealizedSelectAllListener(portfolio: List<UnrealizedPortfolio>) {
            initNotificationHelper()
            unRealizedPortfolioLandActivityBinding.checkBox.setOnCheckedChangeListener(
                UnrealizedSelectAllListener(this, portfolio)
            )
        }

        suspend fun collectRealized(
            activity: DashboardActivity,
            isFirst: Boolean,
            portfolios: List<RealizedPortfolio>
        ): PortfolioRow {
            // Same pattern as collectUnrealized, using realizedTotalCoroutine.
            return activity.scope.async(Dispatchers.IO) {
                activity.realizedTotalCoroutine(
                    isFirst,
                    portfolios
                )
            }.await()
        }

        /**
         * The realized select-all box uses SelectionListener with a fixed third argument of 0,
         * while the unrealized side has its own listener type.
         */
        fun setRealizedSelectAllListener(portfolio: List<RealizedPortfolio>) {
            initNotificationHelper()
            realizedPortfolioLandActivityBinding.checkBox.setOnCheckedChangeListener(
                SelectionListener(this, portfolio, 0)
            )
        }

    /**
     * Copies the four texts into the unrealized header and colours each change text by sign:
     * plValue 150 gives color5, -20 gives color6, 0 gives color3. plPercent colours the percent
     * text on its own, so the two colours can differ.
     */
    fun bindUnrealizedSummary(row: PortfolioRow) {
        unRealizedPortfolioLandActivityBinding.firstValueText.text = row.totalMarketValue
        unRealizedPortfolioLandActivityBinding.secondValueText.text = row.totalAvgCost
        unRealizedPortfolioLandActivityBinding.firstChangeText.text = row.totalPLValue
        unRealizedPortfolioLandActivityBinding.secondChangeText.text = row.totalPLPercent

        if(row.plValue > 0)
            unRealizedPortfolioLandActivityBinding.firstChangeText.setTextColor(ContextCompat.getColor(this, R.color.color5))
        else if(row.plValue < 0)
            unRealizedPortfolioLandActivityBinding.firstChangeText.setTextColor(ContextCompat.getColor(this, R.color.color6))
        else unRealizedPortfolioLandActivityBinding.firstChangeText.setTextColor(ContextCompat.getColor(this, R.color.color3))

        if(row.plPercent > 0)
            unRealizedPortfolioLandActivityBinding.secondChangeText.setTextColor(ContextCompat.getColor(this, R.color.color5))
        else if(row.plPercent < 0)
            unRealizedPortfolioLandActivityBinding.secondChangeText.setTextColor(ContextCompat.getColor(this, R.color.color6))
        else unRealizedPortfolioLandActivityBinding.secondChangeText.setTextColor(ContextCompat.getColor(this, R.color.color3))
    }

    /**
     * Shows only realizedPLValue; its colour follows plValue, not plPercent, with the same
     * positive, negative and zero choice.
     */
    fun bindRealizedSummary(row: PortfolioRow) {
        realizedPortfolioLandActivityBinding.secondText.text = row.realizedPLValue

        if(row.plValue > 0)
            realizedPortfolioLandActivityBinding.secondText.setTextColor(ContextCompat.getColor(this, R.color.color5))
        else if(row.plValue < 0)
            realizedPortfolioLandActivityBinding.secondText.setTextColor(ContextCompat.getColor(this, R.color.color6))
        else realizedPortfolioLandActivityBinding.secondText.setTextColor(ContextCompat.getColor(this, R.color.color3))
    }

}
