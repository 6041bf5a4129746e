/*
 * Hosts a two-page pager of unrealized and realized portfolios under a shared header that shows
 * the selected client and the totals for the visible page. The client code, name and branch come
 * from saved state or, failing that, from the stored client of the logged-in user. Each refresh
 * path (restoreSelection with notify, onHiddenChanged, onResume) passes code and branch to
 * fetchPortfolio on whichever page fragments exist. The pages report totals back through
 * updateUnrealizedSummary and updateRealizedSummary, which cache them and draw them only when
 * their page is current, and both the selection and the cached totals round-trip through
 * onSaveInstanceState.
 */
package app.portfolio.realized

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.binding.FragmentIndexBinding
import app.dispatch2.TabConfigurator
import app.format.IntegerConverter
import app.observers.ScreenObserver
import app.socket.WebSocketManager
import mapping.BaseFragment
import java.util.Locale

class PortfolioGroupFragment : BaseFragment() {

    /**
     * Null before onCreateView and after onDestroyView; every binding!! access in this class
     * assumes the view exists.
     */
    @JvmField var binding: FragmentIndexBinding? = null

    lateinit var pagerAdapter: PortfolioPagerAdapter

    /**
     * Selection used for every fetchPortfolio call; branchCode may be filled from a client's
     * companyCode.
     */
    @JvmField var clientCode: String? = null
    @JvmField var clientName: String? = null
    @JvmField var branchCode: String? = null

    /**
     * When true, the next onResume skips its refetch and clears the flag, so it suppresses exactly
     * one refresh.
     */
    @JvmField var skipNextResume = false

