/*
 * Pairs a LinearLayout root with an image and a RecyclerView, so a screen can attach an adapter
 * and react to the image through fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ImageListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView list;

  /**
   * Seven views come in, but only rootView, image and list are stored. The three TextViews and
   * statusRow must still be passed in this order for the call to compile.
   */
  public ImageListBinding(@NonNull LinearLayout rootView, @NonNull TextView countText,
      @NonNull TextView amountText, @NonNull TextView timeText, @NonNull ImageView image,
      @NonNull RecyclerView list, @NonNull LinearLayout statusRow) {
    this.rootView = rootView;
    this.image = image;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
