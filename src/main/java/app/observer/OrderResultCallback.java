/*
 * Handles the result of an activity that picks a client account for the order screen. On an OK
 * result with data, it copies any returned client code, name and branch into the fragment, shows
 * code and name in the account label, resets the selection and passes the codes to the pager
 * adapter. It then reloads order history in an existing history page, and reloads order status,
 * each only when a logged-on user id is available.
 */
package app.observer;

import android.content.Intent;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import app.binding.OrderStatusBinding;
import app.socket.WebSocketManager;

import com.evmenex.mystock.activities.pojo.logon.LogonData;
import com.evmenex.mystock.activities.ui.order.OrderFragment;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class OrderResultCallback implements ActivityResultCallback<ActivityResult> {
    public final OrderFragment fragment;

    public OrderResultCallback(OrderFragment this_OrderFragment) {
        this.fragment = this_OrderFragment;
    }

    @Override
    public final void onActivityResult(ActivityResult value) {
        OrderFragment orderFragment = this.fragment;
        ActivityResult activityResult = (ActivityResult) value;
        int i = OrderFragment.DEFAULT_TAB_INDEX;
        Intrinsics.checkNotNullParameter(orderFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(activityResult, "result");
        // -1 is Activity.RESULT_OK, so cancelled or other results leave the fragment untouched.
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                // Each extra is copied only if present, so a missing one keeps the fragment's
                // earlier value.
                if (intent.hasExtra("CLIENT_CODE")) {
                    orderFragment.clientCode = intent.getStringExtra("CLIENT_CODE");
                }
                if (intent.hasExtra("CLIENT_NAME")) {
                    orderFragment.clientName = intent.getStringExtra("CLIENT_NAME");
                }
                if (intent.hasExtra("BRANCH_CODE")) {
                    orderFragment.branchCode = intent.getStringExtra("BRANCH_CODE");
                }
                OrderStatusBinding orderStatusBinding = orderFragment.binding;
                Intrinsics.checkNotNull(orderStatusBinding);
                TextView textView = orderStatusBinding.accountname;
                // Locale.US keeps the output fixed, and a field still null prints as "null": code
                // "A12" with no name gives "A12 - null".
                String format = String.format(Locale.US, "%s - %s", orderFragment.clientCode, orderFragment.clientName);
                textView.setText(format);
                orderFragment.restoreSelection(null);
                // A history page made after this shows the picked account too.
                if (orderStatusBinding.contentViewpager.getAdapter() instanceof OrderPagerAdapter) {
                    OrderPagerAdapter adapter = (OrderPagerAdapter) orderStatusBinding.contentViewpager.getAdapter();
                    adapter.setClientCode(orderFragment.clientCode);
                    adapter.setBranchCode(orderFragment.branchCode);
                }
                // The page is found by tag "f3" in the child fragment manager, and if it is absent
                // or of another type, history is not reloaded.
                Fragment findFragmentByTag = orderFragment.getChildFragmentManager().findFragmentByTag("f3");
                if (findFragmentByTag instanceof OrderHistoryFragment) {
                    // Auto refresh is cleared only on this path, before the explicit history load.
                    orderFragment.autoRefreshEnabled = false;
                    WebSocketManager webSocketManager = WebSocketManager.INSTANCE;
                    LogonData logonData = WebSocketManager.logonData;
                    if (logonData != null) {
                        String userId = logonData.getUserId();
                        if (userId != null) {
                            ((OrderHistoryFragment) findFragmentByTag).loadOrderHistory(userId, orderFragment.clientCode, orderFragment.branchCode);
                        }
                    }
                }
                // The status reload runs whether or not the history page exists and is skipped
                // silently without logon data or a user id.
                WebSocketManager webSocketManager = WebSocketManager.INSTANCE;
                LogonData logonData2 = WebSocketManager.logonData;
                if (logonData2 != null) {
                    String userId2 = logonData2.getUserId();
                    if (userId2 != null) {
                        orderFragment.loadOrderStatus(userId2);
                    }
                }
            }
        }
    }
}
