/*
 * Packs many unrelated callbacks into one object. The constructor stores a target and an integer
 * type, and each interface method casts the target to the class it needs; accept, apply and then
 * also switch on type to pick a branch. accept passes server responses or errors to screen
 * classes, updating views, adapters and fields on them. apply builds a Flowable with an onNext
 * hook, sends a gzip JSON POST, or records dropped events from a cursor. then copies a Task
 * outcome or reads a registration Bundle, while handle and execute ignore type. A type paired with
 * the wrong target fails at that cast with ClassCastException.
 */
package app.dispatch2;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.core.state.ConsumerDispatcher;
import androidx.fragment.app.Fragment;

import app.observer.OrderHistoryFragment;

import com.evmenex.mystock.activities.pojo.entitlement.EntitlementData;
import com.evmenex.mystock.activities.pojo.notifications.NotificationsData;
import com.evmenex.mystock.activities.pojo.portfolio.UnrealizedPortfolio;
import com.evmenex.mystock.activities.pojo.portfolio.UnrealizedPortfolioModel;
import com.evmenex.mystock.activities.pojo.price_alert.PriceAlert;
import com.evmenex.mystock.activities.pojo.response.RespEntitlement;
import com.evmenex.mystock.activities.pojo.response.RespLogon;
import com.evmenex.mystock.activities.pojo.response.RespNotifications;
import com.evmenex.mystock.activities.pojo.response.RespPortfolio;
import com.evmenex.mystock.activities.pojo.response.RespPriceAlert;
import com.evmenex.mystock.activities.pojo.response.RespResetPwd;
import com.evmenex.mystock.activities.ui.login.LoginActivity;
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment;
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertActivity;
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertCreateActivity;
import com.evmenex.mystock.activities.ui.settings.NotificationSettingsActivity;
import com.evmenex.mystock.activities.ui.trade.TradeActivity;
import com.evmenex.mystock.activities.ui.watchlist.AddToWatchlistActivity;
import com.evmenex.mystock.activities.websocket.WSViewModel;

import app.portfolio.realized.PortfolioGroupFragment;
import app.portfolio.realized.PortfolioStockCodeJob;
import app.portfolio.realized.UnrealizedPortfolioAdapter;

import app.stock.EntitlementResponseHandler;
import app.stock.StkEntitlementFragment;

import app.binding.CardListHostBinding;
import app.binding.CheckBoxScrollBinding;
import app.binding.SpinnerFormBinding;
import app.binding.TimelineSpinnerBinding;

import app.format.PriceFormatter;
import app.pricealert.search.PriceAlertAdapter;
import app.socket.SocketState;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import com.google.firebase.inject.Provider;
import com.google.firebase.inject.Deferred;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;

import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.messaging.GmsRpc;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableDoOnEach;

import com.google.android.datatransport.cct.CctTransportBackend;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.DataEncoder;
import com.google.android.datatransport.cct.internal.LogResponse;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import com.google.android.datatransport.Encoding;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * One instance plays one role, so the caller must pick a type that matches both the target's class
 * and the method that will be called: types 0 to 8 and the fallback for accept, 10, 11 and the
 * fallback for apply, and 15 and the fallback for then.
 */
public final class ActionDispatcher implements Consumer, Function, SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, Deferred.DeferredHandler, Continuation {

    /**
     * Read only by accept, apply and then; each of those sends any type it does not list to its
     * default branch.
     */
    public final int type;

    /**
     * The callback's receiver; it is cast anew on every call, so the same field holds a fragment,
     * activity, view model, backend, event store or task source depending on type.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a wrong target and type pairing only fails later at the cast
     * inside the callback.
     */
    public ActionDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void handle(Provider task) {
        // requireNonNull throws NullPointerException for a null target before anything is logged
        // or set.
        CrashlyticsNativeComponentDeferredProxy crashlyticsHolder = (CrashlyticsNativeComponentDeferredProxy) this.target;
        Objects.requireNonNull(crashlyticsHolder);
        // Level 3 is Log.DEBUG, so the message is written only when the tag is enabled at debug
        // level or lower.
        boolean isLoggable = Log.isLoggable("FirebaseCrashlytics", 3);
        if (isLoggable) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // Publishes the provider's component into the holder's availableNativeComponent; the cast
        // fails if the provider yields another type.
        crashlyticsHolder.availableNativeComponent.set((CrashlyticsNativeComponent) task.get());
    }

