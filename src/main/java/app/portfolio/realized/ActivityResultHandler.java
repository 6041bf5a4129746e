/*
 * Delivers an activity result to one of four screens chosen by the selector fixed at construction,
 * casting the stored owner to that screen's type. Only RESULT_OK leads to any action; a cancelled
 * or other code is ignored. The portfolio group screen and the trade screen both take client code,
 * client name and branch code from the returned intent and then reload. The price alert search
 * screen finishes itself with OK, and the price alert screen refreshes its list.
 */
package app.portfolio.realized;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.socket.ChartRequests;
import app.socket.WebSocketManager;

import com.evmenex.mystock.activities.pojo.logon.LogonData;
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertActivity;
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertSearchActivity;
import com.evmenex.mystock.activities.ui.trade.TradeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Activity result callback shared by several screens; the selector picks the screen it serves.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    /**
     * Typed as Object because each branch casts it to a different screen type, so a mismatch with
     * the selector surfaces only when a result arrives.
     */
    public final Object owner;
    /**
     * 0 serves the portfolio group screen, 1 the price alert search screen, 2 the trade screen, and
     * any other value serves the price alert screen. The owner must match that screen's type, or
     * the cast throws ClassCastException.
     */
    public final int probedServiceId;

    public ActivityResultHandler(Object owner, int probedServiceId) {
        this.owner = owner;
        this.probedServiceId = probedServiceId;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        switch (this.probedServiceId) {
            case 0:
                PortfolioGroupFragment portfolio = (PortfolioGroupFragment) this.owner;
                ActivityResult activityResult = (ActivityResult) result;
                int requestCode = PortfolioGroupFragment.PORTFOLIO_MANAGEMENT;
                // Both checks throw NullPointerException on a null value, before any field of the
                // fragment changes.
                Intrinsics.checkNotNullParameter(portfolio, "this$0");
                Intrinsics.checkNotNullExpressionValue(activityResult, "result");
                if (activityResult.getResultCode() == android.app.Activity.RESULT_OK) {
                    // Set for every OK result, including one whose intent carries no data.
                    portfolio.skipNextResume = true;
                    Intent intent = activityResult.getData();
                    WebSocketManager webSocketManager = WebSocketManager.INSTANCE;
                    ChartRequests chartRequests = ChartRequests.INSTANCE;
                    // The unsubscribe request goes out through the shared WebSocket manager before
                    // the client fields change, and it goes out even when no data came back.
                    webSocketManager.handleMessage(ChartRequests.unsubscribe(2001));
                    if (intent != null) {
                        // Each extra is copied only when present, so a missing key keeps the
                        // fragment's previous value rather than replacing it with null.
                        if (intent.hasExtra("CLIENT_CODE")) {
                            portfolio.clientCode = intent.getStringExtra("CLIENT_CODE");
                        }
                        if (intent.hasExtra("CLIENT_NAME")) {
                            portfolio.clientName = intent.getStringExtra("CLIENT_NAME");
                        }
                        if (intent.hasExtra("BRANCH_CODE")) {
                            portfolio.branchCode = intent.getStringExtra("BRANCH_CODE");
                        }
                        // Called once, after all three fields are set, so it runs with the new
                        // client and branch; with no intent it is not called at all.
                        portfolio.restoreSelection(null, true);
                    }
                }
                break;
            case 1:
                PriceAlertSearchActivity search = (PriceAlertSearchActivity) this.owner;
                ActivityResult searchResult = (ActivityResult) result;
                // An alert created from a search result goes back to the alert list, which loads
                // its alerts again.
                if (searchResult.getResultCode() == android.app.Activity.RESULT_OK) {
                    search.setResult(android.app.Activity.RESULT_OK);
                    search.finish();
                }
                break;
            case 2:
                TradeActivity trade = (TradeActivity) this.owner;
                ActivityResult tradeResult = (ActivityResult) result;
                // The account picked on the account selection screen becomes the trading account,
                // and its limit, stock quantity and orders are loaded again.
                if (tradeResult.getResultCode() == android.app.Activity.RESULT_OK && tradeResult.getData() != null) {
                    Intent data = tradeResult.getData();
                    // There are no hasExtra checks here: getStringExtra returns null for a missing
                    // key, so an absent extra clears that field.
                    trade.setClientCode(data.getStringExtra("CLIENT_CODE"));
                    trade.setClientName(data.getStringExtra("CLIENT_NAME"));
                    trade.setBranchCode(data.getStringExtra("BRANCH_CODE"));
                    // These loads run only after all three setters, so each one uses the newly
                    // picked account.
                    trade.loadClientInfo();
                    trade.loadTradingLimit();
                    trade.loadAvailableQty();
                    // The order status summary needs the user id from the shared logon data; when
                    // that data or its id is null the summary is skipped and the other loads still
                    // stand.
                    LogonData logonData = WebSocketManager.logonData;
                    if (logonData != null && logonData.getUserId() != null) {
                        trade.loadOrderStatusSummary(logonData.getUserId());
                    }
                }
                break;
            default:
                PriceAlertActivity alerts = (PriceAlertActivity) this.owner;
                ActivityResult alertResult = (ActivityResult) result;
                int REQUEST_CODE = PriceAlertActivity.REQ_ADD_ALERT;
                Intrinsics.checkNotNullParameter(alerts, "this$0");
                Intrinsics.checkNotNullExpressionValue(alertResult, "result");
                // Any other result code leaves the list as it is.
                if (alertResult.getResultCode() == android.app.Activity.RESULT_OK) {
                    alerts.refresh(null);
                }
                break;
        }
    }

}
