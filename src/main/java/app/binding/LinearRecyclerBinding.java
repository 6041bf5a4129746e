/*
 * Holds a LinearLayout root with a secondary panel, a title, an icon and a RecyclerView, so a
 * screen can fill the list and update its heading through fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LinearRecyclerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout secondaryPanel;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RecyclerView list;

  /**
   * Twelve views are passed, including six label and value TextViews and an aside layout. The
   * root, secondaryPanel, title, icon and list are kept. title is the seventh TextView in the
   * argument order, so adding or removing a label before it shifts which view lands in the field.
   */
  public LinearRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout secondaryPanel, @NonNull TextView labelOne,
      @NonNull TextView valueOne, @NonNull TextView labelTwo,
      @NonNull TextView valueTwo, @NonNull TextView labelThree,
      @NonNull TextView valueThree,
      @NonNull TextView title, @NonNull ImageView icon,
      @NonNull RecyclerView list, @NonNull LinearLayout aside) {
    this.rootView = rootView;
    this.secondaryPanel = secondaryPanel;
    this.title = title;
    this.icon = icon;
    this.list = list;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
