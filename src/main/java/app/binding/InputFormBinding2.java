/*
 * Stores the views of a small input layout: a root RelativeLayout, a button, two EditText fields
 * and two TextView labels, assigned once in the constructor and exposed as public finals.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class InputFormBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final EditText secondInput;

  /**
   * Inputs and labels alternate in the parameter list (input, text, text, input). A same-typed
   * argument passed in the wrong slot therefore compiles silently.
   */
  public InputFormBinding2(@NonNull RelativeLayout rootLayout, @NonNull Button button,
      @NonNull EditText firstInput, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull EditText secondInput) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.firstInput = firstInput;
    this.firstText = firstText;
    this.secondText = secondText;
    this.secondInput = secondInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
