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

/**
 * Screen with two TabLayout and two ViewPager2 fields inside one NestedScrollView, kept as
 * separate pairs by name.
 */
public final class ViewPagerBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    /**
     * Despite their names, secondPager holds a WebView and firstPager a RecyclerView; neither is a
     * ViewPager2.
     */
    @NonNull
    public final WebView secondPager;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView subtitleTextView;

    @NonNull
    public final TabLayout secondTabLayout;

    @NonNull
    public final RecyclerView firstPager;

    @NonNull
    public final TextView captionTextView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final ViewPager2 secondViewPager;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The ViewPager2 parameter viewPager2 is stored in viewPager. Two TabLayouts and two
     * ViewPager2s share types, so their argument order decides which pair is which.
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
        this.titleTextView = titleTextView;
        this.subtitleTextView = subtitleTextView;
        this.viewPager = viewPager2;
        this.tabLayout = tabLayout;
        this.imageView = imageView;
        this.firstPager = firstPager;
        this.secondTabLayout = secondTabLayout;
        this.secondViewPager = secondViewPager;
        this.captionTextView = captionTextView;
        this.secondPager = secondPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
