package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Typed handles to a layout with a check box, two text views and a list under a relative root.
 */
public final class CheckBoxListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * firstText and secondText share a type, so swapping them still compiles and binds each field to
   * the other view.
   */
  public CheckBoxListBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout headerLayout, @NonNull CheckBox checkBox, @NonNull View divider,
      @NonNull LinearLayout footerLayout, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.checkBox = checkBox;
    this.firstText = firstText;
    this.secondText = secondText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Return the relative layout; it is the root view.
    return rootLayout;
  }
}
