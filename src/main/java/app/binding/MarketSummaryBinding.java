/*
 * Holds one market summary page's pie chart and the TextViews that show each count's value, set
 * once by the constructor; getRoot returns the LinearLayout root. The constructor takes the views
 * as label-then-value pairs (buyRateLabel then buyRate, downLabel then stocksDown, and so on),
 * with the chart placed between the down and suspended pairs.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;

/**
 * One market's summary page: the pie chart and the value of each labelled count. The labels have no
 * field.
 */
public final class MarketSummaryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView buyRate;

  @NonNull
  public final TextView stocksDown;

  /**
   * The PieChart shows no slices until the caller sets PieData on it and refreshes it, for example
   * with invalidate().
   */
  @NonNull
  public final PieChart chart;

  @NonNull
  public final TextView stocksSuspended;

  @NonNull
  public final TextView stocksUnchanged;

  @NonNull
  public final TextView stocksUntraded;

  @NonNull
  public final TextView stocksUp;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final TextView totalVolume;

  /**
   * Each label and its value are both TextViews, so swapping two adjacent arguments puts a value
   * into a label's place without a compile error.
   */
  public MarketSummaryBinding(@NonNull LinearLayout rootView, @NonNull TextView buyRateLabel,
      @NonNull TextView buyRate, @NonNull TextView downLabel, @NonNull TextView stocksDown,
      @NonNull PieChart chart, @NonNull TextView suspendedLabel,
      @NonNull TextView stocksSuspended, @NonNull TextView unchangedLabel,
      @NonNull TextView stocksUnchanged, @NonNull TextView untradedLabel,
      @NonNull TextView stocksUntraded, @NonNull TextView upLabel, @NonNull TextView stocksUp,
      @NonNull TextView valueLabel, @NonNull TextView totalValue, @NonNull TextView volumeLabel,
      @NonNull TextView totalVolume) {
    this.rootView = rootView;
    this.buyRate = buyRate;
    this.stocksDown = stocksDown;
    this.chart = chart;
    this.stocksSuspended = stocksSuspended;
    this.stocksUnchanged = stocksUnchanged;
    this.stocksUntraded = stocksUntraded;
    this.stocksUp = stocksUp;
    this.totalValue = totalValue;
    this.totalVolume = totalVolume;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
