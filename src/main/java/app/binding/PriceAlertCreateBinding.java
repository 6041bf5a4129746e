/*
 * Wraps the inflated price alert form in a ViewBinding whose final fields hold the root and six
 * child views. inflate builds the layout without a parent and hands it to bind. bind looks each
 * child up by id in a fixed order, and the first one it cannot find aborts with a
 * NullPointerException that names that id, so a binding that is returned has every field set.
 * getRoot returns the LinearLayout for the caller to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmenex.mystock.activities.R;

/**
 * Typed handles to the create / edit price alert form: the stock and its last price, the condition
 * (d: price above or below), the target price and the save and delete buttons.
 */
public final class PriceAlertCreateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView stockText;

  @NonNull
  public final TextView lastPriceText;

  @NonNull
  public final RadioGroup d;

  @NonNull
  public final EditText targetPriceInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button deleteButton;

  /**
   * Takes views that were already found; bind is the path that checks each one is present before
   * calling this.
   */
  public PriceAlertCreateBinding(@NonNull LinearLayout rootView, @NonNull TextView stockText,
      @NonNull TextView lastPriceText, @NonNull RadioGroup d, @NonNull EditText targetPriceInput,
      @NonNull Button submitButton, @NonNull Button deleteButton) {
    this.rootView = rootView;
    this.stockText = stockText;
    this.lastPriceText = lastPriceText;
    this.d = d;
    this.targetPriceInput = targetPriceInput;
    this.submitButton = submitButton;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceAlertCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the root is not attached anywhere, so the caller
    // adds getRoot to its own container.
    return bind(inflater.inflate(R.layout.fragment_pricealertcreate, null, false));
  }

  @NonNull
  public static PriceAlertCreateBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id of the child that was
    // not found.
    int id;
    // Any break leaves this labeled block, skips the return and reaches the error below. For
    // example, if price_alert_target is absent, id equals R.id.price_alert_target when control
    // leaves.
    missingId: {
      id = R.id.price_alert_stock;
      TextView stockText = ViewBindings.findChildViewById(rootView, id);
      if (stockText == null) {
        break missingId;
      }
      id = R.id.price_alert_last;
      TextView lastPriceText = ViewBindings.findChildViewById(rootView, id);
      if (lastPriceText == null) {
        break missingId;
      }
      id = R.id.price_alert_condition;
      RadioGroup d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }
      id = R.id.price_alert_target;
      EditText targetPriceInput = ViewBindings.findChildViewById(rootView, id);
      if (targetPriceInput == null) {
        break missingId;
      }
      id = R.id.price_alert_submit;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }
      id = R.id.price_alert_delete;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the view passed in is not a LinearLayout, even when
      // every child was found.
      return new PriceAlertCreateBinding((LinearLayout) rootView, stockText, lastPriceText, d,
          targetPriceInput, submitButton, deleteButton);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
