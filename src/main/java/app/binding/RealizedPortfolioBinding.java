/*
 * Holds typed references to a RelativeLayout root and the three views callers work with directly.
 * All are final and assigned once in the constructor, and getRoot returns the root for attachment.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds fragment_realizedportfolio: its empty image (no_results), list (rvPortfolio) and filter
 * spinner (spinnerPFType).
 */
public final class RealizedPortfolioBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final ImageView emptyView;

  @NonNull
  public final RecyclerView rvPortfolio;

  @NonNull
  public final Spinner spinnerPFType;

  /**
   * The twelve parameters are positional: the root comes first, then five TextViews, then two
   * LinearLayouts around a divider, and only then the ImageView, RecyclerView and Spinner. A call
   * must supply views in exactly this order, because the TextView slots accept each other's
   * arguments.
   */
  public RealizedPortfolioBinding(@NonNull RelativeLayout rootLayout, @NonNull TextView headerText,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView captionText,
      @NonNull TextView footerText, @NonNull LinearLayout firstLayout, @NonNull View divider,
      @NonNull LinearLayout secondLayout, @NonNull ImageView emptyView,
      @NonNull RecyclerView rvPortfolio, @NonNull Spinner spinnerPFType) {
    this.rootLayout = rootLayout;
    this.emptyView = emptyView;
    this.rvPortfolio = rvPortfolio;
    this.spinnerPFType = spinnerPFType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
