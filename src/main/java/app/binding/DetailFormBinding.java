/*
 * Holds typed references to the trade form's views so callers reach them as fields instead of by
 * id look-ups. The constructor is the only way in: it receives every view already found and stores
 * a subset in final fields, and getRoot returns the NestedScrollView that wraps the form. Nothing
 * here looks views up, inflates or validates, so whoever calls the constructor must supply each
 * view from the same inflated tree.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the trade form (fragment_trade) inside a NestedScrollView. Fields are named after the
 * layout ids.
 */
public final class DetailFormBinding implements ViewBinding {

    /**
     * buyQueueList and sellQueueList are separate RecyclerViews, so each needs its own adapter and
     * layout manager before it shows any rows.
     */
    @NonNull
    public final RecyclerView buyQueueList;

    @NonNull
    public final RecyclerView sellQueueList;

    @NonNull
    public final TextView orderType;

    /**
     * orderPrice, orderQuantity and stopPrice are the form's three EditTexts; their getText()
     * returns an Editable that the caller must parse into a number itself.
     */
    @NonNull
    public final EditText orderPrice;

    @NonNull
    public final Button orderPreview;

    /**
     * The four step controls are ImageViews, not Buttons, and react to taps only once a click
     * listener is set; plus/minus and plusStop/minusStop are two separate pairs.
     */
    @NonNull
    public final ImageView plusStop;

    @NonNull
    public final ImageView minus;

    @NonNull
    public final EditText orderQuantity;

    /**
     * orderTypeView and stopPriceLayout are RelativeLayout containers, so changing the visibility
     * of one shows or hides every view inside it at once.
     */
    @NonNull
    public final RelativeLayout orderTypeView;
    @NonNull
    public final RelativeLayout stopPriceLayout;

    @NonNull
    public final TextView tradingLimit;

    @NonNull
    public final ImageView priceIndicator;

    @NonNull
    public final TextView totalBuyVolume;

    @NonNull
    public final Button btnBuy;

    @NonNull
    public final Button btnSell;

    @NonNull
    public final RecyclerView odListing;

    @NonNull
    public final ImageView odRefresh;

    /**
     * The form's outermost view; getRoot returns it for attaching the whole form to a parent.
     */
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final ImageView odMore;

    /**
     * A Spinner shows nothing until the caller gives it an adapter with its choices.
     */
    @NonNull
    public final Spinner spinnerModality;

    @NonNull
    public final TextView stkName;

    @NonNull
    public final TextView stockPrice;

    @NonNull
    public final EditText stopPrice;

    @NonNull
    public final TextView priceChangeRate;

    @NonNull
    public final TextView priceChange;

    @NonNull
    public final TextView volValue;

    @NonNull
    public final ImageView plus;

    @NonNull
    public final TextView totalSellVolume;

    @NonNull
    public final ImageView minusStop;

    @NonNull
    public final TextView tradingLimitVal;

    /**
     * Many arguments share a type, so a swap at the call site still compiles and binds the wrong
     * view; keep the argument order in step with the layout.
     */
    public DetailFormBinding(@NonNull NestedScrollView rootView, @NonNull Button btnBuy,
                               @NonNull Button btnSell, @NonNull RecyclerView buyQueueList,
                               @NonNull ImageView exchange, @NonNull ConstraintLayout idConstLayout,
                               @NonNull ImageView minus, @NonNull ImageView minusStop,
                               @NonNull RecyclerView odListing, @NonNull ImageView odMore,
                               @NonNull ImageView odRefresh, @NonNull Button orderPreview,
                               @NonNull EditText orderPrice, @NonNull EditText orderQuantity,
                               @NonNull TextView orderType, @NonNull ImageView orderTypeDrop,
                               @NonNull RelativeLayout orderTypeView, @NonNull ImageView plus,
                               @NonNull ImageView plusStop, @NonNull TextView priceChange,
                               @NonNull TextView priceChangeRate, @NonNull ImageView priceIndicator,
                               @NonNull RecyclerView sellQueueList, @NonNull Spinner spinnerModality,
                               @NonNull TextView stkName, @NonNull TextView stockPrice,
                               @NonNull EditText stopPrice, @NonNull RelativeLayout stopPriceLayout,
                               @NonNull TextView totalBuyVolume, @NonNull TextView totalSellVolume,
                               @NonNull TextView tradingLimit, @NonNull TextView tradingLimitVal,
                               @NonNull TextView vol, @NonNull TextView volValue) {
        // Fields are assigned in neither parameter nor declaration order; only the name on each
        // side matters. The parameters exchange, idConstLayout, orderTypeDrop and vol have no
        // field here, so they cannot be reached through this binding.
        this.rootView = rootView;
        this.btnBuy = btnBuy;
        this.btnSell = btnSell;
        this.buyQueueList = buyQueueList;
        this.plusStop = plusStop;
        this.priceIndicator = priceIndicator;
        this.odListing = odListing;
        this.odMore = odMore;
        this.odRefresh = odRefresh;
        this.orderPreview = orderPreview;
        this.orderPrice = orderPrice;
        this.priceChangeRate = priceChangeRate;
        this.orderType = orderType;
        this.stopPrice = stopPrice;
        this.orderQuantity = orderQuantity;
        this.orderTypeView = orderTypeView;
        this.plus = plus;
        this.minus = minus;
        this.tradingLimit = tradingLimit;
        this.priceChange = priceChange;
        this.minusStop = minusStop;
        this.sellQueueList = sellQueueList;
        this.spinnerModality = spinnerModality;
        this.stkName = stkName;
        this.stockPrice = stockPrice;
        this.volValue = volValue;
        this.tradingLimitVal = tradingLimitVal;
        this.stopPriceLayout = stopPriceLayout;
        this.totalBuyVolume = totalBuyVolume;
        this.totalSellVolume = totalSellVolume;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the scroll view, not the ConstraintLayout passed as idConstLayout, so padding or
        // listeners set on the root apply to the scroll container.
        return rootView;
    }

}
