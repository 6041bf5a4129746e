/*
 * Gives each tab of a TabLayoutMediator the title stored at the tab's position in the list passed
 * to the constructor. The mediator calls onConfigureTab once per tab. The kind value picks which
 * switch branch runs.
 */
package app.dispatch2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {
    /**
     * Kind 0 and 1 have their own branches, and any other value goes to default.
     */
    public final int kind;
    /**
     * Indexed by tab position, so it needs at least as many entries as there are tabs, and each
     * entry must be castable to CharSequence.
     */
    public final List tabTitles;

    /**
     * The list comes first and the kind second, the reverse of the field order.
     */
    public TabConfigurator(List tabList, int n) {
        this.kind = n;
        this.tabTitles = tabList;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int n) {
        // Every branch sets the tab text to the title at position n. Only the name passed to
        // checkNotNullParameter differs.
        switch (this.kind) {
            default: {
                List tabList = this.tabTitles;
                Intrinsics.checkNotNullParameter(tabList, "$taTabList");
                Intrinsics.checkNotNullParameter(tab, "tab");
                // For n = 2 the tab shows the third list element, and a list with only two entries
                // throws IndexOutOfBoundsException from get.
                tab.setText((CharSequence)tabList.get(n));
                break;
            }
            case 1: {
                List tabList = this.tabTitles;
                Intrinsics.checkNotNullParameter(tabList, "$taTabList");
                Intrinsics.checkNotNullParameter(tab, "tab");
                tab.setText((CharSequence)tabList.get(n));
                break;
            }
            case 0: {
                List tabList = this.tabTitles;
                Intrinsics.checkNotNullParameter(tabList, "$chgTabList");
                Intrinsics.checkNotNullParameter(tab, "tab");
                tab.setText((CharSequence)tabList.get(n));
            }
        }
    }
}
