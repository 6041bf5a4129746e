/*
 * Holds the stock screen's views that code reads or writes; the caller looks them up and passes
 * them in. The constructor takes one argument for each id in the layout, including containers such
 * as the app bar, the collapsing toolbar, the fragment container and several layouts, but it keeps
 * only the arguments that have a field and drops the rest. Nothing in the class looks views up or
 * checks them. Many neighbouring arguments share the type TextView, so swapping two of them still
 * compiles but shows each value in the other's view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Typed handles to the stock screen: the index strip, the stock's price header, the legends, the
 * buy and sell buttons and the tabs over the page container.
 */
public final class ActivityStockBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView buyRateText;

  @NonNull
  public final LinearLayout buy;

  @NonNull
  public final TextView closeText;

  /**
   * The divider is typed as a plain View, so any view class in the layout fits it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView highText;

  @NonNull
  public final TextView txtIndexChange;

  @NonNull
  public final TextView txtIndexChangePercent;

  @NonNull
  public final TextView txtIndexName;

  @NonNull
  public final TextView txtIndexValue;

  @NonNull
  public final ImageView imgIndexTrend;

  @NonNull
  public final TextView lowText;

  @NonNull
  public final TextView openPrice;

  @NonNull
  public final TextView changeText;

  @NonNull
  public final TextView changePercentText;

  @NonNull
  public final ImageView trendImage;

  /**
   * rvLegends gets no adapter here; code that shows the legends must set one before any rows
   * appear.
   */
  @NonNull
  public final RecyclerView rvLegends;

  @NonNull
  public final LinearLayout sell;

  @NonNull
  public final TextView lastPriceText;

  /**
   * tabLayout is kept, but the fragment container under it is dropped by the constructor, so code
   * that switches tab pages cannot reach the container through this binding.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView theoreticalOpenPriceText;

  @NonNull
  public final TextView valueTradedText;

  @NonNull
  public final TextView volumeTradedText;

  /**
   * Arguments follow the layout's ids in alphabetical order; the root comes first and again in
   * its own place.
   */
  public ActivityStockBinding(@NonNull RelativeLayout rootLayout,
      @NonNull AppBarLayout appbarLayout, @NonNull TextView buyRateText,
      @NonNull LinearLayout buy, @NonNull TextView buyPrice, @NonNull TextView closeText,
      @NonNull CollapsingToolbarLayout collapseLayout,
      @NonNull FragmentContainerView contentFragment, @NonNull View divider,
      @NonNull TextView highText, @NonNull TextView txtIndexChange,
      @NonNull TextView txtIndexChangePercent, @NonNull TextView txtIndexName,
      @NonNull TextView txtIndexValue, @NonNull ImageView imgIndexTrend,
      @NonNull LinearLayout klciTab, @NonNull TextView lowText, @NonNull RelativeLayout mainLayout,
      @NonNull TextView openPrice, @NonNull TextView changeText,
      @NonNull TextView changePercentText, @NonNull ImageView trendImage,
      @NonNull RecyclerView rvLegends, @NonNull LinearLayout sell, @NonNull TextView sellPrice,
      @NonNull TextView lastPriceText, @NonNull TabLayout tabLayout,
      @NonNull LinearLayout topInfo, @NonNull TextView theoreticalOpenPriceText,
      @NonNull RelativeLayout topView, @NonNull LinearLayout tradeLayout,
      @NonNull TextView valueTradedText, @NonNull TextView volumeTradedText) {
    // The constructor stores 23 of its 33 arguments. The ten it drops are appbarLayout,
    // collapseLayout, contentFragment, buyPrice, sellPrice and the five layouts klciTab,
    // mainLayout, topInfo, topView and tradeLayout. Reaching any of these later means adding a
    // field and an assignment here.
    this.rootLayout = rootLayout;
    // buyRateText is stored, while buyPrice, its TextView neighbour among the arguments, is
    // discarded. A caller that swaps those two arguments would fill this field with the wrong text
    // view, and the compiler would not notice.
    this.buyRateText = buyRateText;
    this.buy = buy;
    this.closeText = closeText;
    this.divider = divider;
    this.highText = highText;
    this.txtIndexChange = txtIndexChange;
    this.txtIndexChangePercent = txtIndexChangePercent;
    this.txtIndexName = txtIndexName;
    this.txtIndexValue = txtIndexValue;
    this.imgIndexTrend = imgIndexTrend;
    this.lowText = lowText;
    this.openPrice = openPrice;
    this.changeText = changeText;
    this.changePercentText = changePercentText;
    this.trendImage = trendImage;
    this.rvLegends = rvLegends;
    this.sell = sell;
    this.lastPriceText = lastPriceText;
    this.tabLayout = tabLayout;
    this.theoreticalOpenPriceText = theoreticalOpenPriceText;
    this.valueTradedText = valueTradedText;
    this.volumeTradedText = volumeTradedText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The method returns the first constructor argument, so callers must pass the layout's root
    // there for the screen to show the whole page when getRoot() is added to a view tree.
    return rootLayout;
  }
}
