/*
 * Pairs a TimeLineRecyclerView with an image under a RelativeLayout root, so a screen can set up
 * the list and handle the image through two fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evmenex.mystock.activities.customview.TimelineRecyclerView.TimeLineRecyclerView;

public final class TimelineListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TimeLineRecyclerView timelineList;

  @NonNull
  public final ImageView image;

  /**
   * All three arguments are stored in the fields of the same name.
   */
  public TimelineListBinding(@NonNull RelativeLayout rootView,
      @NonNull TimeLineRecyclerView timelineList, @NonNull ImageView image) {
    this.rootView = rootView;
    this.timelineList = timelineList;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
