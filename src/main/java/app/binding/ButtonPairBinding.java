/*
 * Holds direct references to a LinearLayout root and its two buttons, so callers can wire click
 * handling without searching the view tree.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ButtonPairBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  /**
   * The caller passes views it has already found, and the constructor only assigns fields, so
   * nothing here can fail. Of the four arguments, the root and both buttons are stored, and the
   * divider sits between the two buttons in the argument order.
   */
  public ButtonPairBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull TextView divider, @NonNull Button secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