    @Override
    public final void accept(Object item) {
        // status, nonEmpty and maxId are declared ahead of the switch and used only by cases 4, 3
        // and 5 respectively; nonEmpty starts at 1 and is cleared only for an empty message.
        int action = this.type;
        String status = null;
        int nonEmpty = 1;
        int maxId = 0;
        switch (action) {
            case 0:
                // Cases 0 and 1 pass the response straight to static handlers on the target's
                // class, which do all the work.
                ResetPasswordFragment.handleResponse((ResetPasswordFragment) this.target, (RespResetPwd) item);
                break;
            case 1:
                LoginActivity.Companion.handleLogonResponse((LoginActivity) this.target, (RespLogon) item);
                break;
            case 2:
                OrderHistoryFragment orderHistoryFragment = (OrderHistoryFragment) this.target;
                Throwable error = (Throwable) item;
                int allFilter = OrderHistoryFragment.ALL_FILTER;
                Objects.requireNonNull(orderHistoryFragment);
                // The trace is printed even for a detached fragment; only the view updates are
                // skipped.
                error.printStackTrace();
                if (!orderHistoryFragment.isDetached()) {
                    TimelineSpinnerBinding timelineSpinnerBinding = orderHistoryFragment.getBinding();
                    // checkNotNull throws if the binding was already released, so this path
                    // depends on the views still existing while attached.
                    Intrinsics.checkNotNull(timelineSpinnerBinding);
                    timelineSpinnerBinding.frame.setVisibility(View.GONE);
                    orderHistoryFragment.showMessage(false, "Failed to connect to server, please try again later.");
                    break;
                }
                break;
            case 3:
                UnrealizedPortfolioFragment unrealizedPortfolioFragment = (UnrealizedPortfolioFragment) this.target;
                RespPortfolio respPortfolio = (RespPortfolio) item;
                // fetching is cleared and the loader hidden before the detach check, so every
                // response ends the fetch state even if the fragment has left its host.
                unrealizedPortfolioFragment.fetching = false;
                unrealizedPortfolioFragment.hideLoading();
                if (!unrealizedPortfolioFragment.isDetached()) {
                    // Only flag "1" counts as success; a null flag does nothing more, and any
                    // other flag goes to the message branch.
                    String flag = respPortfolio.getFlag();
                    if (flag != null) {
                        if (Intrinsics.areEqual(flag, "1")) {
                            UnrealizedPortfolioModel unrealizedPortfolioModel = respPortfolio.getUnrealizedPortfolioModel();
                            // A null model skips the list and the summary alike, so the previous
                            // summary stays on screen.
                            if (unrealizedPortfolioModel != null) {
                                // A null list empties the adapter, copies the fragment's
                                // columnMode to it and shows the no-results view; the null check
                                // below then skips the list branch, but the summary update still
                                // runs.
                                if (unrealizedPortfolioModel.getUnrealizedPortfolioList() == null) {
                                    UnrealizedPortfolioAdapter unrealizedPortfolioAdapter = unrealizedPortfolioFragment.portfolioAdapter;
                                    if (unrealizedPortfolioAdapter != null) {
                                        unrealizedPortfolioAdapter.updatePortfolios(new ArrayList<>());
                                    }
                                    UnrealizedPortfolioAdapter unrealizedPortfolioAdapter2 = unrealizedPortfolioFragment.portfolioAdapter;
                                    if (unrealizedPortfolioAdapter2 != null) {
                                        unrealizedPortfolioAdapter2.columnMode = unrealizedPortfolioFragment.columnMode;
                                        unrealizedPortfolioAdapter2.notifyDataSetChanged();
                                    }
                                    SpinnerFormBinding spinnerFormBinding = unrealizedPortfolioFragment.getBinding();
                                    Intrinsics.checkNotNull(spinnerFormBinding);
                                    spinnerFormBinding.noResults.setVisibility(View.VISIBLE);
                                }
                                List<UnrealizedPortfolio> unrealizedPortfolioList = unrealizedPortfolioModel.getUnrealizedPortfolioList();
                                if (unrealizedPortfolioList != null) {
                                    // A non-empty list hides no-results and hands the list to a
                                    // PortfolioStockCodeJob launched on the fragment's scope, so
                                    // the rows are not filled in during this call.
                                    if (!unrealizedPortfolioList.isEmpty()) {
                                        UnrealizedPortfolioFragment unrealizedPortfolioFragment2 = unrealizedPortfolioFragment;
                                        SpinnerFormBinding spinnerFormBinding2 = unrealizedPortfolioFragment.getBinding();
                                        Intrinsics.checkNotNull(spinnerFormBinding2);
                                        spinnerFormBinding2.noResults.setVisibility(View.GONE);
                                        BuildersKt.launch(unrealizedPortfolioFragment.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PortfolioStockCodeJob(unrealizedPortfolioFragment2, unrealizedPortfolioList));
                                    } else {
                                        // An empty list is handled just like a null one: empty
                                        // adapter, current columnMode and no-results shown.
                                        UnrealizedPortfolioAdapter unrealizedPortfolioAdapter3 = unrealizedPortfolioFragment.portfolioAdapter;
                                        if (unrealizedPortfolioAdapter3 != null) {
                                            unrealizedPortfolioAdapter3.updatePortfolios(new ArrayList<>());
                                        }
                                        UnrealizedPortfolioAdapter unrealizedPortfolioAdapter4 = unrealizedPortfolioFragment.portfolioAdapter;
                                        if (unrealizedPortfolioAdapter4 != null) {
                                            unrealizedPortfolioAdapter4.columnMode = unrealizedPortfolioFragment.columnMode;
                                            unrealizedPortfolioAdapter4.notifyDataSetChanged();
                                        }
                                        SpinnerFormBinding spinnerFormBinding3 = unrealizedPortfolioFragment.getBinding();
                                        Intrinsics.checkNotNull(spinnerFormBinding3);
                                        spinnerFormBinding3.noResults.setVisibility(View.VISIBLE);
                                    }
                                }
                                // The cast assumes the parent is a PortfolioGroupFragment; any
                                // exception here, a failed cast included, is printed and swallowed
                                // so it cannot abort the rest of the handling.
                                try {
                                    Fragment parentFragment = unrealizedPortfolioFragment.getParentFragment();
                                    if (parentFragment != null) {
                                        ((PortfolioGroupFragment) parentFragment).updateUnrealizedSummary(PriceFormatter.formatCompactValue(unrealizedPortfolioModel.getTotalPortfolioValue()), PriceFormatter.formatCompactValue(unrealizedPortfolioModel.getTotalInvestmentValue()), PriceFormatter.formatCompactValue(unrealizedPortfolioModel.getTotalUnrealizedPL()));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Failure flag: a non-empty msg is shown as an error, an empty one
                            // only shows no-results, and a null msg changes nothing.
                            String msg = respPortfolio.getMsg();
                            if (msg != null) {
                                if (!(msg.length() > 0)) {
                                    nonEmpty = 0;
                                }
                                if (nonEmpty != 0) {
                                    unrealizedPortfolioFragment.showMessage(false, msg);
                                } else {
                                    SpinnerFormBinding spinnerFormBinding4 = unrealizedPortfolioFragment.getBinding();
                                    Intrinsics.checkNotNull(spinnerFormBinding4);
                                    spinnerFormBinding4.noResults.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
                break;
            case 4:
                PriceAlertActivity priceAlertActivity = (PriceAlertActivity) this.target;
                // Error path for an alert status request; it runs only while the activity is not
                // finishing.
                Throwable alertError = (Throwable) item;
                int alertDefaultIndex = PriceAlertActivity.DEFAULT_INDEX;
                Objects.requireNonNull(priceAlertActivity);
                alertError.printStackTrace();
                if (!priceAlertActivity.isFinishing()) {
                    priceAlertActivity.showMessage(false, "Failed to connect to server, please try again later.");
                    PriceAlert priceAlert = priceAlertActivity.alert;
                    if (priceAlert != null) {
                        status = priceAlert.getStatus();
                    }
                    // Revert the toggled status since the server call failed
                    if (Intrinsics.areEqual(status, "1")) {
                        PriceAlert priceAlert2 = priceAlertActivity.alert;
                        if (priceAlert2 != null) {
                            priceAlert2.setStatus("0");
                        }
                    } else {
                        // Every status other than "1", null included, becomes "1": "1" turns into
                        // "0" and "0" into "1". With no alert, status stays null and nothing is
                        // set.
                        PriceAlert priceAlert3 = priceAlertActivity.alert;
                        if (priceAlert3 != null) {
                            priceAlert3.setStatus("1");
                        }
                    }
                    // Pushes the reverted alert to the list so the row shows the restored state; a
                    // null adapter skips this.
                    PriceAlertAdapter priceAlertAdapter = priceAlertActivity.adapter;
                    if (priceAlertAdapter != null) {
                        priceAlertAdapter.updateAlertStatus(priceAlertActivity.alert);
                        break;
                    }
                }
                break;
            case 5:
                PriceAlertCreateActivity priceAlertCreateActivity = (PriceAlertCreateActivity) this.target;
                RespPriceAlert respPriceAlert = (RespPriceAlert) item;
                int createDefaultIndex = PriceAlertCreateActivity.DEFAULT_INDEX;
                // The whole response is ignored once the activity is finishing, loader included.
                if (!priceAlertCreateActivity.isFinishing()) {
                    priceAlertCreateActivity.hideLoading();
                    String flag2 = respPriceAlert.getFlag();
                    if (flag2 != null) {
                        if (Intrinsics.areEqual(flag2, "1")) {
                            List<PriceAlert> priceAlertList = respPriceAlert.getPriceAlertList();
                            if (priceAlertList != null) {
                                // Finds the largest numeric id among the returned alerts so the
                                // next created alert gets an unused one: ids "3", "7" and null
                                // give maxId 7 and nextAlertId 8. maxId starts at 0, so an empty
                                // list or only negative ids give 1, and a non-numeric id makes
                                // parseInt throw NumberFormatException out of accept.
                                for (PriceAlert priceAlert4 : priceAlertList) {
                                    String id = priceAlert4.getId();
                                    if (id != null) {
                                        int parseInt = Integer.parseInt(id);
                                        if (parseInt > maxId) {
                                            maxId = parseInt;
                                        }
                                    }
                                }
                                // Set only when the list is non-null; a success with no list
                                // leaves nextAlertId as it was.
                                priceAlertCreateActivity.nextAlertId = maxId + 1;
                            }
                        } else {
                            // Failure flag: the server's msg is shown when present, otherwise
                            // nothing is shown.
                            String msg2 = respPriceAlert.getMsg();
                            if (msg2 != null) {
                                priceAlertCreateActivity.showMessage(false, msg2);
                            }
                        }
                    }
                }
                break;
            case 6:
                NotificationSettingsActivity notificationSettingsActivity = (NotificationSettingsActivity) this.target;
                RespNotifications respNotifications = (RespNotifications) item;
                int settingsDefaultIndex = NotificationSettingsActivity.DEFAULT_INDEX;
                if (!notificationSettingsActivity.isFinishing()) {
                    notificationSettingsActivity.hideLoading();
                    // Success replaces the stored notificationsData with the response's, which may
                    // be null, then sets each checkbox only for keys the response carries: "1"
                    // checks the box and any other value unchecks it, while a missing key leaves
                    // the box as it was.
                    if (Intrinsics.areEqual(respNotifications.getFlag(), "1")) {
                        notificationSettingsActivity.notificationsData = respNotifications.getNotificationsData();
                        NotificationsData notificationsData = notificationSettingsActivity.notificationsData;
                        if (notificationsData != null) {
                            String tradeDone = notificationsData.getTradeDone();
                            if (tradeDone != null) {
                                CheckBoxScrollBinding checkBoxScrollBinding = notificationSettingsActivity.checkBoxBinding;
                                // Intrinsics.throwUninitializedPropertyAccessException always
                                // throws, so the throw null after it is never reached and only
                                // satisfies Java's flow analysis.
                                if (checkBoxScrollBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("notificationSettingFragmentBinding");
                                    throw null;
                                }
                                checkBoxScrollBinding.checkBox6.setChecked(Intrinsics.areEqual(tradeDone, "1"));
                            }
                            String pfAnnouncement = notificationsData.getPfAnnouncement();
                            if (pfAnnouncement != null) {
                                CheckBoxScrollBinding checkBoxScrollBinding2 = notificationSettingsActivity.checkBoxBinding;
                                if (checkBoxScrollBinding2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("notificationSettingFragmentBinding");
                                    throw null;
                                }
                                checkBoxScrollBinding2.checkBox5.setChecked(Intrinsics.areEqual(pfAnnouncement, "1"));
                            }
                            String ipoListing = notificationsData.getIpoListing();
                            if (ipoListing != null) {
                                CheckBoxScrollBinding checkBoxScrollBinding3 = notificationSettingsActivity.checkBoxBinding;
                                if (checkBoxScrollBinding3 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("notificationSettingFragmentBinding");
                                    throw null;
                                }
                                checkBoxScrollBinding3.checkBox4.setChecked(Intrinsics.areEqual(ipoListing, "1"));
                            }
                            String generalAnnouncement = notificationsData.getGeneralAnnouncement();
                            if (generalAnnouncement != null) {
                                CheckBoxScrollBinding checkBoxScrollBinding4 = notificationSettingsActivity.checkBoxBinding;
                                if (checkBoxScrollBinding4 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("notificationSettingFragmentBinding");
                                    throw null;
                                }
                                checkBoxScrollBinding4.checkBox3.setChecked(Intrinsics.areEqual(generalAnnouncement, "1"));
                            }
                            // Note that the keys do not follow box order: priceAlert drives
                            // checkBox1 and forceSellingDue checkBox2, while tradeDone drives
                            // checkBox6.
                            String priceAlert5 = notificationsData.getPriceAlert();
                            if (priceAlert5 != null) {
                                CheckBoxScrollBinding checkBoxScrollBinding5 = notificationSettingsActivity.checkBoxBinding;
                                if (checkBoxScrollBinding5 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("notificationSettingFragmentBinding");
                                    throw null;
                                }
                                checkBoxScrollBinding5.checkBox1.setChecked(Intrinsics.areEqual(priceAlert5, "1"));
                            }
                            String forceSellingDue = notificationsData.getForceSellingDue();
                            if (forceSellingDue != null) {
                                CheckBoxScrollBinding checkBoxScrollBinding6 = notificationSettingsActivity.checkBoxBinding;
                                if (checkBoxScrollBinding6 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("notificationSettingFragmentBinding");
                                    throw null;
                                }
                                checkBoxScrollBinding6.checkBox2.setChecked(Intrinsics.areEqual(forceSellingDue, "1"));
                            }
                        }
                    } else {
                        // A flag other than "1" toggles switchView and calls
                        // updateSwitchState(false) without touching the checkboxes.
                        notificationSettingsActivity.switchView.toggle();
                        notificationSettingsActivity.updateSwitchState(false);
                    }
                    // Runs after success and failure alike, but only while the activity is not
                    // finishing.
                    notificationSettingsActivity.refreshState();
                }
                break;
            case 7:
                StkEntitlementFragment stkEntitlementFragment = (StkEntitlementFragment) this.target;
                RespEntitlement respEntitlement = (RespEntitlement) item;
                int entitlementDefaultIndex = StkEntitlementFragment.DEFAULT_INDEX;
                // hideLoading runs before the detach check, so the loader is cleared even for a
                // detached fragment.
                stkEntitlementFragment.hideLoading();
                if (!stkEntitlementFragment.isDetached()) {
                    // Success with a non-empty list hands the list to an
                    // EntitlementResponseHandler launched on the fragment's scope; success with a
                    // null list changes nothing.
                    if (Intrinsics.areEqual(respEntitlement.getFlag(), "1")) {
                        List<EntitlementData> entitlementData = respEntitlement.getEntitlementData();
                        if (entitlementData != null) {
                            if (!entitlementData.isEmpty()) {
                                BuildersKt.launch(stkEntitlementFragment.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EntitlementResponseHandler(stkEntitlementFragment, entitlementData));
                            } else {
                                // An empty list gets the same view state as a failure flag: both
                                // cards hidden and the image shown.
                                CardListHostBinding cardListHostBinding = stkEntitlementFragment.binding;
                                Intrinsics.checkNotNull(cardListHostBinding);
                                cardListHostBinding.firstCard.setVisibility(View.GONE);
                                CardListHostBinding cardListHostBinding2 = stkEntitlementFragment.binding;
                                Intrinsics.checkNotNull(cardListHostBinding2);
                                cardListHostBinding2.secondCard.setVisibility(View.GONE);
                                CardListHostBinding cardListHostBinding3 = stkEntitlementFragment.binding;
                                Intrinsics.checkNotNull(cardListHostBinding3);
                                cardListHostBinding3.imageView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        CardListHostBinding cardListHostBinding4 = stkEntitlementFragment.binding;
                        Intrinsics.checkNotNull(cardListHostBinding4);
                        cardListHostBinding4.firstCard.setVisibility(View.GONE);
                        CardListHostBinding cardListHostBinding5 = stkEntitlementFragment.binding;
                        Intrinsics.checkNotNull(cardListHostBinding5);
                        cardListHostBinding5.secondCard.setVisibility(View.GONE);
                        CardListHostBinding cardListHostBinding6 = stkEntitlementFragment.binding;
                        Intrinsics.checkNotNull(cardListHostBinding6);
                        cardListHostBinding6.imageView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 8:
                // Case 8 and the default pass the error to static handlers; the default takes
                // every type not listed, negatives included, and casts the target to
                // AddToWatchlistActivity.
                TradeActivity.onConnectFailed((TradeActivity) this.target, (Throwable) item);
                break;
            default:
                AddToWatchlistActivity.handleError((AddToWatchlistActivity) this.target, (Throwable) item);
                break;
        }
    }

    @Override
    public final Object apply(Object item) {
        // One try wraps every branch so checked exceptions from I/O, encoding or URL parsing are
        // rethrown as they are through sneakyThrow, not wrapped in another exception.
        try {
            int action = this.type;
            switch (action) {
                case 10: {
                    WSViewModel wsViewModel = (WSViewModel) this.target;
                    SocketState.StringPredicate predicate = (SocketState.StringPredicate) item;
                    Flowable source = wsViewModel.source;
                    // Wraps the view model's source in a FlowableDoOnEach whose onNext is a
                    // ConsumerDispatcher built from the predicate, with no-op error, complete and
                    // after-terminate handlers; nothing runs until the returned Flowable is
                    // subscribed.
                    ConsumerDispatcher onNext = new ConsumerDispatcher(predicate, 19);
                    Objects.requireNonNull(source);
                    Consumer emptyConsumer = Functions.emptyConsumer();
                    Action emptyAction = Functions.EMPTY_ACTION;
                    return new FlowableDoOnEach<>(source, onNext, emptyConsumer, emptyAction, emptyAction);
                }
                case 11: {
                    CctTransportBackend cctTransportBackend = (CctTransportBackend) this.target;
                    CctTransportBackend.HttpRequest request = (CctTransportBackend.HttpRequest) item;
                    Objects.requireNonNull(cctTransportBackend);
                    Logging.d("CctTransportBackend", "Making request to: %s", request.url);
                    // Redirects are not followed automatically, so 301, 302 and 307 come back to
                    // the caller as responses.
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.url.openConnection();
                    // The connect timeout is fixed at 30000 ms, while the read timeout is taken
                    // from the backend's readTimeout.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(cctTransportBackend.readTimeout);
                    httpURLConnection.setDoOutput(true);
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.5"));
                    // These headers declare a gzip-compressed JSON body and accept a gzip reply;
                    // the API key header is added only when the request carries a key.
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // The encoder writes requestBody through a BufferedWriter into the gzip
                    // stream. ConnectException and UnknownHostException are IOExceptions, so they
                    // are caught first to yield a 500 instead of the 400 used for encoding and
                    // other I/O failures; both carry no redirect URL and a zero wait.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                        ((DataEncoder) cctTransportBackend.dataEncoder).encode(request.requestBody, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctTransportBackend.HttpResponse(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctTransportBackend.HttpResponse(400, null, 0L);
                    }
                    // The streams are closed by then; getResponseCode blocks for the status, and
                    // an IOException here escapes through the outer catch.
                    int responseCode = httpURLConnection.getResponseCode();
                    Logging.d("CctTransportBackend", "Status Code: %d", responseCode);
                    Logging.i("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
                    Logging.i("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
                    // For a redirect code, the Location header becomes the redirect URL and the
                    // body is not read.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new CctTransportBackend.HttpResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                    }
                    // Any other code but 200 is returned without reading the body, with no
                    // redirect and zero wait.
                    if (responseCode != 200) {
                        return new CctTransportBackend.HttpResponse(responseCode, null, 0L);
                    }
                    CctTransportBackend.HttpResponse response;
                    // The body is decompressed only when the server labels it gzip, then parsed as
                    // a LogResponse whose nextRequestWaitMillis becomes the response's wait time.
                    try (InputStream inputStream = httpURLConnection.getInputStream();
                         InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                                 ? new GZIPInputStream(inputStream) : inputStream) {
                        response = new CctTransportBackend.HttpResponse(responseCode, null, ((LogResponse) LogResponse.fromJson(new BufferedReader(new InputStreamReader(responseStream)))).getNextRequestWaitMillis());
                    }
                    return response;
                }
                default:
                    SQLiteEventStore onOperatingSeekBarChange = (SQLiteEventStore) this.target;
                    Cursor cursor = (Cursor) item;
                    Encoding logger = SQLiteEventStore.PROTOBUF_ENCODING;
                    Objects.requireNonNull(onOperatingSeekBarChange);
                    // Walks each remaining row from the cursor's current position, taking column 0
                    // as the event id and column 1 as a string, and records each row as dropped
                    // with reason MAX_RETRIES_REACHED.
                    while (cursor.moveToNext()) {
                        int eventId = cursor.getInt(0);
                        onOperatingSeekBarChange.recordLogEventDropped(eventId, LogEventDropped.Reason.MAX_RETRIES_REACHED, cursor.getString(1));
                    }
            }
            // Only the cursor branch reaches this; the other two return earlier.
            return null;
        } catch (Throwable thrown) {
            // Rethrows thrown as it is, so callers see the original exception type and not a
            // wrapper.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object execute() {
        // Runs cleanUp on the target EventStore and returns its result as the critical section's
        // value.
        return ((EventStore) this.target).cleanUp();
    }

    @Override
    public final Object then(Task task) {
        try {
            int action = this.type;
            switch (action) {
                case 15:
                    TaskCompletionSource completionSource = (TaskCompletionSource) this.target;
                    ExecutorService executor = Utils.TASK_CONTINUATION_EXECUTOR_SERVICE;
                    // Copies the task's outcome into the completion source: its result on success,
                    // otherwise its exception. A failed task with no exception makes
                    // requireNonNull throw NullPointerException, and the source is then left
                    // unset.
                    if (task.isSuccessful()) {
                        completionSource.setResult(task.getResult());
                    } else {
                        Exception exception = task.getException();
                        Objects.requireNonNull(exception);
                        completionSource.setException(exception);
                    }
                    return null;
                default:
                    Objects.requireNonNull((GmsRpc) this.target);
                    // getResult(IOException.class) rethrows a task failure of that type as it is.
                    // The bundle is then read in order registration_id, unregistered, error:
                    // {error: "RST"} gives IOException "INSTANCE_ID_RESET", {error: "X"} gives
                    // IOException "X", and a bundle with none of the three logs a warning and
                    // throws "SERVICE_NOT_AVAILABLE".
                    Bundle bundle = (Bundle) task.getResult(IOException.class);
                    if (bundle != null) {
                        String result = bundle.getString("registration_id");
                        if (result == null) {
                            String unregistered = bundle.getString("unregistered");
                            if (unregistered != null) {
                                result = unregistered;
                            } else {
                                String error = bundle.getString("error");
                                if ("RST".equals(error)) {
                                    throw new IOException("INSTANCE_ID_RESET");
                                }
                                if (error == null) {
                                    Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                                    throw new IOException("SERVICE_NOT_AVAILABLE");
                                }
                                throw new IOException(error);
                            }
                        }
                        return result;
                    }
                    // A task that succeeded with a null bundle is treated the same as a bundle
                    // with no usable keys.
                    throw new IOException("SERVICE_NOT_AVAILABLE");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and checks nothing at run time, so thrown is rethrown unchanged;
        // the method never returns, and its RuntimeException return type only lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
