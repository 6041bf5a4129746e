package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Typed handles to a layout exposing an image, a list and a spinner under a relative root.
 */
public final class ImageSpinnerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner spinner;

  /**
   * Arguments are positional; the last three have distinct types and are the ones stored in
   * fields.
   */
  public ImageSpinnerBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView headerText,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView captionText,
      @NonNull TextView footerText, @NonNull LinearLayout firstLayout, @NonNull View divider,
      @NonNull LinearLayout secondLayout, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull Spinner spinner) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The relative layout is returned as the root to attach to a parent.
    return rootLayout;
  }
}
