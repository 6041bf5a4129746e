/*
 * Finds each required child of the activity_main root by id, in a fixed order, and passes the
 * found views as one array to the private constructor, which casts each slot to its field's type.
 * inflate creates the layout without a parent and then binds it. bind fails at the first id it
 * cannot find. The ids array in bind and the indices in the constructor must stay in step, so
 * adding, removing or reordering a view means editing both.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmenex.mystock.activities.R;

/**
 * Typed handles to activity_main, the shell MainActivity gives its screens: a toolbar (icon, second
 * icon, title, stock header, account label, watchlist, edit and refresh buttons, progress), a
 * divider, the content container, an overlay and a loading cover.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final ImageView overviewIcon;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final LinearLayout stockCodeLink;

  @NonNull
  public final TextView stockCodeText;

  @NonNull
  public final LinearLayout firstButton;

  @NonNull
  public final TextView loginLabel;

  @NonNull
  public final FrameLayout errorView;

  @NonNull
  public final ImageView watchlistButton;

  @NonNull
  public final LinearLayout headerActions;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout overlayLayout;

  @NonNull
  public final FrameLayout loading;

  /**
   * Each index must match the position of its id in bind's array. If they drift apart, the cast
   * throws ClassCastException, or, when the types happen to agree, the field holds the wrong view
   * without any error.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.toolbarIcon = (ImageView) views[0];
    this.overviewIcon = (ImageView) views[1];
    this.toolbarTitle = (TextView) views[2];
    this.contentView = (LinearLayout) views[3];
    this.stockName = (TextView) views[4];
    this.stockCodeLink = (LinearLayout) views[5];
    this.stockCodeText = (TextView) views[6];
    this.firstButton = (LinearLayout) views[7];
    this.loginLabel = (TextView) views[8];
    this.errorView = (FrameLayout) views[9];
    this.watchlistButton = (ImageView) views[10];
    this.headerActions = (LinearLayout) views[11];
    this.editButton = (ImageView) views[12];
    this.refreshButton = (ImageView) views[13];
    this.progress = (ProgressBar) views[14];
    // The divider is kept as a plain View with no cast, so any view class in the layout fits this
    // slot.
    this.divider = views[15];
    this.container = (FrameLayout) views[16];
    this.overlayLayout = (FrameLayout) views[17];
    this.loading = (FrameLayout) views[18];
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent, so the returned root is not attached to any view tree
    // and no parent's layout params apply to it.
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Same order as the fields the constructor fills.
    int[] ids = {R.id.toolbar_icon, R.id.overview_icon, R.id.toolbar_title, R.id.content_view,
        R.id.stock_name, R.id.stock_code_link, R.id.stock_code_text, R.id.first_button,
        R.id.login_label, R.id.error_view, R.id.watchlist_button, R.id.header_actions,
        R.id.edit_button, R.id.refresh_button, R.id.progress, R.id.divider, R.id.container,
        R.id.overlay_layout, R.id.loading};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findChildViewById searches the root's descendants for the id; a null result means the
      // layout lacks that view.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // The message carries the full resource name of the missing id. For example, a layout
        // without R.id.loading fails on the last pass of the loop, after the other eighteen ids
        // have been found.
        String resourceName = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
    }
    // The cast requires activity_main's root to be a RelativeLayout; any other root type throws
    // ClassCastException here.
    return new ActivityMainBinding((RelativeLayout) rootView, views);
  }
}
