/*
 * Gives access to one RecyclerView under a RelativeLayout root, while the constructor also takes
 * the header labels and row that surround it in the layout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerOnlyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  /**
   * Nine views come in: six TextViews, the list and a header row. Only the root and the
   * RecyclerView are stored, so the labels cannot be reached through this binding.
   */
  public RecyclerOnlyBinding(@NonNull RelativeLayout rootView, @NonNull TextView labelOne,
      @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView secondaryLabelOne, @NonNull TextView secondaryLabelTwo,
      @NonNull TextView secondaryLabelThree, @NonNull RecyclerView list,
      @NonNull LinearLayout headerRow) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
