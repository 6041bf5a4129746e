/*
 * Binds one index row. bind looks up the row's four TextViews and an ImageView under a
 * LinearLayout root, checking them in a fixed order, and it either builds the binding or throws
 * for the first child it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmenex.mystock.activities.R;

public final class IndexRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Only the root is stored. bind passes the same LinearLayout as both rootView and container.
   */
  public IndexRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView indexChange, @NonNull TextView indexChangeRate,
      @NonNull TextView indexName, @NonNull TextView indexPrice,
      @NonNull ImageView priceChange) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IndexRowBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the inflated root is not a LinearLayout.
    LinearLayout layout = (LinearLayout) rootView;
    // Tracks the id of the child being looked up, for the error message
    int id = R.id.indexchange;
    // Each lookup runs only if the previous view was found. For example, if indexchange and
    // indexchangerate exist but indexname is missing, id is left at R.id.indexname when control
    // falls through.
    TextView indexChange = (TextView) ViewBindings.findChildViewById(rootView, R.id.indexchange);
    if (indexChange != null) {
      id = R.id.indexchangerate;
      TextView indexChangeRate =
          (TextView) ViewBindings.findChildViewById(rootView, R.id.indexchangerate);
      if (indexChangeRate != null) {
        id = R.id.indexname;
        TextView indexName = (TextView) ViewBindings.findChildViewById(rootView, R.id.indexname);
        if (indexName != null) {
          id = R.id.indexprice;
          TextView indexPrice =
              (TextView) ViewBindings.findChildViewById(rootView, R.id.indexprice);
          if (indexPrice != null) {
            id = R.id.price_change;
            ImageView priceChange =
                (ImageView) ViewBindings.findChildViewById(rootView, R.id.price_change);
            if (priceChange != null) {
              // All five children were found, so the row binding is built with the layout as its
              // own container.
              return new IndexRowBinding(layout, layout, indexChange, indexChangeRate, indexName,
                  indexPrice, priceChange);
            }
          }
        }
      }
    }
    // Turns the last id tried into its resource name so the exception names the missing view.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
