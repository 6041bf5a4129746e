/*
 * Holds an image, a RecyclerView and a Spinner under a RelativeLayout root, so a screen can fill
 * the spinner's choices and reload the list from the selected item through fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SpinnerListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Spinner spinner;

  /**
   * All four arguments are stored in the fields of the same name, in the order image, list,
   * spinner.
   */
  public SpinnerListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull RecyclerView list, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.image = image;
    this.list = list;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
