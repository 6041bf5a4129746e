/*
 * Names tabs for a TabLayoutMediator: for tab position i, the tab text is element i of the list
 * passed in at construction. The kind 0, kind 1 and default branches set the text the same way,
 * differing only in which owner's static field is read and the parameter name used in the
 * null-check message.
 */
package app.observers;

import com.evmenex.mystock.activities.ui.market.MarketStocksActivity;
import com.evmenex.mystock.activities.ui.order.OrderFragment;
import com.evmenex.mystock.activities.ui.settings.ChangePasswordActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TabTitleConfigurator implements TabLayoutMediator.TabConfigurationStrategy{
    public final int kind;
    public final List tabTitles;
    /**
     * The list must have an entry for every tab position, or list.get throws
     * IndexOutOfBoundsException, and each entry must be a CharSequence, or the cast throws
     * ClassCastException.
     */
    public TabTitleConfigurator(List list, int kind){
        this.kind = kind;
        this.tabTitles = list;
    }
    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i){
        // Any kind other than 0 or 1 uses the default branch.
        switch (this.kind){
            case 0:
                List list = this.tabTitles;
                int marketStocksDefaultIndex=MarketStocksActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(list,"$tabList");
                Intrinsics.checkNotNullParameter(tab,"tab");
                tab.setText((CharSequence) list.get(i));
                return;
            case 1:
                List list2 = this.tabTitles;
                int orderDefaultTab=OrderFragment.DEFAULT_TAB_INDEX;
                Intrinsics.checkNotNullParameter(list2,"$orderList");
                Intrinsics.checkNotNullParameter(tab,"tab");
                tab.setText((CharSequence) list2.get(i));
                return;
            default:
                List list3 = this.tabTitles;
                int changePasswordDefaultIndex=ChangePasswordActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(list3,"$chgTabList");
                Intrinsics.checkNotNullParameter(tab,"tab");
                tab.setText((CharSequence) list3.get(i));
                return;
        }

    }
}
