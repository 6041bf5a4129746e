/*
 * Exposes the RecyclerView of a RelativeLayout panel. The panel's close icon, titles and divider
 * are passed in but not kept as fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerPanelBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * The divider is typed as a plain View, so any view class fits that slot. Only rootView and list
   * are stored.
   */
  public RecyclerPanelBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView list,
      @NonNull ImageView closeIcon, @NonNull TextView titleCenter,
      @NonNull View divider, @NonNull TextView titleLeft) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
