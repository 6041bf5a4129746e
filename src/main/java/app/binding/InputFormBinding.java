/*
 * Exposes a button, three EditTexts and four TextViews under a RelativeLayout root, so form code
 * can read each input and set each label through its own field. Nothing is looked up here; the
 * views arrive ready-made.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class InputFormBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final EditText input2;

  @NonNull
  public final EditText input3;

  @NonNull
  public final TextView label4;

  /**
   * All nine arguments are stored in the fields of the same name. After the button and first
   * input, the order is label, label2, label3, input2, input3, label4. Because the labels and
   * inputs share types, a misordered call compiles and binds the wrong views.
   */
  public InputFormBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull EditText input, @NonNull TextView label, @NonNull TextView label2,
      @NonNull TextView label3, @NonNull EditText input2, @NonNull EditText input3,
      @NonNull TextView label4) {
    this.rootView = rootView;
    this.button = button;
    this.input = input;
    this.label = label;
    this.label2 = label2;
    this.label3 = label3;
    this.input2 = input2;
    this.input3 = input3;
    this.label4 = label4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
