/*
 * Holds the views of a form layout rooted at a RelativeLayout: one button, three TextView labels
 * and three EditText inputs, each stored once in a public final field and reachable without
 * further lookups.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FormBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final EditText thirdInput;

  /**
   * Parameters are positional and several share a type. Swapping two TextView or two EditText
   * arguments still compiles but binds the wrong views, so callers must keep this exact order.
   */
  public FormBinding2(@NonNull RelativeLayout rootLayout, @NonNull Button button,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull EditText firstInput, @NonNull EditText secondInput, @NonNull EditText thirdInput,
      @NonNull TextView fourthText) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
