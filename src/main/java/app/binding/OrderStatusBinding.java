/*
 * Holds the order status screen's views as final fields, set once by the constructor under
 * screen-side names. For example, indexprice becomes valueText, indexchange becomes changeText and
 * indexchangerate becomes percentText. getRoot returns the RelativeLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds fragment_orderstatus: the account row, the index strip (indexname, indexprice, indexchange,
 * indexchangerate, ivTrend) and the order tabs with their pager. The drop icon and the index tab
 * are looked up but not kept.
 */
public final class OrderStatusBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout accountLayout;

  @NonNull
  public final TextView accountname;

  /**
   * contentViewpager and orderTabs are independent widgets; nothing here connects the tabs to the
   * pager's pages.
   */
  @NonNull
  public final ViewPager2 contentViewpager;

  @NonNull
  public final TextView changeText;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView trendIcon;

  @NonNull
  public final TabLayout orderTabs;

  /**
   * The index TextViews arrive in layout-id order (change, rate, name, price), which differs from
   * the field order, so a swap between these same-typed parameters compiles without error.
   */
  public OrderStatusBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout accountLayout,
      @NonNull TextView accountname, @NonNull ViewPager2 contentViewpager,
      @NonNull ImageView dropIc, @NonNull TextView indexchange,
      @NonNull TextView indexchangerate, @NonNull TextView indexname,
      @NonNull TextView indexprice, @NonNull ImageView ivTrend,
      @NonNull LinearLayout klciTab, @NonNull TabLayout orderTabs) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.accountname = accountname;
    this.contentViewpager = contentViewpager;
    this.changeText = indexchange;
    this.percentText = indexchangerate;
    this.nameText = indexname;
    // valueText holds the index price view, not an account or order value.
    this.valueText = indexprice;
    this.trendIcon = ivTrend;
    this.orderTabs = orderTabs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
