/*
 * Holds a RelativeLayout root with a ViewPager2 and a TabLayout inside it. Unlike
 * TabLayoutPagerBinding, the constructor takes the pager before the tab layout, so argument order
 * differs between the two.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  public TabPagerBinding2(@NonNull RelativeLayout rootLayout, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabLayout) {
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
