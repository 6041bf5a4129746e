/*
 * Keeps a root RelativeLayout plus a NestedScrollView, an ImageView and a RecyclerView from the
 * same tree. The scroll view is a field of its own, separate from the root that getRoot returns.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ScrollListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Assigns each argument straight to its field with no lookup or check.
   */
  public ScrollListBinding(@NonNull RelativeLayout rootLayout,
      @NonNull NestedScrollView scrollView, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
