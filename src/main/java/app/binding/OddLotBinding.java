/*
 * Gives typed access to the odd-lot page's views, built either directly by the constructor or by
 * bind, which finds each child by id under a given root. bind looks up the seven ids in a fixed
 * order and passes the views to the constructor by position. The constructor also stores the high
 * and low views a second time, as highPriceText and lowPriceText, so text set through one name
 * shows through the other.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmenex.mystock.activities.R;

/**
 * Typed handles to the odd-lot page: last, volume, value, high, low and average price, and the
 * odd-lot market depth list. High and low are read under two names each.
 */
public final class OddLotBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView lastText;

  @NonNull
  public final TextView volumeText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView highText;

  @NonNull
  public final TextView highPriceText;

  @NonNull
  public final TextView lowText;

  @NonNull
  public final TextView lowPriceText;

  @NonNull
  public final TextView averagePriceText;

  @NonNull
  public final RecyclerView marketDepthList;

  public OddLotBinding(@NonNull LinearLayout rootView, @NonNull TextView lastText,
      @NonNull TextView volumeText, @NonNull TextView valueText, @NonNull TextView highText,
      @NonNull TextView lowText, @NonNull TextView averagePriceText,
      @NonNull RecyclerView marketDepthList) {
    this.rootView = rootView;
    this.lastText = lastText;
    this.volumeText = volumeText;
    this.valueText = valueText;
    this.highText = highText;
    this.highPriceText = highText;
    this.lowText = lowText;
    this.lowPriceText = lowText;
    this.averagePriceText = averagePriceText;
    this.marketDepthList = marketDepthList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The first missing child stops the look-up and is named in the exception.
   */
  @NonNull
  public static OddLotBinding bind(@NonNull View rootView) {
    // The id order must match the constructor's parameter order and the casts below: views[3] is
    // high_val and becomes highText, and views[5] is avg_price and becomes averagePriceText.
    int[] ids = {R.id.last_val, R.id.volume_val, R.id.value_val, R.id.high_val, R.id.low_val,
        R.id.avg_price, R.id.market_depth_list};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String resourceName = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
    }
    // The loop checks only for null, not type. A view with a matching id but a different class
    // throws ClassCastException here, as does a root that is not a LinearLayout.
    return new OddLotBinding((LinearLayout) rootView, (TextView) views[0], (TextView) views[1],
        (TextView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5],
        (RecyclerView) views[6]);
  }
}
