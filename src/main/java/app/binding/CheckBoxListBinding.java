/*
 * Finds and holds the views of one layout whose root is a RelativeLayout with a checkbox
 * (cbSelectAll), two text labels and a RecyclerView. inflate builds the view tree and passes its
 * root to bind. bind looks up each required child by id in a fixed order, then either constructs
 * the binding or throws an exception naming the first id it could not find.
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

public final class CheckBoxListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final RecyclerView recyclerView;

  public CheckBoxListBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout headerLayout, @NonNull CheckBox checkBox, @NonNull View divider,
      @NonNull LinearLayout footerLayout, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.checkBox = checkBox;
    this.firstText = firstText;
    this.secondText = secondText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned root is detached and the
   * caller must add it to a window or container. The root's XML layout parameters are not resolved
   * against any parent here.
   */
  @NonNull
  public static CheckBoxListBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.realized_portfolio_land_activity, null, false));
  }

  /**
   * Each lookup runs only if the previous one succeeded, so the search stops at the first null. At
   * that point id still holds that child's id when control falls out of the nested ifs.
   */
  @NonNull
  public static CheckBoxListBinding bind(@NonNull View rootView) {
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
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText != null) {
              id = R.id.lblTotalRealizePLValue;
              TextView secondText = ViewBindings.findChildViewById(rootView, id);
              if (secondText != null) {
                id = R.id.rvPortfolioList;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                  // The cast requires the root to be a RelativeLayout. Any other root type throws
                  // ClassCastException here instead of the missing-view exception below.
                  return new CheckBoxListBinding((RelativeLayout) rootView, headerLayout, checkBox,
                      divider, footerLayout, firstText, secondText, recyclerView);
                }
              }
            }
          }
        }
      }
    }
    // Example: if header_layout and cbSelectAll are found but divider is not, id is R.id.divider
    // here, and the message ends with its full resource name in package:id/divider form.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
