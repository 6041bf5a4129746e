/*
 * Holds the views of a long form whose root is a NestedScrollView: three EditText inputs, one
 * button and eleven TextViews, all kept as public final fields. The constructor receives
 * twenty-three views and copies the ones it holds into fields. getRoot returns the scroll view as
 * the view to attach.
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

public final class LongFormBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final EditText secondInput;

  @NonNull
  public final EditText thirdInput;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final TextView ninthText;

  @NonNull
  public final TextView tenthText;

  @NonNull
  public final TextView eleventhText;

  /**
   * Parameters are positional, and many share the TextView type. The numbering of firstText
   * through eleventhText counts only the TextViews stored in fields, so it does not match argument
   * position: fifthText is the thirteenth argument, after headerText and thirdInput.
   */
  public LongFormBinding(@NonNull NestedScrollView rootScrollView, @NonNull EditText firstInput,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull Button button,
      @NonNull TextView thirdText, @NonNull TextView fourthText, @NonNull RelativeLayout firstLayout,
      @NonNull RelativeLayout secondLayout, @NonNull EditText secondInput,
      @NonNull TextView headerText, @NonNull EditText thirdInput, @NonNull TextView fifthText,
      @NonNull View firstDivider, @NonNull View secondDivider, @NonNull TextView sixthText,
      @NonNull TextView seventhText, @NonNull TextView eighthText, @NonNull TextView footerText,
      @NonNull TextView captionText, @NonNull TextView ninthText, @NonNull TextView tenthText,
      @NonNull TextView eleventhText) {
    this.rootScrollView = rootScrollView;
    this.firstInput = firstInput;
    this.firstText = firstText;
    this.secondText = secondText;
    this.button = button;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.ninthText = ninthText;
    this.tenthText = tenthText;
    this.eleventhText = eleventhText;
  }

  /**
   * Returning the NestedScrollView rather than an inner layout means the caller attaches the
   * scrolling container itself.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootScrollView;
  }
}
