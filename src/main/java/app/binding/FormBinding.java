/*
 * Collects the views of a RelativeLayout-based form into typed fields: two EditTexts, a Button,
 * several images and labels, and two inner panels. A caller builds it once from views it has
 * already looked up, then reads input text and attaches listeners through the fields. getRoot
 * returns the outer RelativeLayout for display.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FormBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final EditText input;

  @NonNull
  public final Button button;

  @NonNull
  public final EditText input2;

  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final RelativeLayout panel2;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final TextView footer;

  /**
   * Nineteen views are passed and thirteen are kept. Many parameters share a type: seven
   * ImageViews, five RelativeLayouts counting the root, three TextViews and two EditTexts.
   * Swapping two arguments of the same type still compiles but binds the wrong view, so keep the
   * caller's order in step with this signature.
   */
  public FormBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgSource,
      @NonNull ImageView imgToggle, @NonNull TextView label, @NonNull ImageView image,
      @NonNull ImageView overlay,
      @NonNull ImageView badge, @NonNull FrameLayout frame, @NonNull ImageView indicator,
      @NonNull EditText input, @NonNull Button button, @NonNull EditText input2,
      @NonNull RelativeLayout inputShell, @NonNull RelativeLayout panel,
      @NonNull RelativeLayout panel2,
      @NonNull ImageView icon, @NonNull TextView textLabel,
      @NonNull RelativeLayout passwordShell, @NonNull TextView footer) {
    this.rootView = rootView;
    this.label = label;
    this.image = image;
    this.badge = badge;
    this.frame = frame;
    this.input = input;
    this.button = button;
    this.input2 = input2;
    this.panel = panel;
    this.panel2 = panel2;
    this.icon = icon;
    this.textLabel = textLabel;
    this.footer = footer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
