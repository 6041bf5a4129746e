/*
 * Shows the detail screen for one stock. onCreateView binds every child view by hand, and
 * onViewCreated restores stockIndex, stockCode and stockGeneral. In portrait only, it then
 * requests a business summary over the network and registers observers and seek-bar listeners on
 * per-index live data from WebSocketManager. Those helper objects receive this fragment so they
 * can call the public update methods. The update methods place the current price on the one-week,
 * one-month and ftw ranges and on the limit range, and label and color each distance to the high
 * or the upper limit. The binding exists only between onCreateView and onDestroyView, and
 * stockIndex must be set before any observer is registered.
 */
package app.stock

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.websocket.message.formatted.StockGeneralObj
import com.evmenex.mystock.activities.websocket.message.formatted.StockMarketObj
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale

import app.binding.FragmentStockBinding
import mapping.BaseFragment
import app.network.ApiFactory
import app.network.RetryWhenFunction
import app.format.PriceFormatter
import app.socket.WebSocketManager
import app.observers.RecyclerViewSetup
import app.observers.UiUpdateObserver
import app.observers.ScreenUpdateObserver
import app.observers.ChangeObserver
import app.observers.UpdateObserver
import app.observer.ObserverDispatcher
import app.calculator.CallbackHandler

class StockInfoFragment : BaseFragment() {

    /**
     * Set only by onCreateView after every child view is found, and cleared in onDestroyView so
     * the fragment holds no views past the view's life.
     */
    @JvmField var _binding: FragmentStockBinding? = null
    /**
     * The !! throws NullPointerException if this is read before onCreateView or after
     * onDestroyView, so every update method must run while the view exists.
     */
    val binding: FragmentStockBinding get() = _binding!!

