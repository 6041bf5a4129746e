/*
 * Gives typed access to the portfolio screen's views under names chosen by the screen rather than
 * by the layout ids. The constructor receives each view under its layout id and stores it under
 * the screen name, for example indexprice into indexText and pfTabs into tabLayout. getRoot
 * returns the RelativeLayout root.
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
 * Binds fragment_portfoliogroup: the index strip, the account row, the portfolio summary (value,
 * investment and the P/L label unlpl with its value textView2) and the unrealized/realized tabs
 * with their pager.
 */
public final class FragmentIndexBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout accountLayout;

  @NonNull
  public final TextView accountname;

  /**
   * The pager and tabLayout are separate widgets, and nothing here links them; a TabLayoutMediator
   * or similar must connect the tabs to the pages.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView changeText;

  @NonNull
  public final TextView changePercentText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final TextView investValue;

  @NonNull
  public final ImageView trendIcon;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView portfolioValue;

  @NonNull
  public final TextView plValue;

  @NonNull
  public final TextView plLabel;

  /**
   * Parameters arrive in layout-id order. A swap between same-typed TextViews such as indexchange
   * and indexchangerate still compiles and puts each value in the other's field.
   */
  public FragmentIndexBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout accountLayout, @NonNull TextView accountname,
      @NonNull ViewPager2 contentViewpager, @NonNull ImageView dropIc,
      @NonNull LinearLayout headerLay, @NonNull TextView indexchange,
      @NonNull TextView indexchangerate, @NonNull TextView indexname,
      @NonNull TextView indexprice, @NonNull TextView investvalue, @NonNull ImageView ivTrend,
      @NonNull LinearLayout klciTab, @NonNull TabLayout pfTabs,
      @NonNull TextView portfolioValue, @NonNull View sideview, @NonNull View sideview1,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView unlpl) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.accountname = accountname;
    this.viewPager = contentViewpager;
    this.changeText = indexchange;
    this.changePercentText = indexchangerate;
    this.nameText = indexname;
    this.indexText = indexprice;
    this.investValue = investvalue;
    this.trendIcon = ivTrend;
    this.tabLayout = pfTabs;
    this.portfolioValue = portfolioValue;
    // textView2 becomes plValue and unlpl becomes plLabel; the plain textView argument has no
    // field.
    this.plValue = textView2;
    this.plLabel = unlpl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
