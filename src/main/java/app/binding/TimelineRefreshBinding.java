/*
 * Holds the views of a LinearLayout-rooted layout: a SwipeRefreshLayout, a TimeLineRecyclerView,
 * an EditText, an ImageView and a title TextView. Each is assigned once to a public final field.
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

public final class TimelineRefreshBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TimeLineRecyclerView timelineList;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * headerView accepts any view, and titleText accepts any TextView, an EditText included, so
   * those slots compile even with the wrong argument. getRoot returns the LinearLayout, not the
   * refresh layout.
   */
  public TimelineRefreshBinding(@NonNull LinearLayout rootLayout, @NonNull View headerView,
      @NonNull TextView titleText, @NonNull TimeLineRecyclerView timelineList,
      @NonNull EditText searchInput, @NonNull ImageView imageView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.timelineList = timelineList;
    this.searchInput = searchInput;
    this.imageView = imageView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
