/*
 * Finds and holds the views of the fragment_search_alert layout: a RelativeLayout root with a text
 * label, two ImageViews, a RecyclerView, an EditText and a footer TextView. inflate creates the
 * tree and hands its root to bind. bind looks up eight children by id in a fixed order, then
 * either builds the binding or throws an exception naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmenex.mystock.activities.R;

public final class SearchListBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView footerText;

  public SearchListBinding2(@NonNull RelativeLayout rootLayout, @NonNull TextView titleText,
      @NonNull View headerView, @NonNull ImageView firstImage, @NonNull RecyclerView recyclerView,
      @NonNull EditText searchInput, @NonNull ImageView secondImage,
      @NonNull LinearLayout footerLayout, @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.firstImage = firstImage;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
    this.secondImage = secondImage;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root comes back detached and the
   * caller must attach it. A missing child surfaces from bind as a NullPointerException.
   */
  @NonNull
  public static SearchListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_search_alert, null, false));
  }

  /**
   * Binds layout fragment_search_alert: titleText is the clear / select label, firstImage the
   * no-results image, footerText the results label, secondImage the search / clear icon.
   */
  @NonNull
  public static SearchListBinding2 bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the id of the failed lookup is still in scope for
    // the message after a break.
    int id;
    // Every break leaves this block and skips the return, so reaching the code after it always
    // means a lookup returned null. The label and the String declared after the block share the
    // name missingId, which Java allows because labels have their own namespace.
    missingId: {
      id = R.id.clear_select;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.search_header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      id = R.id.no_results;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }
      id = R.id.result_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }
      id = R.id.search_ic;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }
      id = R.id.result_header;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      id = R.id.total_result;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      // The cast requires the root to be a RelativeLayout. Any other type fails here with
      // ClassCastException instead of the missing-view error.
      return new SearchListBinding2((RelativeLayout) rootView, titleText, headerView, firstImage,
          recyclerView, searchInput, secondImage, footerLayout, footerText);
    }
    // Example: if clear_select and search_header are found but no_results is not, id is
    // R.id.no_results and the message carries its full resource name. getResourceName itself
    // throws if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
