/*
 * Holds the views of a screen rooted at a NestedScrollView: a divider, five RelativeLayout rows,
 * two TextView labels and two SwitchCompat toggles. Each is stored once as a public final field,
 * so callers reach them without lookups.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class SettingsBinding2 implements ViewBinding {
  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RelativeLayout firstRow;

  @NonNull
  public final RelativeLayout secondRow;

  @NonNull
  public final RelativeLayout thirdRow;

  @NonNull
  public final RelativeLayout fourthRow;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final RelativeLayout fifthRow;

  @NonNull
  public final SwitchCompat firstSwitch;

  @NonNull
  public final SwitchCompat secondSwitch;

  /**
   * Sixteen positional parameters interleave rows, icons and labels. The field numbering counts
   * only stored views, so fifthRow is the thirteenth argument and firstSwitch the fifteenth;
   * same-typed rows and icons compile in any order.
   */
  public SettingsBinding2(@NonNull NestedScrollView rootScrollView, @NonNull View dividerView,
      @NonNull RelativeLayout firstRow, @NonNull RelativeLayout secondRow,
      @NonNull ImageView firstIcon, @NonNull RelativeLayout thirdRow,
      @NonNull RelativeLayout fourthRow, @NonNull ImageView secondIcon,
      @NonNull TextView firstLabel, @NonNull ImageView thirdIcon, @NonNull TextView secondLabel,
      @NonNull ImageView fourthIcon, @NonNull RelativeLayout fifthRow,
      @NonNull RelativeLayout sixthRow, @NonNull SwitchCompat firstSwitch,
      @NonNull SwitchCompat secondSwitch) {
    this.rootScrollView = rootScrollView;
    this.dividerView = dividerView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.fifthRow = fifthRow;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
  }

  /**
   * Returns the scroll view, so the container that holds all rows is the view a caller attaches.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootScrollView;
  }
}
