/*
 * Keeps a RelativeLayout root with a ViewPager2 and a TabLayout, each stored once. The constructor
 * also takes an IndexRowBinding between the pager and the tab layout, so callers must build that
 * binding before constructing this one.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerExtraBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  public TabPagerExtraBinding(@NonNull RelativeLayout rootLayout, @NonNull ViewPager2 pager,
      @NonNull IndexRowBinding indexRow, @NonNull TabLayout tabLayout) {
    this.rootLayout = rootLayout;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
