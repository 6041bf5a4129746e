/*
 * Exposes two text fields, two icons, a container and a RecyclerView under a LinearLayout root, so
 * list content and a two-sided header can be updated through fields. Instances come only from the
 * constructor, which keeps seven of the twelve views it receives.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class IndexListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final RecyclerView list;

  /**
   * Six TextViews arrive in a row, and position alone decides which ones are kept. The fifth
   * becomes firstText and the sixth becomes secondText, so reordering the label or value
   * parameters would silently change what those fields point to.
   */
  public IndexListBinding(@NonNull LinearLayout rootView, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView firstValue, @NonNull TextView secondValue,
      @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull LinearLayout container, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull RecyclerView list,
      @NonNull LinearLayout summary) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.container = container;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
