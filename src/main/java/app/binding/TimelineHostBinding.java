/*
 * Holds the views of a layout rooted at a NestedScrollableHost: a TimeLineRecyclerView, an
 * ImageView and a Spinner. Each is stored once in a final field, and getRoot returns the host.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evmenex.mystock.activities.customview.NestedScrollableHost;
import com.evmenex.mystock.activities.customview.TimelineRecyclerView.TimeLineRecyclerView;

public final class TimelineHostBinding implements ViewBinding {
  @NonNull
  public final NestedScrollableHost rootHost;

  @NonNull
  public final TimeLineRecyclerView timelineList;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Spinner spinner;

  /**
   * The five parameters mostly have distinct types, so the compiler catches a wrong order, except
   * for the View slot, which accepts any view.
   */
  public TimelineHostBinding(@NonNull NestedScrollableHost rootHost,
      @NonNull TimeLineRecyclerView timelineList, @NonNull View headerView,
      @NonNull ImageView imageView, @NonNull Spinner spinner) {
    this.rootHost = rootHost;
    this.timelineList = timelineList;
    this.imageView = imageView;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootHost;
  }
}
