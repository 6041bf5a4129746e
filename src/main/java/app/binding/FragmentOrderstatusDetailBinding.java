/*
 * Bundles the order detail screen's views into final fields so the screen can fill the heading and
 * details and drive the modify form without id look-ups. The constructor stores each argument
 * under its own name, in the order the parameters are declared. getRoot returns the scroll view
 * that holds everything.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds fragment_orderstatus_detail: the order's heading and details, the two toggles and the
 * modify form (price, quantity, stop price and submit).
 */
public final class FragmentOrderstatusDetailBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView stockName;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView details;

  @NonNull
  public final Button btnModify;

  @NonNull
  public final Button btnMore;

  /**
   * modifyPanel and stopPriceRow are LinearLayouts, so changing the visibility of either shows or
   * hides everything inside it at once.
   */
  @NonNull
  public final LinearLayout modifyPanel;

  @NonNull
  public final EditText txtPrice;

  @NonNull
  public final EditText txtQuantity;

  @NonNull
  public final LinearLayout stopPriceRow;

  @NonNull
  public final EditText txtStopPrice;

  @NonNull
  public final Button btnSubmit;

  /**
   * The three EditTexts share a type, as do the three Buttons. The order of txtPrice, txtQuantity
   * and txtStopPrice at the call site therefore decides which field gets which input, and a swap
   * still compiles.
   */
  public FragmentOrderstatusDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView stockName, @NonNull TextView status, @NonNull TextView details,
      @NonNull Button btnModify, @NonNull Button btnMore, @NonNull LinearLayout modifyPanel,
      @NonNull EditText txtPrice, @NonNull EditText txtQuantity,
      @NonNull LinearLayout stopPriceRow, @NonNull EditText txtStopPrice,
      @NonNull Button btnSubmit) {
    this.rootView = rootView;
    this.stockName = stockName;
    this.status = status;
    this.details = details;
    this.btnModify = btnModify;
    this.btnMore = btnMore;
    this.modifyPanel = modifyPanel;
    this.txtPrice = txtPrice;
    this.txtQuantity = txtQuantity;
    this.stopPriceRow = stopPriceRow;
    this.txtStopPrice = txtStopPrice;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
