/*
 * Binds a NestedScrollView root holding a WebView, two RecyclerViews, a TabLayout and a
 * ViewPager2, all final and set once. getRoot returns the scroll root.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class WebTabsBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Distinguished from recyclerView only by position: the fourth argument fills recyclerView and
     * the sixth fills this field.
     */
    @NonNull
    public final RecyclerView secondaryRecyclerView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final WebView webView;

    /**
     * Eight arguments come in, and six are kept. imageView and footerLayout are not stored.
     * Passing the two RecyclerViews in the wrong order still compiles but swaps the lists.
     */
    public WebTabsBinding(@NonNull NestedScrollView rootView, @NonNull ImageView imageView,
            @NonNull WebView webView, @NonNull RecyclerView recyclerView,
            @NonNull TabLayout tabLayout, @NonNull RecyclerView secondaryRecyclerView,
            @NonNull RelativeLayout footerLayout, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.webView = webView;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.secondaryRecyclerView = secondaryRecyclerView;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
