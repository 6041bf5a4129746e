/*
 * Binds a scrolling screen whose NestedScrollView root holds two ViewPager2 pagers with their
 * TabLayouts, two RecyclerViews, a WebView, three text labels and an image. The constructor maps a
 * long positional argument list onto twelve final fields, and getRoot returns the scroll root.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.evmenex.mystock.activities.customview.NestedScrollableHost;
import com.google.android.material.tabs.TabLayout;

public final class ViewPagerBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final WebView webView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TabLayout secondTabLayout;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final ViewPager2 secondViewPager;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Seventeen arguments come in, and twelve are kept. linearLayout, view, view2, resultsTextView
     * and the NestedScrollableHost named webView are not stored. Since several arguments share a
     * type, swapping two of them still compiles but binds the wrong view.
     */
    public ViewPagerBinding(@NonNull NestedScrollView rootView, @NonNull RelativeLayout linearLayout,
            @NonNull RecyclerView recyclerView, @NonNull TextView titleTextView,
            @NonNull TextView subtitleTextView, @NonNull ViewPager2 viewPager2,
            @NonNull TabLayout tabLayout, @NonNull ImageView imageView, @NonNull View view,
            @NonNull View view2, @NonNull TextView resultsTextView,
            @NonNull RecyclerView firstPager, @NonNull NestedScrollableHost webView,
            @NonNull TabLayout secondTabLayout, @NonNull ViewPager2 secondViewPager,
            @NonNull TextView captionTextView, @NonNull WebView secondPager) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleText = titleTextView;
        this.subtitleText = subtitleTextView;
        this.viewPager = viewPager2;
        this.tabLayout = tabLayout;
        this.imageView = imageView;
        // The RecyclerView passed as firstPager, the twelfth argument, becomes listView. It is
        // separate from recyclerView, the third argument.
        this.listView = firstPager;
        this.secondTabLayout = secondTabLayout;
        this.secondViewPager = secondViewPager;
        this.captionText = captionTextView;
        // The WebView field comes from the last argument, secondPager, not from the parameter
        // named webView, which is a NestedScrollableHost.
        this.webView = secondPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
