/*
 * Holds the dashboard's three views (the LinearLayout root, the frame that hosts the tab fragments
 * and the bottom navigation) and builds them from a fresh inflation or from an existing view tree.
 * inflate hands the new tree straight to bind, which checks both children before constructing the
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evmenex.mystock.activities.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The dashboard's tab host: the frame the tab fragments are shown in, over the bottom navigation.
 */
public final class DashboardActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout navHostFragment;

  @NonNull
  public final BottomNavigationView navView;

  public DashboardActivityBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout navHostFragment, @NonNull BottomNavigationView navView) {
    this.rootView = rootView;
    this.navHostFragment = navHostFragment;
    this.navView = navView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must place getRoot() itself, for
    // example as the activity's content view.
    return bind(inflater.inflate(R.layout.dashboard_activity, null, false));
  }

  @NonNull
  public static DashboardActivityBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so the exception names the view that failed: a missing
    // nav_view reports nav_view, not nav_host_fragment.
    int id = R.id.nav_host_fragment;
    FrameLayout navHostFragment = ViewBindings.findChildViewById(rootView, id);
    if (navHostFragment != null) {
      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView != null) {
        // The root is cast without a check, so a layout whose root is not a LinearLayout throws
        // ClassCastException here.
        return new DashboardActivityBinding((LinearLayout) rootView, navHostFragment, navView);
      }
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
