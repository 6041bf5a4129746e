/*
 * Holds a TimeLineRecyclerView, a FrameLayout, an image and a Spinner under a RelativeLayout root,
 * so a screen can fill the spinner and reload the list from its selection. All views arrive
 * ready-made through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evmenex.mystock.activities.customview.TimelineRecyclerView.TimeLineRecyclerView;

public final class TimelineSpinnerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TimeLineRecyclerView timelineList;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Spinner spinner;

  /**
   * All five arguments are stored in the fields of the same name, in the order list, frame, image,
   * spinner after the root.
   */
  public TimelineSpinnerBinding(@NonNull RelativeLayout rootView,
      @NonNull TimeLineRecyclerView timelineList, @NonNull FrameLayout frame,
      @NonNull ImageView image, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.timelineList = timelineList;
    this.frame = frame;
    this.image = image;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
