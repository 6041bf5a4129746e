/*
 * Inflates the contract note list layout and holds its root and two child views as fields. inflate
 * always inflates without attaching and then, if asked, adds the root itself, so both paths end in
 * bind. bind looks up each required child by its id and throws if either one is absent.
 */
package com.evmenex.mystock.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmenex.mystock.activities.R;

/**
 * Binding of fragment_doclisting: the contract note list and the image shown while it is empty.
 */
public final class FragmentDoclistingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView docsList;

  @NonNull
  public final ImageView noResults;

  private FragmentDoclistingBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView docsList, @NonNull ImageView noResults) {
    this.rootView = rootView;
    this.docsList = docsList;
    this.noResults = noResults;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoclistingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent needs a non-null parent; with null, addView fails.
    View root = inflater.inflate(R.layout.fragment_doclisting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with the resource name of the first view the layout lacks.
   */
  @NonNull
  public static FragmentDoclistingBinding bind(@NonNull View rootView) {
    // id holds the view now being looked up, so the error below names the first one not found.
    int id = R.id.docs_list;
    RecyclerView docsList = ViewBindings.findChildViewById(rootView, id);
    if (docsList != null) {
      id = R.id.no_results;
      ImageView noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults != null) {
        // The root must be a RelativeLayout; any other view throws ClassCastException here.
        return new FragmentDoclistingBinding((RelativeLayout) rootView, docsList, noResults);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
