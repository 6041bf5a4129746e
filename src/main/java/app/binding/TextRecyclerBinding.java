/*
 * Holds a text label, a RecyclerView and an image under a RelativeLayout root, so a screen can
 * show a heading, fill the list and react to the image through fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class TextRecyclerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageView image;

  /**
   * The image field is filled from the refreshIcon argument, so code reading image gets the view
   * passed in that last slot.
   */
  public TextRecyclerBinding(@NonNull RelativeLayout rootView, @NonNull TextView text,
      @NonNull RecyclerView list, @NonNull ImageView refreshIcon) {
    this.rootView = rootView;
    this.text = text;
    this.list = list;
    this.image = refreshIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
