/*
 * Bundles three unrelated callbacks into one class, with the constructor's kind and target fixing
 * what each call does. The RxJava accept method switches on kind to run one screen's response or
 * error handler. Activity branches skip their work once the activity is finishing, and fragment
 * branches skip theirs once the fragment is detached. Several response branches treat a flag of
 * "1" as success and otherwise show the server message. logEvent forwards a Crashlytics analytics
 * event to a logger held by the target. then reports whether a crash report was enqueued and
 * deletes its file when it was.
 */
package app.calculator;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;

import app.binding.FragmentStockBinding;
import app.binding.SwipeTimelineBinding;
import app.binding.TimelineBinding;
import app.binding.TimelineHostBinding;
import io.reactivex.rxjava3.functions.Consumer;
import app.campaign.CampaignAdapter;
import app.campaign.CampaignSectionCallback;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.dispatch2.ResetPasswordFragment;
import app.market.ui.NewsResponseSuspendKt;
import app.market.ui.OverviewNewsFragment;
import app.observer.OrderStatusFragment;
import app.portfolio.realized.RealizedPortfolioFragment;
import app.settings.handlers.DeviceListAdapter;
import app.stock.AnnouncementsLoadCoroutine;
import app.stock.FinancialFragment;
import app.stock.StkAnnouncementFragment;
import app.stock.StockInfoFragment;

import com.evmenex.mystock.activities.R;
import com.evmenex.mystock.activities.customview.TimelineRecyclerView.TimeLineRecyclerView;
import com.evmenex.mystock.activities.pojo.businesssummary.BusinessSummary;
import com.evmenex.mystock.activities.pojo.calculator.StampDuty;
import com.evmenex.mystock.activities.pojo.campaign.Campaign;
import com.evmenex.mystock.activities.pojo.response.RespAnnouncements;
import com.evmenex.mystock.activities.pojo.response.RespBusinessSummary;
import com.evmenex.mystock.activities.pojo.response.RespCampaign;
import com.evmenex.mystock.activities.pojo.response.RespNews;
import com.evmenex.mystock.activities.pojo.response.RespStampDuty;
import com.evmenex.mystock.activities.pojo.response.RespUpdDevice;
import com.evmenex.mystock.activities.ui.calculator.CalculatorActivity;
import com.evmenex.mystock.activities.ui.campaign.CampaignActivity;
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity;
import com.evmenex.mystock.activities.ui.login.LoginActivity;
import com.evmenex.mystock.activities.ui.order.OrderFragment;
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertCreateActivity;
import com.evmenex.mystock.activities.ui.search.SearchActivity;
import com.evmenex.mystock.activities.ui.settings.DeviceManagementActivity;
import com.evmenex.mystock.activities.ui.watchlist.AddToWatchlistActivity;
import com.evmenex.mystock.activities.ui.watchlist.EditWatchlistActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Every method casts target to a concrete type, and accept also casts its argument according to
 * kind, so the caller must pair them correctly. A mismatch only surfaces as a ClassCastException
 * on the first callback, not at construction.
 */
public final class CallbackHandler implements Consumer, AnalyticsEventLogger, Continuation {
    // Selects which screen's callback this instance runs.
    public final int kind;
    /**
     * Receives the result: an activity or fragment for accept, an AnalyticsDeferredProxy for
     * logEvent, or a SessionReportingCoordinator for then.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, which is the opposite order to FunctionMapper's
     * constructor.
     */
    public CallbackHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Valid only when target is an AnalyticsDeferredProxy; kind is ignored here.
     */
    @Override
    public void logEvent(String name, Bundle bundle) {
        ((AnalyticsDeferredProxy) this.target).analyticsEventLogger.logEvent(name, bundle);
    }

