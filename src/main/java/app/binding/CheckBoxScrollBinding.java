/*
 * Gives code direct access to six check boxes inside a NestedScrollView, so their checked state
 * can be read or set through fields. The binding is built once from views the caller supplies, and
 * getRoot hands back the scrolling container as the top of the layout.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class CheckBoxScrollBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final CheckBox checkBox1;

  @NonNull
  public final CheckBox checkBox2;

  @NonNull
  public final CheckBox checkBox3;

  @NonNull
  public final CheckBox checkBox4;

  @NonNull
  public final CheckBox checkBox5;

  @NonNull
  public final CheckBox checkBox6;

  /**
   * Check boxes and RelativeLayout rows are interleaved in this parameter list, and the row
   * parameters are not numbered in order (step, step3, step4, step2, step5, step6). Callers must
   * follow this exact order. Only the root and checkBox1 to checkBox6 are stored, each in the
   * field of the same name.
   */
  public CheckBoxScrollBinding(@NonNull NestedScrollView rootView, @NonNull CheckBox checkBox1,
      @NonNull RelativeLayout step, @NonNull CheckBox checkBox2,
      @NonNull CheckBox checkBox3, @NonNull RelativeLayout step3,
      @NonNull RelativeLayout step4, @NonNull CheckBox checkBox4,
      @NonNull CheckBox checkBox5, @NonNull RelativeLayout step2,
      @NonNull RelativeLayout step5, @NonNull RelativeLayout step6,
      @NonNull CheckBox checkBox6) {
    this.rootView = rootView;
    this.checkBox1 = checkBox1;
    this.checkBox2 = checkBox2;
    this.checkBox3 = checkBox3;
    this.checkBox4 = checkBox4;
    this.checkBox5 = checkBox5;
    this.checkBox6 = checkBox6;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