    /**
     * Stays -1 until onViewCreated reads STOCK_INDEX from saved state or arguments. It picks which
     * per-index live data is observed and which warrant entry is cleared on destroy.
     */
    var stockIndex: Int = -1
    /**
     * While this is null, onViewCreated makes no business-summary request.
     */
    @JvmField var stockCode: String? = null
    /**
     * Restored only from saved state, never from arguments, and written back in
     * onSaveInstanceState.
     */
    @JvmField var stockGeneral: StockGeneralObj? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.stock_info_fragment, container, false)
        // Look up every child view; the first one missing is reported by its resource name
        var id = R.id.businessSummary
        // Each step sets id before its lookup, so a null result leaves the block through
        // return@run with id naming the missing view. The block ends in return root, so control
        // passes beyond it only when a lookup failed.
        run {
            val businessSummary = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.conversion_ratio
            val conversionRatio = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.cvBusinessSummary
            val cvBusinessSummary = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
            id = R.id.cvWarrant
            val cvWarrant = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
            id = R.id.cvWarrantListing
            val cvWarrantListing = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
            id = R.id.divider
            val divider = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.divider2
            val divider2 = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            id = R.id.exchange
            val exchange = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.exercise_price
            val exercisePrice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.ftw_indicator
            val ftwIndicator = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.ftwLast_price
            val ftwLastPrice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.ftw_uppersize
            val ftwUppersize = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.ftwhigh_date
            val ftwhighDate = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.ftwhigh_price
            val ftwhighPrice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.ftwlow_date
            val ftwlowDate = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.ftwlow_price
            val ftwlowPrice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.gearing
            val gearing = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.idss_val
            val idssVal = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.idss_vol
            val idssVol = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.info1
            val info1 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.info2
            val info2 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.info3
            val info3 = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.lblExpiredDate
            val lblExpiredDate = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.limit_indicator
            val limitIndicator = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.limitLast_price
            val limitLastPrice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.limit_uppersize
            val limitUppersize = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.listed
            val listed = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.lot_size
            val lotSize = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.lowerLimit_price
            val lowerLimitPrice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.marketcap
            val marketcap = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.om_indicator
            val omIndicator = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.omLast_price
            val omLastPrice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.om_uppersize
            val omUppersize = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.omhigh_date
            val omhighDate = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.omhigh_price
            val omhighPrice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.omlow_date
            val omlowDate = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.omlow_price
            val omlowPrice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.ow_indicator
            val owIndicator = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@run
            id = R.id.owLast_price
            val owLastPrice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.ow_uppersize
            val owUppersize = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.owhigh_date
            val owhighDate = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.owhigh_price
            val owhighPrice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.owlow_date
            val owlowDate = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.owlow_price
            val owlowPrice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.premium_rate
            val premiumRate = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.range_ftw
            val rangeFtw = ViewBindings.findChildViewById<SeekBar>(view, id) ?: return@run
            id = R.id.range_limit
            val rangeLimit = ViewBindings.findChildViewById<SeekBar>(view, id) ?: return@run
            id = R.id.range_om
            val rangeOm = ViewBindings.findChildViewById<SeekBar>(view, id) ?: return@run
            id = R.id.range_ow
            val rangeOw = ViewBindings.findChildViewById<SeekBar>(view, id) ?: return@run
            id = R.id.secondLayer
            val secondLayer = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.sector
            val sector = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.share
            val share = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.stock_name
            val stockName = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.sub
            val sub = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.top_info
            val topInfo = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.trans_val
            val transVal = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.upperLimit_price
            val upperLimitPrice = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.vwap_val
            val vwapVal = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.warrant_expired_date
            val warrantExpiredDate = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = R.id.warrant_list
            val warrantList = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@run

            // The layout root must be a NestedScrollView; otherwise the as cast throws
            // ClassCastException.
            val root = view as NestedScrollView
            // The arguments are positional and must follow the FragmentStockBinding constructor
            // order exactly. Swapping two views of the same type would still compile but would
            // bind the wrong widgets.
            _binding = FragmentStockBinding(
                root,
                businessSummary, conversionRatio, cvBusinessSummary, cvWarrant, cvWarrantListing,
                divider, divider2, exchange, exercisePrice, ftwIndicator,
                ftwLastPrice, ftwUppersize, ftwhighDate, ftwhighPrice, ftwlowDate,
                ftwlowPrice, gearing, idssVal, idssVol, info1,
                info2, info3, lblExpiredDate, limitIndicator,
                limitLastPrice, limitUppersize, listed, lotSize, lowerLimitPrice,
                marketcap, omIndicator, omLastPrice, omUppersize, omhighDate,
                omhighPrice, omlowDate, omlowPrice, owIndicator, owLastPrice,
                owUppersize, owhighDate, owhighPrice, owlowDate, owlowPrice,
                premiumRate, rangeFtw, rangeLimit, rangeOm, rangeOw, secondLayer,
                sector, share, stockName, sub, topInfo,
                transVal, upperLimitPrice, vwapVal, warrantExpiredDate, warrantList
            )
            return root
        }
        // Reached only after a failed lookup. getResourceName gives the package:type/name form of
        // the id for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Releases the WebSocketManager warrant data for stockIndex and the account data, then drops
     * the binding. stockIndex is whatever onViewCreated left, or -1 if it found none.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        WebSocketManager.clearWarrant(stockIndex)
        WebSocketManager.clearAccountData()

        _binding = null
    }

    /**
     * These three keys must match the strings onViewCreated reads back. super is called after the
     * values are in the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("STOCK_CODE", stockCode)
        outState.putInt("STOCK_INDEX", stockIndex)
        outState.putParcelable("STOCK_GENERAL", stockGeneral)

        super.onSaveInstanceState(outState)
    }

    /**
     * Restores identifiers first, then wires the network request, observers and listeners, all of
     * which depend on stockIndex and stockCode being final.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state is read before arguments, so arguments win for STOCK_INDEX and STOCK_CODE.
        // For example, saved index 3 and argument index 5 leave stockIndex at 5.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("STOCK_GENERAL")) {
                stockGeneral = savedInstanceState.getParcelable("STOCK_GENERAL")
            }

            if (savedInstanceState.containsKey("STOCK_INDEX")) {
                stockIndex = savedInstanceState.getInt("STOCK_INDEX")
            }

            if (savedInstanceState.containsKey("STOCK_CODE")) {
                stockCode = savedInstanceState.getString("STOCK_CODE")
            }
        }

        // Arguments carry no STOCK_GENERAL, so stockGeneral comes only from saved state.
        arguments?.let {
            if (it.containsKey("STOCK_INDEX")) {
                stockIndex = it.getInt("STOCK_INDEX")
            }

            if (it.containsKey("STOCK_CODE")) {
                stockCode = it.getString("STOCK_CODE")
            }
        }

        // Everything below runs only in portrait. In landscape the fragment makes no request,
        // registers no observers and sets no seek-bar listeners.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

            // Gives warrantList a linear layout manager, which a RecyclerView needs before it can
            // lay out any rows.
            RecyclerViewSetup.setLinearLayout(requireContext(), binding.warrantList)

            // The summary request is built only for a non-null stock code, which is passed with
            // the folder string resource to getBusinessSummary.
            stockCode?.let { it1 ->
                val context = requireContext()
                val stockApi = ApiFactory.createApi(context)

                val folder = context.getString(R.string.folder)
                // subscribeOn moves the request onto the io scheduler wherever it sits in the
                // chain. observeOn delivers results to the main thread, where both CallbackHandler
                // objects receive this fragment and touch its views. The retry policy wraps the
                // request before subscription.
                val dis = disposables
                // With a null disposables the safe call skips evaluating its argument, so
                // the request is never built or subscribed.
                dis?.add(stockApi.getBusinessSummary(folder, it1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .retryWhen(RetryWhenFunction(3, 30L))
                    .subscribeOn(Schedulers.io())
                    .subscribe(CallbackHandler(this@StockInfoFragment, 14),
                        app.account.CallbackHandler(this@StockInfoFragment, 14))
                )
            }

            // Each observe call is a safe-call chain, so a null liveData or a missing entry for
            // stockIndex registers nothing. With viewLifecycleOwner, LiveData stops delivery when
            // the view's lifecycle is destroyed, which happens before _binding is cleared.
            WebSocketManager.liveData?.stockGeneralByIndex?.get(stockIndex)?.observe(
                viewLifecycleOwner,
                UiUpdateObserver(this@StockInfoFragment, 2)
            )

            // The extended general data for the same index goes to a separate observer.
            WebSocketManager.liveData?.stockGeneralExByIndex?.get(stockIndex)?.observe(
                viewLifecycleOwner,
                ScreenUpdateObserver(this@StockInfoFragment, 3)
            )

            // Market updates for this index carry the last and reference prices that the range
            // methods read.
            WebSocketManager.liveData?.stockMarketByIndex?.get(stockIndex)?.observe(
                viewLifecycleOwner,
                ObserverDispatcher(this@StockInfoFragment, 5)
            )

            // Warrant data for this index goes to its own observer, also bound to the view
            // lifecycle.
            WebSocketManager.liveData?.warrantByIndex?.get(stockIndex)?.observe(
                viewLifecycleOwner,
                ChangeObserver(this@StockInfoFragment, 5)
            )

            // Unlike the others, the warrant list comes from one shared live data value and is not
            // looked up by stockIndex.
            WebSocketManager.liveData?.warrantListLiveData?.observe(
                viewLifecycleOwner,
                UpdateObserver(this@StockInfoFragment, 2)
            )

            // rangeLimit is disabled so the user cannot drag it, and its progress is set only by
            // updateLastPriceChange. The listener still receives those programmatic changes, with
            // fromUser false.
            binding.rangeLimit.isEnabled = false
            binding.rangeLimit.setOnSeekBarChangeListener(SeekBarListener(this@StockInfoFragment))

            // Each range bar gets its own listener object, which holds this fragment.
            binding.rangeFtw.setOnSeekBarChangeListener(OnFtwSeekBarChange(this@StockInfoFragment))

            binding.rangeOm.setOnSeekBarChangeListener(OnOneMonthSeekBarChange(this@StockInfoFragment))

            binding.rangeOw.setOnSeekBarChangeListener(OnOneWeekSeekBarChange(this@StockInfoFragment))
        }
    }

    companion object {
        /**
         * Zero serves both as the "no value" threshold for prices and as the sign boundary for
         * differences and trend.
         */
        const val INITIAL_INDEX = 0
    }

    /**
     * Fills the one-week row: low and high dates and prices, bar position, and the distance from
     * the current value up to the high as a signed, colored label.
     */
    fun updateOneWeekRange(
        stockMarketObj: StockMarketObj ,
        stockGeneralObj: StockGeneralObj
    ) {
        // Both bounds must be positive. If either is zero or below, nothing changes and the views
        // keep their previous text, progress and color.
        if (stockGeneralObj.oneWeekHighInt > INITIAL_INDEX
            && stockGeneralObj.oneWeekLowInt > INITIAL_INDEX
        ) {
            // A null date leaves the old text in place, while the price strings are assigned as
            // given.
            stockGeneralObj.oneWeekLowDate?.let { binding.owlowDate.text= it }
            stockGeneralObj.oneWeekHighDate?.let { binding.owhighDate.text = it }
            binding.owhighPrice.text = stockGeneralObj.oneWeekHigh
            binding.owlowPrice.text = stockGeneralObj.oneWeekLow

            // A zero last price falls back to the reference price, for both the bar position and
            // the difference.
            var value = stockMarketObj.lastInt
            if (value == INITIAL_INDEX) {
                value = stockMarketObj.referenceInt
            }

            // Values at or beyond the bounds pin the bar to 1 or 99, not 0 or 100. For example,
            // low 100 and value 95 give 1.
            if (value <= stockGeneralObj.oneWeekLowInt) {
                binding.rangeOw.progress = 1
            } else if (value >= stockGeneralObj.oneWeekHighInt) {
                binding.rangeOw.progress = 99
            } else {
                // Position in whole percent with integer division. Low 100, high 200 and value 157
                // give 57 * 100 / 100 = 57. Low 100, high 300 and value 101 give 100 / 200 = 0.
                // The value lies strictly between the bounds here, so high - low is at least 2.
                val high = stockGeneralObj.oneWeekHighInt
                val low = stockGeneralObj.oneWeekLowInt
                var percentage = 0
                try {
                    percentage = (value - low) * 100 / (high - low)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                binding.rangeOw.progress = percentage
            }

            // diff is the distance from the value up to the high. High 200 and value 157 give 43,
            // with a plus prefix and color5. At the high, diff is 0, with no prefix and black.
            val diff = stockGeneralObj.oneWeekHighInt - value
            var prefix = ""
            val colorIndicator: Int
            if (diff > INITIAL_INDEX) {
                prefix = "+"
                colorIndicator = 1
            } else if (diff < INITIAL_INDEX) {
                colorIndicator = -1
            } else {
                colorIndicator = 0
            }

            // Both helpers take integer prices. The label is the price text followed by the
            // percent text in parentheses, formatted with Locale.US.
            val price = PriceFormatter.appendPrice(prefix, diff)

            val percentage = PriceFormatter.formatChangePercentAlt("", stockGeneralObj.oneWeekHighInt, value)

            val text = String.format(Locale.US, "%s (%s)", price, percentage)
            binding.owUppersize.text = text

            val context = requireContext()

            // The color follows the sign of diff through colorIndicator: positive color5, negative
            // color6, zero black.
            if (colorIndicator > 0) {
                binding.owUppersize.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color5
                    )
                )
            } else if (colorIndicator < 0) {
                binding.owUppersize.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color6
                    )
                )
            } else {
                binding.owUppersize.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
            }
        }
    }

    /**
     * Follows the same steps as updateOneWeekRange, using the one-month fields, rangeOm and the om
     * views.
     */
    fun updateOneMonthRange(
        stockMarketObj: StockMarketObj,
        stockGeneralObj: StockGeneralObj
    ) {
        // If either one-month bound is not positive, the whole om row is left as it was.
        if (stockGeneralObj.oneMonthHighInt > INITIAL_INDEX
            && stockGeneralObj.oneMonthLowInt > INITIAL_INDEX
        ) {
            stockGeneralObj.oneMonthLowDate?.let { binding.omlowDate.text = it }
            stockGeneralObj.oneMonthHighDate?.let { binding.omhighDate.text = it }
            binding.omhighPrice.text = stockGeneralObj.oneMonthHigh
            binding.omlowPrice.text = stockGeneralObj.oneMonthLow

            // A zero last price falls back to the reference price here too.
            var value = stockMarketObj.lastInt
            if (value == INITIAL_INDEX) {
                value = stockMarketObj.referenceInt
            }

            // The bar pins to 1 at or below the low and to 99 at or above the high.
            if (value <= stockGeneralObj.oneMonthLowInt) {
                binding.rangeOm.progress = 1
            } else if (value >= stockGeneralObj.oneMonthHighInt) {
                binding.rangeOm.progress = 99
            } else {
                val high = stockGeneralObj.oneMonthHighInt
                val low = stockGeneralObj.oneMonthLowInt
                var percentage = 0
                try {
                    // For example, low 480, high 520 and value 490 give 10 * 100 / 40 = 25.
                    percentage = (value - low) * 100 / (high - low)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                binding.rangeOm.progress = percentage
            }

            // With high 520 and value 490, diff is 30, shown with a plus prefix and color5. A
            // value above the high gives a negative diff and color6.
            val diff = stockGeneralObj.oneMonthHighInt - value
            var prefix = ""
            val colorIndicator: Int
            if (diff > INITIAL_INDEX) {
                prefix = "+"
                colorIndicator = 1
            } else if (diff < INITIAL_INDEX) {
                colorIndicator = -1
            } else {
                colorIndicator = 0
            }

            val price = PriceFormatter.appendPrice(prefix, diff)

            val percentage = PriceFormatter.formatChangePercentAlt("", stockGeneralObj.oneMonthHighInt, value)

            val text = String.format(Locale.US, "%s (%s)", price, percentage)
            binding.omUppersize.text = text

            val context = requireContext()

            // omUppersize takes color5, color6 or black by the sign of diff.
            if (colorIndicator > 0) {
                binding.omUppersize.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color5
                    )
                )
            } else if (colorIndicator < 0) {
                binding.omUppersize.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color6
                    )
                )
            } else {
                binding.omUppersize.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
            }
        }
    }

    /**
     * Follows the same steps as updateOneWeekRange, using the ftWeek fields, rangeFtw and the ftw
     * views.
     */
    fun updateFtwRange(
        stockMarketObj: StockMarketObj,
        stockGeneralObj: StockGeneralObj
    ) {
        // Both ftWeek bounds must be positive, or the ftw row is not touched.
        if (stockGeneralObj.ftWeekHighInt > INITIAL_INDEX
            && stockGeneralObj.ftWeekLowInt > INITIAL_INDEX
        ) {

            stockGeneralObj.ftWeekLowDate?.let { binding.ftwlowDate.text = it }
            stockGeneralObj.ftWeekHighDate?.let { binding.ftwhighDate.text = it }
            binding.ftwhighPrice.text = stockGeneralObj.ftWeekHigh
            binding.ftwlowPrice.text = stockGeneralObj.ftWeekLow

            // The reference price stands in when the last price is zero.
            var value = stockMarketObj.lastInt
            if (value == INITIAL_INDEX) {
                value = stockMarketObj.referenceInt
            }

            // The bar pins to 1 or 99 at the bounds, so the ends are never set to 0 or 100 through
            // these branches.
            if (value <= stockGeneralObj.ftWeekLowInt) {
                binding.rangeFtw.progress = 1
            } else if (value >= stockGeneralObj.ftWeekHighInt) {
                binding.rangeFtw.progress = 99
            } else {
                val high = stockGeneralObj.ftWeekHighInt
                val low = stockGeneralObj.ftWeekLowInt
                var percentage = 0
                try {
                    // For example, low 1000, high 2000 and value 1999 give 999 * 100 / 1000 = 99,
                    // since integer division drops the fraction.
                    percentage = (value - low) * 100 / (high - low)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                binding.rangeFtw.progress = percentage
            }

            // diff runs from the current value up to the ftw high, so it is positive while the
            // price is below that high.
            val diff = stockGeneralObj.ftWeekHighInt - value
            var prefix = ""
            val colorIndicator: Int
            if (diff > INITIAL_INDEX) {
                prefix = "+"
                colorIndicator = 1
            } else if (diff < INITIAL_INDEX) {
                colorIndicator = -1
            } else {
                colorIndicator = 0
            }

            val price = PriceFormatter.appendPrice(prefix, diff)

            val percentage = PriceFormatter.formatChangePercentAlt("", stockGeneralObj.ftWeekHighInt, value)

            val text = String.format(Locale.US, "%s (%s)", price, percentage)
            binding.ftwUppersize.text = text

            val context = requireContext()

            // ftwUppersize takes color5, color6 or black by the sign of diff.
            if (colorIndicator > 0) {
                binding.ftwUppersize.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color5
                    )
                )
            } else if (colorIndicator < 0) {
                binding.ftwUppersize.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color6
                    )
                )
            } else {
                binding.ftwUppersize.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black
                    )
                )
            }
        }
    }

    /**
     * Places the current price between the limit prices on rangeLimit, labels its distance to the
     * upper limit, and colors the four last-price views by trend.
     */
    fun updateLastPriceChange(stockMarketObj: StockMarketObj) {
        // As in the range methods, a zero last price falls back to the reference price.
        var value = stockMarketObj.lastInt
        if (value == INITIAL_INDEX) {
            value = stockMarketObj.referenceInt
        }

        val upper = binding.upperLimitPrice.text.toString().toDouble() * 1000
        val lower = binding.lowerLimitPrice.text.toString().toDouble() * 1000

        // last holds the upper limit and reference the lower limit, each rounded to the nearest
        // whole unit.
        val last = Math.round(upper).toInt()
        val reference = Math.round(lower).toInt()

        // change is the upper limit minus the value. Upper 12340 and value 12000 give 340, with a
        // plus prefix and color5.
        val change = last - value
        // computeRatio receives both limits and the value, and its integer result becomes
        // rangeLimit's progress directly.
        val percentage = PriceFormatter.computeRatio(last, reference, value)
        binding.rangeLimit.progress = percentage

        var prefix = ""
        val colorIndicator: Int
        if (change > INITIAL_INDEX) {
            prefix = "+"
            colorIndicator = 1
        } else if (change < INITIAL_INDEX) {
            colorIndicator = -1
        } else {
            colorIndicator = 0
        }

        val price = PriceFormatter.appendPrice(prefix, change)

        // The percent in the label is taken against the upper limit, the same way the range
        // methods use their high.
        val rate = PriceFormatter.formatChangePercentAlt("", last, value)

        val text = String.format(Locale.US, "%s (%s)", price, rate)
        binding.limitUppersize.text = text

        val context = requireContext()

        // The four last-price views share one color chosen by the sign of trend. That choice is
        // separate from change, which colors only limitUppersize.
        if (stockMarketObj.trend > INITIAL_INDEX) {
            binding.limitLastPrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color5
                )
            )
            binding.ftwLastPrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color5
                )
            )
            binding.omLastPrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color5
                )
            )
            binding.owLastPrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color5
                )
            )
        } else if (stockMarketObj.trend < INITIAL_INDEX) {
            binding.limitLastPrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color6
                )
            )
            binding.ftwLastPrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color6
                )
            )
            binding.omLastPrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color6
                )
            )
            binding.owLastPrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color6
                )
            )
        } else {
            binding.limitLastPrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )
            binding.ftwLastPrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )
            binding.omLastPrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )
            binding.owLastPrice.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )
        }

        // limitUppersize follows the sign of change: positive color5, negative color6, zero black.
        if (colorIndicator > 0) {
            binding.limitUppersize.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color5
                )
            )
        } else if (colorIndicator < 0) {
            binding.limitUppersize.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color6
                )
            )
        } else {
            binding.limitUppersize.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.black
                )
            )
        }
    }
}