    /**
     * obj is a response object for kinds 0, 1, 7, 11, 12 and 14, a String for kind 2, and a
     * Throwable for every other kind. Any kind outside 0 to 15, negatives included, reaches the
     * default branch.
     */
    @Override
    public void accept(Object obj) {
        String campaignDate;
        TimeLineRecyclerView it;
        boolean z;
        switch (this.kind) {
            // Stores only the first stamp-duty entry. A null or empty list leaves the activity's
            // previous stampDuty value in place. A finishing activity skips even hideLoading.
            case 0:
                CalculatorActivity calculatorActivity = (CalculatorActivity) this.target;
                RespStampDuty respStampDuty = (RespStampDuty) obj;
                int i = CalculatorActivity.DEFAULT_INDEX;
                if (!calculatorActivity.isFinishing()) {
                    calculatorActivity.hideLoading();
                    List<StampDuty> stampDutyList = respStampDuty.getStampDutyList();
                    if (stampDutyList != null && !stampDutyList.isEmpty()) {
                        calculatorActivity.stampDuty = stampDutyList.get(0);
                    }
                    return;
                }
                return;
            case 1:
                CampaignActivity campaignActivity = (CampaignActivity) this.target;
                RespCampaign respCampaign = (RespCampaign) obj;
                int i2 = CampaignActivity.DEFAULT_INDEX;
                if (!campaignActivity.isFinishing()) {
                    campaignActivity.hideLoading();
                    String flag = respCampaign.getFlag();
                    // A null flag returns after the loading indicator is hidden, so the screen
                    // changes in no other way.
                    if (flag == null) {
                        return;
                    }
                    // Only the exact string "1" counts as success; any other non-null flag takes
                    // the message path further down.
                    if (Intrinsics.areEqual(flag, "1")) {
                        List<Campaign> campaignList = respCampaign.getCampaignList();
                        // A null list returns silently, while an empty list falls through to show
                        // the placeholder image.
                        if (campaignList == null) {
                            return;
                        }
                        if (!campaignList.isEmpty()) {
                            z = false;
                        } else {
                            z = true;
                        }
                        if (!z) {
                            // The cast assumes the response list is an ArrayList; any other List
                            // implementation throws ClassCastException here.
                            Iterator it2 = ((ArrayList) campaignList).iterator();
                            while (it2.hasNext()) {
                                Campaign campaign = (Campaign) it2.next();
                                String datetime = campaign.getDatetime();
                                if (datetime != null) {
                                    try {
                                        // Both formatters are local to each iteration, so no
                                        // SimpleDateFormat instance is shared between calls.
                                        // Locale.US keeps the month abbreviation in English
                                        // whatever the device language is. A day/month/year
                                        // hour:minute:second value becomes day, short month name
                                        // and year.
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
                                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                                        Date parse = simpleDateFormat.parse(datetime);
                                        Intrinsics.checkNotNull(parse);
                                        campaignDate = simpleDateFormat2.format(parse);
                                        Intrinsics.checkNotNullExpressionValue(campaignDate, "{\n            val parser…se(dateTime)!!)\n        }");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        campaignDate = "";
                                    }
                                    campaign.setDate(campaignDate);
                                }
                            }
                            // The first successful response creates the adapter and attaches it to
                            // the timeline view. Later responses reuse that adapter and only
                            // replace its list.
                            CampaignAdapter campaignAdapter = campaignActivity.adapter;
                            if (campaignAdapter == null) {
                                CampaignAdapter campaignAdapter2 = new CampaignAdapter(campaignList);
                                campaignActivity.adapter = campaignAdapter2;
                                TimelineBinding timelineBinding = campaignActivity.binding;
                                if (timelineBinding != null) {
                                    timelineBinding.timelineView.setAdapter(campaignAdapter2);
                                    TimelineBinding timelineBinding2 = campaignActivity.binding;
                                    if (timelineBinding2 != null) {
                                        it = timelineBinding2.timelineView;
                                        CampaignAdapter campaignAdapter3 = campaignActivity.adapter;
                                        Intrinsics.checkNotNull(campaignAdapter3);
                                        // The section callback is rebuilt from the adapter's
                                        // current campaigns, so the timeline section headers
                                        // follow the list just shown.
                                        it.setSectionCallback(new CampaignSectionCallback(campaignAdapter3.campaigns, campaignActivity));
                                        return;
                                    }
                                }
                                // A null binding throws Kotlin's
                                // UninitializedPropertyAccessException; the following throw null
                                // is never reached because that call always throws.
                                Intrinsics.throwUninitializedPropertyAccessException("fragmentEventCampaginBinding");
                                throw null;
                            }
                            // Replacing the list and then calling notifyDataSetChanged redraws
                            // every row instead of computing item-level changes.
                            campaignAdapter.campaigns = campaignList;
                            campaignAdapter.notifyDataSetChanged();
                            TimelineBinding timelineBinding3 = campaignActivity.binding;
                            if (timelineBinding3 != null) {
                                it = timelineBinding3.timelineView;
                                CampaignAdapter campaignAdapter4 = campaignActivity.adapter;
                                Intrinsics.checkNotNull(campaignAdapter4);
                                it.setSectionCallback(new CampaignSectionCallback(campaignAdapter4.campaigns, campaignActivity));
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("fragmentEventCampaginBinding");
                            throw null;
                        }
                        // An empty list only shows the placeholder image; an adapter left from an
                        // earlier response keeps its old rows.
                        TimelineBinding timelineBinding4 = campaignActivity.binding;
                        if (timelineBinding4 != null) {
                            timelineBinding4.imageView.setVisibility(View.VISIBLE);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("fragmentEventCampaginBinding");
                        throw null;
                    }
                    // For a non-success flag, a non-empty message is shown as an error, an empty
                    // message shows the placeholder image, and a null message changes nothing.
                    String msg3 = respCampaign.getMsg();
                    if (msg3 != null) {
                        if (msg3.length() > 0) {
                            campaignActivity.showMessage(false, msg3);
                            return;
                        }
                        TimelineBinding timelineBinding5 = campaignActivity.binding;
                        if (timelineBinding5 != null) {
                            timelineBinding5.imageView.setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("fragmentEventCampaginBinding");
                            throw null;
                        }
                    }
                }
                return;
            // The message is checked for null but never displayed. A non-finishing dashboard
            // always hides loading and navigates to the login screen.
            case 2:
                DashboardActivity dashboardActivity = (DashboardActivity) this.target;
                String str = (String) obj;
                int i3 = DashboardActivity.DEFAULT_INDEX;
                Objects.requireNonNull(dashboardActivity);
                Intrinsics.checkNotNullParameter(str, "message");
                if (!dashboardActivity.isFinishing()) {
                    dashboardActivity.hideLoading();
                    dashboardActivity.navigateToLogin();
                    return;
                }
                return;
            case 3:
                // Error handling for this screen is delegated entirely to a static method on the
                // fragment.
                ResetPasswordFragment.handleError((ResetPasswordFragment) this.target, (Throwable) obj);
                return;
            case 4:
                LoginActivity loginActivity = (LoginActivity) this.target;
                Throwable th = (Throwable) obj;
                int i4 = LoginActivity.zeroValue;
                Objects.requireNonNull(loginActivity);
                // The stack trace is printed even when the activity is finishing, before the
                // finishing check.
                th.printStackTrace();
                if (!loginActivity.isFinishing()) {
                    loginActivity.hideLoading();
                    loginActivity.showMessage(false, "Failed to connect to server, please try again later.");
                    return;
                }
                return;
            // No loading indicator is hidden on this branch. An error stops auto refresh when it
            // is enabled, or else switches it back on, so the flag only ever moves from false to
            // true here.
            case 5:
                OrderFragment orderFragment = (OrderFragment) this.target;
                Throwable th2 = (Throwable) obj;
                int i5 = OrderFragment.DEFAULT_TAB_INDEX;
                Objects.requireNonNull(orderFragment);
                th2.printStackTrace();
                if (!orderFragment.isDetached()) {
                    if (orderFragment.autoRefreshEnabled) {
                        orderFragment.stopRefresh();
                    } else {
                        orderFragment.autoRefreshEnabled = true;
                    }
                    orderFragment.showMessage(false, "Failed to connect to server, please try again later.");
                    return;
                }
                return;
            case 6:
                OrderStatusFragment orderStatusFragment = (OrderStatusFragment) this.target;
                Throwable th3 = (Throwable) obj;
                int i6 = OrderStatusFragment.NO_FLAG;
                Objects.requireNonNull(orderStatusFragment);
                th3.printStackTrace();
                if (!orderStatusFragment.isDetached()) {
                    orderStatusFragment.hideLoading();
                    orderStatusFragment.showMessage(false, "Failed to connect to server, please try again later.");
                    return;
                }
                return;
            // hideLoading runs before the detached check, so it is called even on a detached
            // fragment. checkNotNull on the binding throws a NullPointerException once the view
            // binding has been cleared.
            case 7:
                OverviewNewsFragment overviewNewsFragment = (OverviewNewsFragment) this.target;
                RespNews respNews = (RespNews) obj;
                int i7 = OverviewNewsFragment.INITIAL_PAGE;
                overviewNewsFragment.hideLoading();
                if (!overviewNewsFragment.isDetached()) {
                    SwipeTimelineBinding swipeTimelineBinding = overviewNewsFragment.binding;
                    Intrinsics.checkNotNull(swipeTimelineBinding);
                    swipeTimelineBinding.refreshLayout.setRefreshing(false);
                    if (Intrinsics.areEqual(respNews.getFlag(), "1")) {
                        // The launch uses the fragment's own scope with an empty extra context, so
                        // that scope supplies the dispatcher and job. accept returns at once,
                        // before processNewsResponse has finished.
                        BuildersKt.launch(overviewNewsFragment.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> NewsResponseSuspendKt.processNewsResponse(overviewNewsFragment, respNews, continuation));
                        return;
                    }
                    String msg4 = respNews.getMsg();
                    if (msg4 != null) {
                        SwipeTimelineBinding swipeTimelineBinding2 = overviewNewsFragment.binding;
                        Intrinsics.checkNotNull(swipeTimelineBinding2);
                        // The keyboard is hidden from the search input before the error message is
                        // shown.
                        overviewNewsFragment.hideKeyboard(swipeTimelineBinding2.input);
                        overviewNewsFragment.showMessage(false, msg4);
                        return;
                    }
                    return;
                }
                return;
            // fetchStarted is cleared before the detached check, so another fetch can begin
            // whether or not the fragment is still attached.
            case 8:
                RealizedPortfolioFragment realizedPortfolioFragment = (RealizedPortfolioFragment) this.target;
                Throwable th4 = (Throwable) obj;
                realizedPortfolioFragment.fetchStarted = false;
                th4.printStackTrace();
                if (!realizedPortfolioFragment.isDetached()) {
                    // The throwable's text is checked for null but never shown; the user always
                    // sees the fixed connection-failure message.
                    String th5 = th4.toString();
                    Intrinsics.checkNotNullParameter(th5, "message");
                    realizedPortfolioFragment.hideLoading();
                    realizedPortfolioFragment.showMessage(false, "Failed to connect to server, please try again later.");
                    return;
                }
                return;
            case 9:
                PriceAlertCreateActivity priceAlertCreateActivity = (PriceAlertCreateActivity) this.target;
                Throwable th6 = (Throwable) obj;
                int i8 = PriceAlertCreateActivity.DEFAULT_INDEX;
                Objects.requireNonNull(priceAlertCreateActivity);
                th6.printStackTrace();
                if (!priceAlertCreateActivity.isFinishing()) {
                    priceAlertCreateActivity.hideLoading();
                    priceAlertCreateActivity.showMessage(false, "Failed to connect to server, please try again later.");
                    return;
                }
                return;
            case 10:
                SearchActivity searchActivity = (SearchActivity) this.target;
                Throwable th7 = (Throwable) obj;
                int i9 = SearchActivity.DEFAULT_VALUE;
                Objects.requireNonNull(searchActivity);
                th7.printStackTrace();
                if (!searchActivity.isFinishing()) {
                    searchActivity.hideLoading();
                    searchActivity.showMessage(false, "Failed to connect to server, please try again later.");
                    return;
                }
                return;
            // On success, the device whose UUID equals deviceUuid is removed from the adapter's
            // list. A null adapter means no visible change.
            case 11:
                DeviceManagementActivity deviceManagementActivity = (DeviceManagementActivity) this.target;
                RespUpdDevice respUpdDevice = (RespUpdDevice) obj;
                int i10 = DeviceManagementActivity.DEFAULT_INDEX;
                if (!deviceManagementActivity.isFinishing()) {
                    deviceManagementActivity.hideLoading();
                    String flag2 = respUpdDevice.getFlag();
                    if (flag2 == null) {
                        return;
                    }
                    if (Intrinsics.areEqual(flag2, "1")) {
                        DeviceListAdapter deviceListAdapter = deviceManagementActivity.deviceListAdapter;
                        if (deviceListAdapter != null) {
                            String str2 = deviceManagementActivity.deviceUuid;
                            int i11 = 0;
                            int size = deviceListAdapter.devices.size();
                            // This is a linear search for the first index whose UUID matches, with
                            // -1 when none does. For UUIDs [a, b, c] and deviceUuid b, it stops at
                            // index 1 and removal leaves [a, c]. Only the first match is removed,
                            // so duplicates remain. areEqual is null-safe, so a null deviceUuid
                            // matches a device with a null UUID.
                            while (true) {
                                if (i11 >= size) {
                                    i11 = -1;
                                    break;
                                }
                                int i12 = i11 + 1;
                                if (Intrinsics.areEqual(deviceListAdapter.devices.get(i11).getUUID(), str2)) {
                                    break;
                                }
                                i11 = i12;
                            }
                            if (i11 != -1) {
                                deviceListAdapter.devices.remove(i11);
                            }
                            // The list is refreshed even when nothing was removed.
                            deviceListAdapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    }
                    String msg5 = respUpdDevice.getMsg();
                    if (msg5 != null) {
                        deviceManagementActivity.showMessage(false, msg5);
                        return;
                    }
                    return;
                }
                return;
            // dataLoaded is reset before the flag is checked, so it is false both on success and
            // on the failure path.
            case 12:
                StkAnnouncementFragment stkAnnouncementFragment = (StkAnnouncementFragment) this.target;
                RespAnnouncements respAnnouncements = (RespAnnouncements) obj;
                int i13 = StkAnnouncementFragment.START_INDEX;
                stkAnnouncementFragment.hideLoading();
                if (!stkAnnouncementFragment.isDetached()) {
                    stkAnnouncementFragment.dataLoaded = false;
                    if (Intrinsics.areEqual(respAnnouncements.getFlag(), "1")) {
                        // The announcements are loaded in a coroutine in the fragment's scope, and
                        // accept returns before that work completes.
                        BuildersKt.launch(stkAnnouncementFragment.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AnnouncementsLoadCoroutine(respAnnouncements, stkAnnouncementFragment).invoke(continuation));
                        return;
                    }
                    TimelineHostBinding timelineHostBinding = stkAnnouncementFragment.binding;
                    Intrinsics.checkNotNull(timelineHostBinding);
                    // On failure the list is hidden and the image is shown in its place.
                    timelineHostBinding.timelineList.setVisibility(View.GONE);
                    TimelineHostBinding timelineHostBinding2 = stkAnnouncementFragment.binding;
                    Intrinsics.checkNotNull(timelineHostBinding2);
                    timelineHostBinding2.imageView.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 13:
                FinancialFragment financialFragment = (FinancialFragment) this.target;
                Throwable th8 = (Throwable) obj;
                int i14 = FinancialFragment.DEFAULT_INDEX;
                Objects.requireNonNull(financialFragment);
                th8.printStackTrace();
                if (!financialFragment.isDetached()) {
                    financialFragment.hideLoading();
                    financialFragment.showMessage(false, "Failed to connect to server, please try again later.");
                    return;
                }
                return;
            // Unlike the other fragment branches, this one never calls hideLoading.
            case 14:
                StockInfoFragment stockInfoFragment = (StockInfoFragment) this.target;
                RespBusinessSummary respBusinessSummary = (RespBusinessSummary) obj;
                int i15 = StockInfoFragment.INITIAL_INDEX;
                if (!stockInfoFragment.isDetached()) {
                    String flag3 = respBusinessSummary.getFlag();
                    if (flag3 != null) {
                        // A null flag leaves the summary view untouched. "1" shows the first
                        // summary entry, and any other flag shows a dash and then the server
                        // message.
                        if (Intrinsics.areEqual(flag3, "1")) {
                            List<BusinessSummary> businessSummary = respBusinessSummary.getBusinessSummary();
                            if (businessSummary != null) {
                                // An empty summary list returns without changing the view, while a
                                // null list returns at the enclosing check.
                                if (businessSummary.isEmpty()) {
                                    return;
                                }
                                BusinessSummary businessSummary2 = businessSummary.get(0);
                                String summaryStatement = businessSummary2.getSummaryStatement();
                                // A null or empty statement is shown as the dash string resource
                                // instead of an empty view.
                                if (summaryStatement == null || summaryStatement.length() == 0) {
                                    FragmentStockBinding fragmentStockBinding = stockInfoFragment._binding;
                                    Intrinsics.checkNotNull(fragmentStockBinding);
                                    fragmentStockBinding.summaryView.setText(stockInfoFragment.getString(R.string.dash));
                                    return;
                                }
                                String summaryStatement2 = businessSummary2.getSummaryStatement();
                                // The getter is read a second time, and its result is checked
                                // again before it is passed to Html.fromHtml.
                                if (summaryStatement2 == null) {
                                    return;
                                }
                                Spanned spanned;
                                // From API 24 the flags overload is used, and 0 selects legacy
                                // HTML mode. Older devices use the single-argument form.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    spanned = Html.fromHtml(summaryStatement2, 0);
                                } else {
                                    spanned = Html.fromHtml(summaryStatement2);
                                }
                                FragmentStockBinding fragmentStockBinding2 = stockInfoFragment._binding;
                                Intrinsics.checkNotNull(fragmentStockBinding2);
                                fragmentStockBinding2.summaryView.setText(spanned);
                                return;
                            }
                            return;
                        }
                        FragmentStockBinding fragmentStockBinding3 = stockInfoFragment._binding;
                        Intrinsics.checkNotNull(fragmentStockBinding3);
                        fragmentStockBinding3.summaryView.setText(stockInfoFragment.getString(R.string.dash));
                        String msg6 = respBusinessSummary.getMsg();
                        if (msg6 != null) {
                            stockInfoFragment.showMessage(false, msg6);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Like cases 3 and the default, this branch leaves every UI decision to the activity's
            // static handleError.
            case 15:
                AddToWatchlistActivity.handleError((AddToWatchlistActivity) this.target, (Throwable) obj);
                return;
            default:
                EditWatchlistActivity.handleError((EditWatchlistActivity) this.target, (Throwable) obj);
                return;
        }
    }

    /**
     * The target must be a SessionReportingCoordinator. Returns TRUE when the report file was
     * handled on the first branch, FALSE otherwise.
     */
    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        boolean z;
        // The cast throws ClassCastException unless the target is a SessionReportingCoordinator.
        // requireNonNull rejects a null target before the task is inspected.
        Object obj = this.target;
        SessionReportingCoordinator reportSender = (SessionReportingCoordinator) obj;
        Objects.requireNonNull(reportSender);
        // Success means the report was handed to DataTransport; the task result carries both the
        // session id and the report file.
        if (task.isSuccessful()) {
            CrashlyticsReportWithSessionId reportFileEntry = (CrashlyticsReportWithSessionId) task.getResult();
            Logger crashlyticsLogger = Logger.getLogger();
            StringBuilder builder = new StringBuilder("Crashlytics report successfully enqueued to DataTransport: ");
            builder.append(reportFileEntry.getSessionId());
            crashlyticsLogger.d(builder.toString());
            File file = reportFileEntry.getReportFile();
            // A failed delete only logs a warning. The method still returns TRUE and leaves the
            // file on disk.
            if (file.delete()) {
                crashlyticsLogger.d("Deleted report file: " + ((Object) file.getPath()));
            } else {
                crashlyticsLogger.w("Crashlytics could not delete report file: " + ((Object) file.getPath()));
            }
            z = true;
        } else {
            // On failure the task's exception goes to the platform log under the Crashlytics tag,
            // and the report file is not touched.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            z = false;
        }
        // The result is boxed because Continuation returns an object to the next task in the
        // chain.
        return Boolean.valueOf(z);
    }
}
