/*
 * Pairs a RecyclerView with an image under a LinearLayout root, so code can set the list adapter
 * and handle the image through fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView image;

  /**
   * All three arguments are stored as given, with the list passed before the image.
   */
  public RecyclerImageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView list,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.list = list;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
