/*
 * Pairs a root LinearLayout with the ViewPager2 it contains. Both references are set once in the
 * constructor, and getRoot returns the LinearLayout as the view to attach.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ViewPager2 pager;

  public PagerContainerBinding(@NonNull LinearLayout rootLayout, @NonNull ViewPager2 pager) {
    this.rootLayout = rootLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
