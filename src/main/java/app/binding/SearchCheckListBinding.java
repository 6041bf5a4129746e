/*
 * Keeps a RelativeLayout root together with an EditText, a CheckBox and a RecyclerView from the
 * same layout, each set once by the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SearchCheckListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final RecyclerView recyclerView;

  public SearchCheckListBinding(@NonNull RelativeLayout rootLayout,
      @NonNull View headerView, @NonNull EditText searchInput, @NonNull CheckBox checkBox,
      @NonNull LinearLayout footerLayout, @NonNull TextView footerText,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.searchInput = searchInput;
    this.checkBox = checkBox;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
