/*
 * Holds the views of a search layout rooted at a RelativeLayout: a button, a text label, an
 * EditText for input, two ImageViews, a RecyclerView and a footer TextView. Each is stored once in
 * a final field.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SearchCardBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView firstText;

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
   * There are ten positional parameters. firstImage is the fifth argument and secondImage the
   * eighth, with the RecyclerView and EditText between them, so keep this order when constructing.
   */
  public SearchCardBinding(@NonNull RelativeLayout rootLayout, @NonNull Button button,
      @NonNull TextView firstText, @NonNull View headerView, @NonNull ImageView firstImage,
      @NonNull RecyclerView recyclerView, @NonNull EditText searchInput,
      @NonNull ImageView secondImage, @NonNull LinearLayout footerLayout,
      @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.firstText = firstText;
    this.firstImage = firstImage;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
    this.secondImage = secondImage;
    this.footerText = footerText;
  }

  /**
   * Returns the RelativeLayout root, the view to attach.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
