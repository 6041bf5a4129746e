/*
 * Holds direct references to four views of one inflated layout: a root RelativeLayout, a button, a
 * nested RelativeLayout and a RecyclerView. Each is set once by the constructor and never
 * reassigned.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ButtonContentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  public ButtonContentBinding(@NonNull RelativeLayout rootLayout, @NonNull Button button,
      @NonNull RelativeLayout contentLayout, @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
  }

  /**
   * Meets the ViewBinding contract by returning the outermost RelativeLayout, which is the view to
   * attach when showing this layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