    /**
     * Registered as a field initializer because Activity Result launchers must be registered
     * before the fragment is created; results go to ActivityResultHandler with this fragment and
     * 0.
     */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0))

    /**
     * Relies on FragmentStateAdapter tagging each page "f" plus its item id, which equals the
     * position by default; returns null until the pager has created that page.
     */
    fun getPageFragment(position: Int): Fragment? {
        return childFragmentManager.findFragmentByTag("f$position")
    }

    /**
     * Totals last reported by each page, kept while the other page is visible so the header can
     * show them later and so they survive in saved state.
     */
    var unrealizedPortfolio: String? = null
    var unrealizedTotalInvest: String? = null
    var unrealizedPlValue: String? = null

    var realizedPortfolio: String? = null
    var realizedTotalInvest: String? = null
    var realizedPlValue: String? = null

    /**
     * Restores only keys present in the bundle, so values already set stay when a key is absent.
     * If both code and name are still empty, the client is looked up from preferences and the
     * logon client list, and any missing link ends the method without touching the header. With
     * notify, both existing pages refetch for the resolved client.
     */
    fun restoreSelection(bundle: Bundle?, notify: Boolean) {
        bundle?.let {
            if (it.containsKey("SEL_CLIENT_CODE")) {
                clientCode = it.getString("SEL_CLIENT_CODE")
            }
            if (it.containsKey("SEL_CLIENT_NAME")) {
                clientName = it.getString("SEL_CLIENT_NAME")
            }
            if (it.containsKey("SEL_BRANCH_CODE")) {
                branchCode = it.getString("SEL_BRANCH_CODE")
            }
            if (it.containsKey("REALIZED_PORTFOLIO")) {
                realizedPortfolio = it.getString("REALIZED_PORTFOLIO")
            }
            if (it.containsKey("REALIZED_TOTALINVEST")) {
                realizedTotalInvest = it.getString("REALIZED_TOTALINVEST")
            }
            if (it.containsKey("REALIZED_PLVALUE")) {
                realizedPlValue = it.getString("REALIZED_PLVALUE")
            }
            if (it.containsKey("UNREALIZED_PORTFOLIO")) {
                unrealizedPortfolio = it.getString("UNREALIZED_PORTFOLIO")
            }
            if (it.containsKey("UNREALIZED_TOTALINVEST")) {
                unrealizedTotalInvest = it.getString("UNREALIZED_TOTALINVEST")
            }
            if (it.containsKey("UNREALIZED_PLVALUE")) {
                unrealizedPlValue = it.getString("UNREALIZED_PLVALUE")
            }
        }

        if (clientCode.isNullOrEmpty() && clientName.isNullOrEmpty()) {
            val eUser = IntegerConverter.preferences.getString("enc_user", "")
            if (eUser.isNullOrEmpty()) return
            // For example, a stored user value of abc gives the key abc_client, whose value must
            // equal some client's clientCode.
            val key = String.format(Locale.US, "%s_client", eUser)
            val setupClient = IntegerConverter.preferences.getString(key, "") ?: return
            val pd = WebSocketManager.logonData ?: return
            val clientList = pd.clientList ?: return

            val client = clientList.firstOrNull { it.clientCode == setupClient } ?: return
            clientCode = client.clientCode
            clientName = client.clientName
            branchCode = client.companyCode

            // Requires binding to be set, so this must run between onCreateView and onDestroyView.
            binding!!.accountname.text =
                String.format(Locale.US, "%s - %s", client.clientCode, client.clientName)

            // Fetching needs both the client code and its company code; a missing one returns
            // without fetching.
            if (notify) {
                val cc = client.clientCode ?: return
                val bc = client.companyCode ?: return

                val unrealized = getPageFragment(0)
                val realized = getPageFragment(1)

                if (unrealized is UnrealizedPortfolioFragment) {
                    unrealized.fetchPortfolio(cc, bc)
                }
                if (realized is RealizedPortfolioFragment) {
                    realized.fetchPortfolio(cc, bc)
                }
            }
        } else {
            // Reached when code or name is already known; the header shows both as they stand.
            binding!!.accountname.text =
                String.format(Locale.US, "%s - %s", clientCode, clientName)

            if (notify) {
                // Branch code is required too, since fetchPortfolio takes code and branch
                // together.
                if (clientCode == null || branchCode == null) return
                val unrealized = getPageFragment(0)
                val realized = getPageFragment(1)

                if (unrealized is UnrealizedPortfolioFragment) {
                    unrealized.fetchPortfolio(clientCode!!, branchCode!!)
                }
                if (realized is RealizedPortfolioFragment) {
                    realized.fetchPortfolio(clientCode!!, branchCode!!)
                }
            }
        }
    }

    /**
     * Always caches the realized totals, but rewrites the header only when page 1 is current, so a
     * report from the hidden page cannot overwrite the visible page's figures.
     */
    fun updateRealizedSummary(
        portfolio: String?,
        totalInvest: String?,
        plValue: String?
    ) {
        realizedPortfolio = portfolio
        realizedTotalInvest = totalInvest
        realizedPlValue = plValue

        if (binding!!.viewPager.currentItem == 1) {
            binding!!.plLabel.text = getString(R.string.realized_pl)
            // Each value gets an RM prefix, so 1,200.00 is shown as RM 1,200.00.
            binding!!.portfolioValue.text =
                String.format(Locale.US, "RM %s", portfolio)
            binding!!.investValue.text =
                String.format(Locale.US, "RM %s", totalInvest)
            binding!!.plValue.text =
                String.format(Locale.US, "RM %s", plValue)
        }
    }

    fun updateUnrealizedSummary(
        portfolio: String?,
        totalInvest: String?,
        plValue: String?
    ) {
        unrealizedPortfolio = portfolio
        unrealizedTotalInvest = totalInvest
        unrealizedPlValue = plValue

        // Page 0 is the unrealized page, matching PortfolioPagerAdapter.
        if (binding!!.viewPager.currentItem == 0) {
            binding!!.plLabel.text = getString(R.string.unrealized_pl)
            binding!!.portfolioValue.text =
                String.format(Locale.US, "RM %s", portfolio)
            binding!!.investValue.text =
                String.format(Locale.US, "RM %s", totalInvest)
            binding!!.plValue.text =
                String.format(Locale.US, "RM %s", plValue)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Views are looked up one by one; before each lookup missingId is set to the id being
        // sought, so a null result leaves run with that id for the exception below.
        val view = inflater.inflate(R.layout.fragment_portfoliogroup, container, false)
        // id of the last looked-up view, reported when that view is missing
        var missingId = R.id.accountLayout
        run {
            val accountLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.accountLayout) ?: return@run
            missingId = R.id.accountname
            val accountName = ViewBindings.findChildViewById<TextView>(view, R.id.accountname) ?: return@run
            missingId = R.id.content_viewpager
            val contentViewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.content_viewpager) ?: return@run
            missingId = R.id.drop_ic
            val dropIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.drop_ic) ?: return@run
            missingId = R.id.header_lay
            val headerLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.header_lay) ?: return@run
            missingId = R.id.indexchange
            val indexChange = ViewBindings.findChildViewById<TextView>(view, R.id.indexchange) ?: return@run
            missingId = R.id.indexchangerate
            val indexChangeRate = ViewBindings.findChildViewById<TextView>(view, R.id.indexchangerate) ?: return@run
            missingId = R.id.indexname
            val indexName = ViewBindings.findChildViewById<TextView>(view, R.id.indexname) ?: return@run
            missingId = R.id.indexprice
            val indexPrice = ViewBindings.findChildViewById<TextView>(view, R.id.indexprice) ?: return@run
            missingId = R.id.investvalue
            val investValue = ViewBindings.findChildViewById<TextView>(view, R.id.investvalue) ?: return@run
            missingId = R.id.ivTrend
            val trendIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.ivTrend) ?: return@run
            missingId = R.id.klci_tab
            val klciTab = ViewBindings.findChildViewById<LinearLayout>(view, R.id.klci_tab) ?: return@run
            missingId = R.id.pf_tabs
            val pfTabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.pf_tabs) ?: return@run
            missingId = R.id.portfolio_value
            val portfolioValue = ViewBindings.findChildViewById<TextView>(view, R.id.portfolio_value) ?: return@run
            missingId = R.id.sideview
            val sideView = ViewBindings.findChildViewById<View>(view, R.id.sideview) ?: return@run
            missingId = R.id.sideview1
            val sideView1 = ViewBindings.findChildViewById<View>(view, R.id.sideview1) ?: return@run
            missingId = R.id.textView
            val textView = ViewBindings.findChildViewById<TextView>(view, R.id.textView) ?: return@run
            missingId = R.id.textView2
            val textView2 = ViewBindings.findChildViewById<TextView>(view, R.id.textView2) ?: return@run
            missingId = R.id.unlpl
            val unlpl = ViewBindings.findChildViewById<TextView>(view, R.id.unlpl) ?: return@run

            // The cast assumes the layout root is a RelativeLayout; the return leaves onCreateView
            // itself because run is inline.
            val rootLayout = view as RelativeLayout
            binding = FragmentIndexBinding(
                rootLayout, accountLayout, accountName, contentViewPager, dropIcon, headerLayout,
                indexChange, indexChangeRate, indexName, indexPrice, investValue,
                trendIcon, klciTab, pfTabs, portfolioValue, sideView,
                sideView1, textView, textView2, unlpl
            )
            return rootLayout
        }
        // Reached only when some lookup returned null; the message names that view's resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops the fragment holding destroyed views; any later binding!!
        // throws until onCreateView runs again.
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Refetches both pages each time the fragment becomes visible, provided a complete
        // selection exists; exceptions are printed, not rethrown.
        if (!hidden) {
            try {
                if (clientCode.isNullOrEmpty() || branchCode.isNullOrEmpty()) return

                val unrealized = getPageFragment(0)
                val realized = getPageFragment(1)

                if (unrealized is UnrealizedPortfolioFragment) {
                    unrealized.fetchPortfolio(clientCode!!, branchCode!!)
                }
                if (realized is RealizedPortfolioFragment) {
                    realized.fetchPortfolio(clientCode!!, branchCode!!)
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Normal resumes refetch with the current selection; a flagged resume only clears the
        // flag.
        if (!skipNextResume) {
            if (clientCode.isNullOrEmpty() || branchCode.isNullOrEmpty()) return

            val unrealized = getPageFragment(0)
            val realized = getPageFragment(1)

            if (unrealized is UnrealizedPortfolioFragment) {
                unrealized.fetchPortfolio(clientCode!!, branchCode!!)
            }
            if (realized is RealizedPortfolioFragment) {
                realized.fetchPortfolio(clientCode!!, branchCode!!)
            }
        } else {
            skipNextResume = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Keys match those read in restoreSelection; null values are written too, so a restore
        // sets those fields back to null.
        outState.putString("SEL_CLIENT_CODE", clientCode)
        outState.putString("SEL_CLIENT_NAME", clientName)
        outState.putString("SEL_BRANCH_CODE", branchCode)

        outState.putString("REALIZED_PLVALUE", realizedPlValue)
        outState.putString("REALIZED_PORTFOLIO", realizedPortfolio)
        outState.putString("REALIZED_TOTALINVEST", realizedTotalInvest)

        outState.putString("UNREALIZED_PLVALUE", unrealizedPlValue)
        outState.putString("UNREALIZED_PORTFOLIO", unrealizedPortfolio)
        outState.putString("UNREALIZED_TOTALINVEST", unrealizedTotalInvest)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // notify is false because the pager adapter is not attached yet; onResume, which follows,
        // performs the fetch.
        restoreSelection(savedInstanceState, false)

        // Holds the orientation; all pager, tab, click and observer setup below happens only in
        // portrait.
        val nightMode = resources.configuration.orientation

        if (nightMode == Configuration.ORIENTATION_PORTRAIT) {
            val titleList = mutableListOf<String>().apply {
                add(getString(R.string.title_unrealized_pf))
                add(getString(R.string.title_realized_pf))
            }

            // The page count comes from titleList, so the two titles give the two pages.
            pagerAdapter = PortfolioPagerAdapter(this, titleList)

            val pager: ViewPager2 = binding!!.viewPager
            // With two pages, a limit of 1 keeps both fragments alive, so getPageFragment can
            // reach the hidden one.
            pager.offscreenPageLimit = 1
            // Swiping is off; pages change only through the tabs.
            pager.isUserInputEnabled = false

            pager.adapter = pagerAdapter

            val tabLayout: TabLayout = binding!!.tabLayout
            val mediator = TabLayoutMediator(
                tabLayout,
                pager,
                TabConfigurator(titleList, 1)
            )
            // Attach must follow setting pager.adapter, since TabLayoutMediator needs the adapter
            // when it attaches.
            mediator.attach()

            binding!!.accountLayout.setOnClickListener(AccountButtonListener(this))

            // Bound to the view lifecycle so the observer stops with the view; skipped when
            // liveData is null.
            WebSocketManager.liveData?.topIndexLive?.observe(viewLifecycleOwner,
                ScreenObserver(this, 1))

            pager.registerOnPageChangeCallback(PortfolioPageListener(this))
        }
    }

    companion object {
        const val INITIAL_TAB = 0

        /** The ActivityResultHandler kind of the account picked for this tab. */
        const val PORTFOLIO_MANAGEMENT = 0
    }
}
