/*
 * Groups a ViewPager2 and a TabLayout under one RelativeLayout root so the owning screen can reach
 * both. getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding3 implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * The argument order is root, pager, tabs. The fields are assigned in another order, which has
     * no effect because each is an independent final field.
     */
    public TabPagerBinding3(@NonNull RelativeLayout rootView, @NonNull ViewPager2 viewPager,
                             @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
