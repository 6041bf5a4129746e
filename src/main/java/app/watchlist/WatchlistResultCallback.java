/*
 * Applies the result returned to the watchlist fragment by an edit screen. Only an OK result whose
 * data carries WATCHLIST_GROUP is used. For ACTION "E" it renames the matching group and its tab
 * when NEW_GROUP_NAME is present. When STOCKS is present it also sends a "D" stock action for that
 * group through WebSocketManager. For ACTION "D" it removes the group's page, moves the pager to
 * the previous page, recomputes newGroupId and shows the add-group button when the fragment holds
 * fewer than 10 groups.
 */
package app.watchlist;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.binding.FragmentWatchlistBinding;
import app.socket.WebSocketManager;
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistGroup;
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistStkAction;
import com.evmenex.mystock.activities.ui.watchlist.WatchlistFragment;
import com.google.android.material.tabs.TabLayout;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class WatchlistResultCallback implements ActivityResultCallback<ActivityResult> {
    public final WatchlistFragment fragment;

    @Override
    public final void onActivityResult(ActivityResult obj) {
        String stringExtra;
        WatchlistFragment watchlistFragment = this.fragment;
        ActivityResult activityResult = (ActivityResult) obj;
        // -1 is Activity.RESULT_OK; cancelled results are ignored.
        if (activityResult.getResultCode() == -1) {
            Intent data = activityResult.getData();
            if (data == null) return;
            // This empty string is the group-id fallback and is then reused to hold the new group
            // name.
            String stringExtra2 = "";
            if (data.hasExtra("ACTION")) {
                stringExtra = data.getStringExtra("ACTION");
            } else {
                stringExtra = "";
            }
            // Results without WATCHLIST_GROUP, or with an action other than "E" or "D", change
            // nothing.
            if (data.hasExtra("WATCHLIST_GROUP")) {
                if (Intrinsics.areEqual(
                        stringExtra, "E")) {
                    // Edited group: apply a new name and report removed stocks
                    if (data.hasExtra("WATCHLIST_GROUP")) {
                        String stringExtra3 = data.hasExtra("WATCHLIST_GROUP") ? data.getStringExtra("WATCHLIST_GROUP") : stringExtra2;
                        if (data.hasExtra("NEW_GROUP_NAME")) {
                            stringExtra2 = data.getStringExtra("NEW_GROUP_NAME");
                            if (stringExtra3 != null) {
                                ArrayList<WatchlistGroup> arrayList = watchlistFragment.groups;
                                if (arrayList != null) {
                                    int size = arrayList.size();
                                    int i2 = 0;
                                    // A linear search by id; the found index is also used as the
                                    // tab index, so tabs must be in the same order as the groups
                                    // list.
                                    while (true) {
                                        if (i2 >= size) {
                                            break;
                                        }
                                        Object obj2 = arrayList.get(i2);
                                        WatchlistGroup watchlistGroup = (WatchlistGroup) obj2;
                                        if (Intrinsics.areEqual(watchlistGroup.getId(), stringExtra3)) {
                                            watchlistGroup.setGroupName(stringExtra2);
                                            FragmentWatchlistBinding fragmentWatchlistBinding = watchlistFragment.binding;
                                            // checkNotNull throws if the fragment's binding is
                                            // null when the result arrives.
                                            Intrinsics.checkNotNull(fragmentWatchlistBinding);
                                            TabLayout.Tab tabAt = fragmentWatchlistBinding.tabLayout.getTabAt(i2);
                                            if (tabAt != null) {
                                                tabAt.setText(stringExtra2);
                                            }
                                            break;
                                        }
                                        i2++;
                                    }
                                }
                            }
                        }
                        // STOCKS is handled whether or not a rename happened. These are the stocks
                        // EditWatchlistConsumer reports after removing them, and they are sent
                        // with action "D".
                        if (data.hasExtra("STOCKS")) {
                            ArrayList<String> stringArrayListExtra = data.getStringArrayListExtra("STOCKS");
                            WatchlistStkAction watchlistStkAction = new WatchlistStkAction();
                            // The group id can be null here if getStringExtra returned null for
                            // the extra.
                            watchlistStkAction.setGroupId(stringExtra3);
                            watchlistStkAction.setStockList(stringArrayListExtra);
                            watchlistStkAction.setAction("D");
                            WebSocketManager.INSTANCE.updateWatchlistAction(watchlistStkAction);
                        }
                    }
                } else if (Intrinsics.areEqual(stringExtra, "D")) {
                    // Deleted group: drop its page and move to the previous one
                    String stringExtra4 = data.getStringExtra("WATCHLIST_GROUP");
                    if (stringExtra4 != null) {
                        ArrayList<WatchlistGroup> arrayList2 = watchlistFragment.groups;
                        if (arrayList2 != null) {
                            int size2 = arrayList2.size();
                            int i3 = 0;
                            while (true) {
                                if (i3 >= size2) {
                                    break;
                                }
                                Object obj3 = arrayList2.get(i3);
                                if (Intrinsics.areEqual(((WatchlistGroup) obj3).getId(), stringExtra4)) {
                                    WatchlistGroupPagerAdapter watchlistGroupPagerAdapter = watchlistFragment.pagerAdapter;
                                    if (watchlistGroupPagerAdapter != null) {
                                        // The index found in the fragment's groups list is used on
                                        // the pager adapter's own groups list, so both lists must
                                        // be in the same order.
                                        watchlistGroupPagerAdapter.groups.remove(i3);
                                        // The range runs from the removed index over the new size,
                                        // and a full data-set change is signalled after it.
                                        int size3 = watchlistGroupPagerAdapter.groups.size();
                                        watchlistGroupPagerAdapter.notifyItemRangeChanged(i3, size3);
                                        watchlistGroupPagerAdapter.notifyDataSetChanged();
                                    }
                                    // The pager moves to the page before the deleted one; deleting
                                    // index 2 selects page 1.
                                    watchlistFragment.selectedPage = i3 - 1;
                                    FragmentWatchlistBinding fragmentWatchlistBinding2 = watchlistFragment.binding;
                                    Intrinsics.checkNotNull(fragmentWatchlistBinding2);
                                    fragmentWatchlistBinding2.viewPager.setCurrentItem(watchlistFragment.selectedPage, true);
                                    break;
                                } else {
                                    i3++;
                                    continue;
                                }
                            }
                            // newGroupId is recomputed even when no group matched the id.
                            watchlistFragment.newGroupId = watchlistFragment.nextGroupId(arrayList2);
                            // The add-group button is only made visible here, never hidden.
                            if (arrayList2.size() < 10) {
                                FragmentWatchlistBinding fragmentWatchlistBinding3 = watchlistFragment.binding;
                                Intrinsics.checkNotNull(fragmentWatchlistBinding3);
                                fragmentWatchlistBinding3.addGroupButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    public WatchlistResultCallback(WatchlistFragment watchlistFragment) {
        this.fragment = watchlistFragment;
    }
}
