/*
 * Holds a RelativeLayout root with a title TextView, a ViewPager2, a nested RelativeLayout row and
 * a TabLayout, each stored once in a final field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TitlePagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RelativeLayout secondRow;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * There are seven positional arguments. titleText and captionText are both TextViews, and
   * rootLayout and secondRow are both RelativeLayouts, so exchanging either pair compiles and
   * binds the wrong view.
   */
  public TitlePagerBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView titleText,
      @NonNull ViewPager2 pager, @NonNull ImageView imageView,
      @NonNull RelativeLayout secondRow, @NonNull TabLayout tabLayout,
      @NonNull TextView captionText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.pager = pager;
    this.secondRow = secondRow;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
