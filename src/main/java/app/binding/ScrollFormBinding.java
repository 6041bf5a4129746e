/*
 * Holds the views of a form inside a NestedScrollView root: four EditText inputs, a button and
 * three TextViews, each assigned once to a public final field. getRoot returns the scroll view, so
 * that is the view a caller attaches.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final EditText thirdInput;

  @NonNull
  public final EditText fourthInput;

  /**
   * Sixteen positional parameters mix layouts, inputs, labels and dividers. Fields are numbered by
   * their order among the stored views, so thirdText is the tenth argument and fourthInput the
   * fourteenth.
   */
  public ScrollFormBinding(@NonNull NestedScrollView rootScrollView,
      @NonNull EditText firstInput, @NonNull Button button, @NonNull RelativeLayout firstLayout,
      @NonNull RelativeLayout secondLayout, @NonNull EditText secondInput,
      @NonNull TextView firstText, @NonNull TextView headerText, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull EditText thirdInput, @NonNull View firstDivider,
      @NonNull View secondDivider, @NonNull EditText fourthInput, @NonNull TextView fourthText,
      @NonNull TextView fifthText) {
    this.rootScrollView = rootScrollView;
    this.firstInput = firstInput;
    this.button = button;
    this.secondInput = secondInput;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootScrollView;
  }
}
