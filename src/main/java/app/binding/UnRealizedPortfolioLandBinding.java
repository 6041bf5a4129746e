/*
 * Binds the landscape layout of unrealized portfolios, keeping the root, the select-all box, five
 * total labels and the list in final fields. inflate builds the layout with no parent and passes
 * it to bind. bind finds each child by id through a nested chain of null checks, ending with the
 * list. The header, divider and footer must also be present, or bind fails on them with the same
 * error.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmenex.mystock.activities.R;

/**
 * Landscape table of unrealized portfolios: the select-all box, the list, and the totals row with
 * market value, average cost, P/L value and P/L percent.
 */
public final class UnRealizedPortfolioLandBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Bound to cbSelectAll.
   */
  @NonNull
  public final CheckBox checkBox;

  /**
   * Bound to lblTotal.
   */
  @NonNull
  public final TextView totalText;

  /**
   * Bound to lblTotalMktValue, the total market value label.
   */
  @NonNull
  public final TextView firstValueText;

  /**
   * Bound to lblTotalAvgCost, the total average cost label.
   */
  @NonNull
  public final TextView secondValueText;

  /**
   * Bound to lblTotalUnrealizePLValue, the total P/L value label.
   */
  @NonNull
  public final TextView firstChangeText;

  /**
   * Bound to lblTotalUnrealizePLPer, the total P/L percent label.
   */
  @NonNull
  public final TextView secondChangeText;

  /**
   * Bound to rvPortfolioList.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The five TextViews are positional. bind passes them in the order total, market value, average
   * cost, P/L value, P/L percent, and any other order compiles but mislabels the totals.
   */
  public UnRealizedPortfolioLandBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull CheckBox checkBox, @NonNull View divider,
      @NonNull LinearLayout footerLayout, @NonNull TextView totalText,
      @NonNull TextView firstValueText, @NonNull TextView secondValueText,
      @NonNull TextView firstChangeText, @NonNull TextView secondChangeText,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.totalText = totalText;
    this.firstValueText = firstValueText;
    this.secondValueText = secondValueText;
    this.firstChangeText = firstChangeText;
    this.secondChangeText = secondChangeText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UnRealizedPortfolioLandBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent, so the caller attaches getRoot itself.
    return bind(inflater.inflate(R.layout.unrealized_portfolio_land_activity, null, false));
  }

  @NonNull
  public static UnRealizedPortfolioLandBinding bind(@NonNull View rootView) {
    // Tracks the id of the child being looked up, for the error message
    int id = R.id.header_layout;
    LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
    if (headerLayout != null) {
      id = R.id.cbSelectAll;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox != null) {
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider != null) {
          id = R.id.footer_layout;
          LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
          if (footerLayout != null) {
            id = R.id.lblTotal;
            TextView totalText = ViewBindings.findChildViewById(rootView, id);
            if (totalText != null) {
              id = R.id.lblTotalMktValue;
              TextView firstValueText = ViewBindings.findChildViewById(rootView, id);
              if (firstValueText != null) {
                id = R.id.lblTotalAvgCost;
                TextView secondValueText = ViewBindings.findChildViewById(rootView, id);
                if (secondValueText != null) {
                  id = R.id.lblTotalUnrealizePLValue;
                  TextView firstChangeText = ViewBindings.findChildViewById(rootView, id);
                  if (firstChangeText != null) {
                    id = R.id.lblTotalUnrealizePLPer;
                    TextView secondChangeText = ViewBindings.findChildViewById(rootView, id);
                    if (secondChangeText != null) {
                      id = R.id.rvPortfolioList;
                      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                      if (recyclerView != null) {
                        // The cast throws ClassCastException if the view passed in is not a
                        // RelativeLayout, even after every child was found.
                        return new UnRealizedPortfolioLandBinding((RelativeLayout) rootView,
                            headerLayout, checkBox, divider, footerLayout, totalText,
                            firstValueText, secondValueText, firstChangeText, secondChangeText,
                            recyclerView);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached from whichever level failed. For example, a missing lblTotalAvgCost stops the chain
    // with id equal to R.id.lblTotalAvgCost, and the message ends with that id's full resource
    // name.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
