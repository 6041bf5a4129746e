/*
 * Holds the views of one top-list page as final fields for callers to read, and getRoot returns
 * the outer LinearLayout. This class has no inflate or bind of its own, so whoever builds the
 * layout must find each view and pass it to the constructor in parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * One top-list page: six column titles over the rank list, the column switch and the image shown
 * when a list comes back empty.
 */
public final class PriceFragment implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView colTitle2;

  @NonNull
  public final TextView colTitle5;

  @NonNull
  public final TextView colTitle6;

  @NonNull
  public final ImageView emptyView;

  @NonNull
  public final RecyclerView rvRankList;

  @NonNull
  public final LinearLayout switchColView;

  @NonNull
  public final ImageView switchIV;

  /**
   * Arguments are positional and several share a type, so swapping two TextViews or two
   * LinearLayouts still compiles but binds the wrong view.
   */
  public PriceFragment(@NonNull LinearLayout rootView, @NonNull TextView colTitle1,
      @NonNull TextView colTitle2, @NonNull TextView colTitle3, @NonNull TextView colTitle4,
      @NonNull TextView colTitle5, @NonNull TextView colTitle6, @NonNull ImageView emptyView,
      @NonNull RecyclerView rvRankList, @NonNull LinearLayout switchColView,
      @NonNull ImageView switchIV, @NonNull LinearLayout tableHeader) {
    this.rootView = rootView;
    this.colTitle2 = colTitle2;
    this.colTitle5 = colTitle5;
    this.colTitle6 = colTitle6;
    this.emptyView = emptyView;
    this.rvRankList = rvRankList;
    this.switchColView = switchColView;
    this.switchIV = switchIV;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
