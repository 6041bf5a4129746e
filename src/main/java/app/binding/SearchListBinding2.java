package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Typed handles to a searchable list with a title, two images, a list, a search input and footer
 * text.
 */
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

  /**
   * firstImage and secondImage share a type, and searchInput also fits a TextView slot, so
   * misordered arguments can compile yet bind the wrong views.
   */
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
    // The relative layout is the root to attach.
    return rootLayout;
  }
}
