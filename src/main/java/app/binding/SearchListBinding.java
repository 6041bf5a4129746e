/*
 * Holds a RecyclerView and an EditText under a RelativeLayout root, so a screen can filter or
 * refresh the list from the input's text through the two fields.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SearchListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final EditText input;

  /**
   * Of five arguments, rootView, list and input are stored, and the close icon and header layout
   * are dropped.
   */
  public SearchListBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView list,
      @NonNull EditText input, @NonNull ImageView closeIcon,
      @NonNull LinearLayout header) {
    this.rootView = rootView;
    this.list = list;
    this.input = input;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
