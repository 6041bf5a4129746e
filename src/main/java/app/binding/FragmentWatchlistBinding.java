/*
 * Holds the watchlist screen's views as final fields, set once by the constructor; getRoot returns
 * rootLayout, the RelativeLayout that holds them all. The header LinearLayout and the tabsLayout
 * RelativeLayout are passed in but get no field, so only their children can be reached.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * Typed handles to the watchlist screen: the index header, the group tabs with their add button,
 * the add-stock link and the pager of group pages.
 */
public final class FragmentWatchlistBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView addStock;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView indexChange;

  @NonNull
  public final TextView indexChangeRate;

  @NonNull
  public final TextView indexName;

  @NonNull
  public final TextView indexPrice;

  /**
   * addGroupButton and priceChange are ImageViews. priceChange is an icon, not text, unlike the
   * index TextViews above it.
   */
  @NonNull
  public final ImageView addGroupButton;

  @NonNull
  public final ImageView priceChange;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * indexChange, indexChangeRate, indexName and indexPrice are adjacent TextView parameters, so a
   * swap at the call site compiles and shows each value in the wrong place.
   */
  public FragmentWatchlistBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView addStock,
      @NonNull ViewPager2 viewPager, @NonNull LinearLayout header, @NonNull TextView indexChange,
      @NonNull TextView indexChangeRate, @NonNull TextView indexName,
      @NonNull TextView indexPrice, @NonNull ImageView addGroupButton,
      @NonNull ImageView priceChange, @NonNull RelativeLayout tabsLayout,
      @NonNull TabLayout tabLayout) {
    this.rootLayout = rootLayout;
    this.addStock = addStock;
    this.viewPager = viewPager;
    this.indexChange = indexChange;
    this.indexChangeRate = indexChangeRate;
    this.indexName = indexName;
    this.indexPrice = indexPrice;
    this.addGroupButton = addGroupButton;
    this.priceChange = priceChange;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
