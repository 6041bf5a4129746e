/*
 * Gives a screen direct access to a SwipeRefreshLayout, a TimeLineRecyclerView, a title, a text
 * input and an image under a LinearLayout root. Pull-to-refresh, list filling and header updates
 * are then driven through these fields rather than view lookups.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.evmenex.mystock.activities.customview.TimelineRecyclerView.TimeLineRecyclerView;

public final class SwipeTimelineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TimeLineRecyclerView timelineList;

  @NonNull
  public final TextView title;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView image;

  /**
   * A SwipeRefreshLayout calls its OnRefreshListener when the user pulls down and keeps showing
   * its spinner until setRefreshing(false) is called.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Seven views come in, and six are stored. The line view is accepted as a plain View and not
   * kept.
   */
  public SwipeTimelineBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull TimeLineRecyclerView timelineList, @NonNull TextView title,
      @NonNull EditText input, @NonNull ImageView image,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.timelineList = timelineList;
    this.title = title;
    this.input = input;
    this.image = image;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
