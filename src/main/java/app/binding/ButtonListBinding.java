/*
 * Keeps final references to a root RelativeLayout, a button and a RecyclerView, all assigned once
 * by the constructor. Nothing here looks views up, so the caller must pass views already found in
 * one inflated hierarchy.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ButtonListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final RecyclerView recyclerView;

  public ButtonListBinding(@NonNull RelativeLayout rootLayout, @NonNull Button button,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.button = button;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }
}
