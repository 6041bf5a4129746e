/*
 * Routes callbacks from several libraries through one object that holds a target and an integer
 * kind: RxJava consumers, bottom navigation selection, swipe-to-refresh, a Play Services task
 * continuation and a SQLite query function. accept turns server responses or errors into UI
 * updates on the activity or fragment stored as target, and picks the branch by kind.
 * onNavigationItemSelected does the same for either a NavController or the dashboard screen. then,
 * apply and onRefresh act on target alone: they release a latch, group cursor rows into a map, or
 * reset and reload a news list. Both fields are final and set only in the constructor, so an
 * instance always serves the same pairing.
 */
package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.account.AccountSummaryAdapter;
import app.account.SummaryDetailsLauncher;
import app.binding.EditFormBinding;
import app.binding.MenuBinding;
import app.binding.RecyclerListBinding;
import app.binding.RecyclerPanelBinding;
import app.binding.SettingsBinding2;
import app.binding.SwipeTimelineBinding;
import app.binding.TimelineHostBinding;
import app.binding.TimelineListBinding;
import kotlin.jvm.internal.Intrinsics;
import app.dashboard.DashboardActionClickListener;
import app.jallatix.MonthHeaderProvider;
import app.jallatix.MonthlyStatementAdapter;
import app.jallatix.MonthlyStatementFragment;
import app.format.IntegerConverter;
import io.reactivex.rxjava3.functions.Consumer;
import app.market.ui.OverviewNewsFragment;
import app.portfolio.realized.PortfolioGroupFragment;
import app.dispatch2.ResetPasswordFragment;
import app.settings.handlers.DeviceListAdapter;
import app.settings.handlers.RemoveDeviceDialogAction;
import app.socket.WebSocketManager;
import app.stock.SpinnerSelectionListener;
import app.stock.StkAnnouncementFragment;
import app.stock.StkEntitlementFragment;

import com.evmenex.mystock.activities.R;
import com.evmenex.mystock.activities.customview.TimelineRecyclerView.TimeLineRecyclerView;
import com.evmenex.mystock.activities.pojo.acctsummary.ActSummaryData;
import com.evmenex.mystock.activities.pojo.device.DeviceInfo;
import com.evmenex.mystock.activities.pojo.jallatix.MonthlyStatement;
import com.evmenex.mystock.activities.pojo.logon.LogonData;
import com.evmenex.mystock.activities.pojo.news.NewsType;
import com.evmenex.mystock.activities.pojo.password.Questions;
import com.evmenex.mystock.activities.pojo.response.RespAcctSummary;
import com.evmenex.mystock.activities.pojo.response.RespAuth;
import com.evmenex.mystock.activities.pojo.response.RespAvailTradingLimit;
import com.evmenex.mystock.activities.pojo.response.RespBrokerage;
import com.evmenex.mystock.activities.pojo.response.RespDevice;
import com.evmenex.mystock.activities.pojo.response.RespForgotPwd;
import com.evmenex.mystock.activities.pojo.response.RespMonthlyStatement;
import com.evmenex.mystock.activities.pojo.response.RespNewsType;
import com.evmenex.mystock.activities.pojo.tradinglimit.TradingLimit;
import com.evmenex.mystock.activities.ui.account.AccountSummaryActivity;
import com.evmenex.mystock.activities.ui.calculator.CalculatorActivity;
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity;
import com.evmenex.mystock.activities.ui.forgetpassword.AnswerActivity;
import com.evmenex.mystock.activities.ui.forgetpassword.ForgetPasswordActivity;
import com.evmenex.mystock.activities.ui.login.LoginActivity;
import com.evmenex.mystock.activities.ui.menu.MenuFragment;
import com.evmenex.mystock.activities.ui.order.OrderFragment;
import com.evmenex.mystock.activities.ui.overview.OverviewFragment;
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment;
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertCreateActivity;
import com.evmenex.mystock.activities.ui.settings.DeviceManagementActivity;
import com.evmenex.mystock.activities.ui.settings.NotificationSettingsActivity;
import com.evmenex.mystock.activities.ui.settings.SettingsActivity;
import com.evmenex.mystock.activities.ui.watchlist.EditWatchlistActivity;
import com.evmenex.mystock.activities.ui.watchlist.WatchlistFragment;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.crashlytics.internal.common.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * One instance serves several callback interfaces. accept and onNavigationItemSelected branch on
 * kind, and the runtime type of target must match that branch or the cast throws
 * ClassCastException. then, apply and onRefresh ignore kind and cast target directly.
 */
public final class CallbackDispatcher implements NavigationBarView.OnItemSelectedListener, Consumer, SwipeRefreshLayout.OnRefreshListener, SQLiteEventStore.Function, Continuation {
    /**
     * Chooses the branch in accept and onNavigationItemSelected. accept has its own cases for 1,
     * 2, 4 to 8 and 10 to 16, and sends every other value, including 0, 3, 9 and negatives, to the
     * EditWatchlistActivity error handler. onNavigationItemSelected treats 0 as NavController and
     * every other value as DashboardActivity.
     */
    public final int kind;
    /**
     * The object every callback works on. then needs a CountDownLatch, apply needs a Map,
     * onRefresh needs an OverviewNewsFragment, and the two switch-based callbacks need whatever
     * type the chosen case casts to.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a target that does not fit the kind is only found out when a
     * callback runs.
     */
    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The task passed in is never inspected. The latch counts down whether the task succeeded,
     * failed or was cancelled, so a thread waiting on it is released in each of those cases.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(final Task task) {
        final CountDownLatch countDownLatch = (CountDownLatch) this.target;
        ExecutorService executorService = Utils.TASK_CONTINUATION_EXECUTOR_SERVICE;
        countDownLatch.countDown();
        // Returning null makes the task produced by this continuation complete with a null result;
        // callers only learn of completion, not of any value.
        return null;
    }

    /**
     * Groups cursor rows by the long in column 0 into target, a Map from id to a Set of
     * Metadata built from columns 1 and 2. Rows are read from the cursor's current position
     * to its end, and the cursor is not closed here.
     */
    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object obj) {
        // The map is filled in place and apply returns null, so callers read the grouped result
        // from the map they passed as target, not from the return value.
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) obj;
        Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
        // moveToNext advances before each read, so a cursor still at position -1 yields its first
        // row. Example rows (5,a,b), (5,c,d), (7,a,b) leave the map as 5 with {Metadata(a,b),
        // Metadata(c,d)} and 7 with {Metadata(a,b)}.
        while (cursor.moveToNext()) {
            // The long is boxed to a Long for both get and put, so a lookup only matches entries
            // whose keys are also Long.
            long eventId = cursor.getLong(0);
            Set set = (Set) map.get(eventId);
            // A set is created only the first time an id is seen. Later rows with that id, and
            // sets already in the map before the call, are added to rather than replaced.
            if (set == null) {
                set = new HashSet();
                map.put(eventId, set);
            }
            set.add(new SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    /**
     * Handles the response or error chosen by kind; obj must be the response type or Throwable
     * that the case casts to. Every case except 6 and the default first checks isFinishing
     * (activities) or isDetached (fragments), so a reply that arrives after the screen has gone is
     * dropped before any view is touched.
     */
    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        int selector = this.kind;
        Object source = this.target;
        switch (selector) {
            case 1:
                AccountSummaryActivity accountSummaryActivity = (AccountSummaryActivity) source;
                RespAcctSummary respAcctSummary = (RespAcctSummary) obj;
                int accountSummaryState = AccountSummaryActivity.INITIAL_STATE;
                if (accountSummaryActivity.isFinishing()) {
                    return;
                }
                // Loading is hidden before the flag is checked, so it is dismissed on success and
                // failure alike.
                accountSummaryActivity.hideLoading();
                // Success needs the flag to be exactly "1". areEqual accepts null, so a null flag
                // goes down the failure path, which shows msg only when msg is non-null.
                if (!Intrinsics.areEqual(respAcctSummary.getFlag(), "1")) {
                    String msg = respAcctSummary.getMsg();
                    if (msg != null) {
                        accountSummaryActivity.showMessage(false, msg);
                        return;
                    }
                    return;
                }
                List<ActSummaryData> accSummaryData = respAcctSummary.getAccSummaryData();
                // On a success response, a null list leaves the earlier adapter and its rows in
                // place.
                if (accSummaryData != null) {
                    // Each success builds a fresh adapter and swaps it in, instead of updating the
                    // old one's data.
                    AccountSummaryAdapter accountSummaryAdapter = new AccountSummaryAdapter(accSummaryData);
                    accountSummaryActivity.summaryAdapter = accountSummaryAdapter;
                    RecyclerListBinding recyclerListBinding = accountSummaryActivity.accountSummaryFragmentBinding;
                    // The binding is a late-initialised property. If it is read before being set,
                    // throwUninitializedPropertyAccessException throws with that property name, so
                    // the throw null after it never runs.
                    if (recyclerListBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("accountSummaryFragmentBinding");
                        throw null;
                    }
                    recyclerListBinding.list.setAdapter(accountSummaryAdapter);
                    AccountSummaryAdapter accountSummaryAdapter2 = accountSummaryActivity.summaryAdapter;
                    if (accountSummaryAdapter2 != null) {
                        // The click handler is put on the adapter after setAdapter, and is built
                        // with this activity as its argument.
                        accountSummaryAdapter2.onItemClick = new SummaryDetailsLauncher(accountSummaryActivity);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                CalculatorActivity calculatorActivity = (CalculatorActivity) source;
                RespBrokerage respBrokerage = (RespBrokerage) obj;
                int calculatorState = CalculatorActivity.INITIAL_STATE;
                if (calculatorActivity.isFinishing()) {
                    return;
                }
                calculatorActivity.hideLoading();
                // This branch checks no flag. The field takes whatever getBrokerageList returns,
                // null included, and replaces the earlier value.
                calculatorActivity.brokerages = respBrokerage.getBrokerageList();
                return;
            case 4:
                final MonthlyStatementFragment monthlyStatementFragment = (MonthlyStatementFragment) source;
                RespMonthlyStatement respMonthlyStatement = (RespMonthlyStatement) obj;
                int monthlyStatementIndex = MonthlyStatementFragment.INITIAL_INDEX;
                // Unlike most branches, loading is hidden before the isDetached check, so the
                // indicator is cleared even when the rest of the response is ignored.
                monthlyStatementFragment.hideLoading();
                if (monthlyStatementFragment.isDetached()) {
                    return;
                }
                String flag = respMonthlyStatement.getFlag();
                // A null flag ends handling with nothing else changed. Only "1" counts as success,
                // and any other flag goes to the msg branch further down.
                if (flag != null) {
                    if (Intrinsics.areEqual(flag, "1")) {
                        TimelineListBinding timelineListBinding = monthlyStatementFragment.binding;
                        // checkNotNull throws NullPointerException if the fragment's binding is
                        // null when the response arrives.
                        Intrinsics.checkNotNull(timelineListBinding);
                        // image becomes visible only on the empty-list paths below.
                        timelineListBinding.image.setVisibility(View.GONE);
                        List<MonthlyStatement> statementList = respMonthlyStatement.getStatementList();
                        // A null list returns right after the image is hidden, so the image stays
                        // hidden and the adapter keeps its old rows.
                        if (statementList != null) {
                            if (!statementList.isEmpty()) {
                                MonthlyStatementAdapter monthlyStatementAdapter = monthlyStatementFragment.adapter;
                                // The first success creates the adapter and attaches it. Later
                                // successes reuse it, so the RecyclerView keeps the same adapter
                                // and only its data changes.
                                if (monthlyStatementAdapter == null) {
                                    MonthlyStatementAdapter monthlyStatementAdapter2 = new MonthlyStatementAdapter(statementList);
                                    monthlyStatementFragment.adapter = monthlyStatementAdapter2;
                                    TimelineListBinding timelineListBinding2 = monthlyStatementFragment.binding;
                                    Intrinsics.checkNotNull(timelineListBinding2);
                                    timelineListBinding2.timelineList.setAdapter(monthlyStatementFragment.adapter);
                                    MonthlyStatementAdapter monthlyStatementAdapter3 = monthlyStatementFragment.adapter;
                                    if (monthlyStatementAdapter3 != null) {
                                        TimelineListBinding timelineListBinding3 = monthlyStatementFragment.binding;
                                        Intrinsics.checkNotNull(timelineListBinding3);
                                        TimeLineRecyclerView timeLineRecyclerView = timelineListBinding3.timelineList;
                                        List<MonthlyStatement> statements = monthlyStatementAdapter3.statements;
                                        // The section callback is given a MonthHeaderProvider
                                        // built over the adapter's own statements list.
                                        timeLineRecyclerView.setSectionCallback(new MonthHeaderProvider(statements));
                                    }
                                } else {
                                    // Replacing the list and then calling notifyDataSetChanged
                                    // redraws every row. The header provider is then rebuilt from
                                    // the new list instead of keeping the one built from the
                                    // previous list.
                                    monthlyStatementAdapter.statements = statementList;
                                    monthlyStatementAdapter.notifyDataSetChanged();
                                    TimelineListBinding timelineListBinding4 = monthlyStatementFragment.binding;
                                    Intrinsics.checkNotNull(timelineListBinding4);
                                    TimeLineRecyclerView timeLineRecyclerView2 = timelineListBinding4.timelineList;
                                    List<MonthlyStatement> statements2 = monthlyStatementAdapter.statements;
                                    timeLineRecyclerView2.setSectionCallback(new MonthHeaderProvider(statements2));
                                }
                                TimelineListBinding timelineListBinding5 = monthlyStatementFragment.binding;
                                Intrinsics.checkNotNull(timelineListBinding5);
                                timelineListBinding5.image.setVisibility(View.GONE);
                                return;
                            }
                            // An empty list clears the adapter left by an earlier non-empty
                            // response, if there is one.
                            MonthlyStatementAdapter monthlyStatementAdapter4 = monthlyStatementFragment.adapter;
                            if (monthlyStatementAdapter4 != null) {
                                monthlyStatementAdapter4.statements = new ArrayList<>();
                                monthlyStatementAdapter4.notifyDataSetChanged();
                            }
                            TimelineListBinding timelineListBinding6 = monthlyStatementFragment.binding;
                            Intrinsics.checkNotNull(timelineListBinding6);
                            timelineListBinding6.image.setVisibility(View.VISIBLE);
                            return;
                        }
                        return;
                    }
                    // On a failure flag there are three cases. A non-empty msg is shown as an
                    // error and the list stays as it was. An empty msg is handled like an empty
                    // result: the rows are cleared and the image is shown. A null msg changes
                    // nothing.
                    String msg2 = respMonthlyStatement.getMsg();
                    if (msg2 != null) {
                        if (msg2.length() > 0) {
                            monthlyStatementFragment.showMessage(false, msg2);
                            return;
                        }
                        MonthlyStatementAdapter monthlyStatementAdapter5 = monthlyStatementFragment.adapter;
                        Intrinsics.checkNotNull(monthlyStatementAdapter5);
                        monthlyStatementAdapter5.statements = new ArrayList<>();
                        monthlyStatementAdapter5.notifyDataSetChanged();
                        TimelineListBinding timelineListBinding7 = monthlyStatementFragment.binding;
                        Intrinsics.checkNotNull(timelineListBinding7);
                        timelineListBinding7.image.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                ForgetPasswordActivity forgetPasswordActivity = (ForgetPasswordActivity) source;
                RespForgotPwd respForgotPwd = (RespForgotPwd) obj;
                int forgetPasswordState = ForgetPasswordActivity.INITIAL_STATE;
                if (forgetPasswordActivity.isFinishing()) {
                    return;
                }
                // Loading is hidden only after the isFinishing check, so a closing activity keeps
                // its state untouched.
                forgetPasswordActivity.hideLoading();
                String flag2 = respForgotPwd.getFlag();
                if (flag2 != null) {
                    // The flow moves on only for flag "1" with a non-null question. A success
                    // without questions does nothing beyond hiding loading.
                    if (Intrinsics.areEqual(flag2, "1")) {
                        Questions question = respForgotPwd.getQuestion();
                        if (question != null) {
                            // The extras are the typed user id from secondEditText, the typed
                            // email from firstEditText, and the three question strings. The screen
                            // that receives the intent has to read the same key names, so renaming
                            // a key here alone breaks the hand-off.
                            Intent intent = new Intent(forgetPasswordActivity, (Class<?>) AnswerActivity.class);
                            EditFormBinding editFormBinding = forgetPasswordActivity.fragmentForgetpasswordBinding;
                            if (editFormBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("fragmentForgetpasswordBinding");
                                throw null;
                            }
                            intent.putExtra("USER_ID", editFormBinding.secondEditText.getText().toString());
                            EditFormBinding editFormBinding2 = forgetPasswordActivity.fragmentForgetpasswordBinding;
                            if (editFormBinding2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("fragmentForgetpasswordBinding");
                                throw null;
                            }
                            intent.putExtra("USER_EMAIL", editFormBinding2.firstEditText.getText().toString());
                            intent.putExtra("QUESTION1", question.getQuestion1());
                            intent.putExtra("QUESTION2", question.getQuestion2());
                            intent.putExtra("QUESTION3", question.getQuestion3());
                            forgetPasswordActivity.answerLauncher.launch(intent);
                            return;
                        }
                        return;
                    }
                    // A failure shows msg only when it is non-empty. An empty or null msg leaves
                    // the screen without any feedback beyond the hidden loading indicator.
                    String msg3 = respForgotPwd.getMsg();
                    if (msg3 != null) {
                        if (msg3.length() > 0) {
                            forgetPasswordActivity.showMessage(false, msg3);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 6:
                // Error handling is passed to a static helper with the fragment as an explicit
                // argument; obj must be a Throwable.
                ResetPasswordFragment.handleError((ResetPasswordFragment) source, (Throwable) obj);
                return;
            case 7:
                LoginActivity loginActivity = (LoginActivity) source;
                Throwable throwable = (Throwable) obj;
                int loginState = LoginActivity.zeroValue;
                // The stack trace is printed before the isFinishing check, so the error is logged
                // even when the activity is closing and no message is shown.
                throwable.printStackTrace();
                if (loginActivity.isFinishing()) {
                    return;
                }
                loginActivity.hideLoading();
                // The user sees this fixed text, not the throwable's own message.
                loginActivity.showMessage(false, "Failed to connect to server, please try again later.");
                return;
            case 8:
                MenuFragment menuFragment = (MenuFragment) source;
                RespAvailTradingLimit respAvailTradingLimit = (RespAvailTradingLimit) obj;
                int menuState = MenuFragment.NO_FLAGS;
                if (menuFragment.isDetached()) {
                    return;
                }
                String flag3 = respAvailTradingLimit.getFlag();
                // A failure flag or a null flag is ignored and no message is shown for this
                // response.
                if (flag3 != null && Intrinsics.areEqual(flag3, "1")) {
                    TradingLimit respTradingLimit = respAvailTradingLimit.getRespTradingLimit();
                    if (respTradingLimit != null) {
                        // On every success the limit is stored on the fragment. It is written to
                        // the label only when the show_trading_limit preference is true, and that
                        // preference counts as false when it is unset.
                        menuFragment.tradingLimit = respTradingLimit.getLimit();
                        SharedPreferences sharedPreferences = IntegerConverter.preferences;
                        // IntegerConverter.preferences must be set before this response arrives.
                        // Otherwise UninitializedPropertyAccessException is thrown naming prefs,
                        // and the same holds in the other branches that read it.
                        if (sharedPreferences == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        if (sharedPreferences.getBoolean("show_trading_limit", false)) {
                            MenuBinding menuBinding = menuFragment.binding;
                            Intrinsics.checkNotNull(menuBinding);
                            menuBinding.limit.setText(respTradingLimit.getLimit());
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 10:
                final UnrealizedPortfolioFragment unrealizedPortfolioFragment = (UnrealizedPortfolioFragment) source;
                Throwable throwable2 = (Throwable) obj;
                // fetching is cleared before the detached check, so it resets even when no dialog
                // is shown.
                unrealizedPortfolioFragment.fetching = false;
                throwable2.printStackTrace();
                if (unrealizedPortfolioFragment.isDetached()) {
                    return;
                }
                // Only an attached fragment gets the loading indicator hidden and the fixed
                // connection message.
                unrealizedPortfolioFragment.hideLoading();
                unrealizedPortfolioFragment.showMessage(false, "Failed to connect to server, please try again later.");
                return;
            case 11:
                PriceAlertCreateActivity priceAlertCreateActivity = (PriceAlertCreateActivity) source;
                Throwable throwable3 = (Throwable) obj;
                int priceAlertState = PriceAlertCreateActivity.INITIAL_STATE;
                // Same order as the login error branch: log first, then hide loading and show the
                // fixed text only while the activity is not finishing.
                throwable3.printStackTrace();
                if (priceAlertCreateActivity.isFinishing()) {
                    return;
                }
                priceAlertCreateActivity.hideLoading();
                priceAlertCreateActivity.showMessage(false, "Failed to connect to server, please try again later.");
                return;
            case 12:
                DeviceManagementActivity deviceManagementActivity = (DeviceManagementActivity) source;
                RespDevice respDevice = (RespDevice) obj;
                int deviceManagementState = DeviceManagementActivity.INITIAL_STATE;
                if (deviceManagementActivity.isFinishing()) {
                    return;
                }
                deviceManagementActivity.hideLoading();
                String flag4 = respDevice.getFlag();
                if (flag4 != null) {
                    if (Intrinsics.areEqual(flag4, "1")) {
                        SharedPreferences sharedPreferences2 = IntegerConverter.preferences;
                        if (sharedPreferences2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        // The stored id is handed to the adapter together with the list. When no
                        // id is saved, an empty string is passed instead.
                        String string = sharedPreferences2.getString("id", "");
                        List<DeviceInfo> deviceList = respDevice.getDeviceList();
                        if (deviceList != null) {
                            // The cast needs getDeviceList to return an ArrayList at runtime; any
                            // other List type throws ClassCastException here.
                            DeviceListAdapter deviceListAdapter = new DeviceListAdapter((ArrayList) deviceList, string);
                            deviceManagementActivity.deviceListAdapter = deviceListAdapter;
                            RecyclerPanelBinding recyclerPanelBinding = deviceManagementActivity.deviceManagementFragmentBinding;
                            if (recyclerPanelBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("deviceManagementFragmentBinding");
                                throw null;
                            }
                            recyclerPanelBinding.list.setAdapter(deviceListAdapter);
                            DeviceListAdapter deviceListAdapter2 = deviceManagementActivity.deviceListAdapter;
                            if (deviceListAdapter2 != null) {
                                // Selection on a device row is routed to a
                                // RemoveDeviceDialogAction built with this activity. A new adapter
                                // and handler are installed on each success.
                                deviceListAdapter2.onItemSelected = new RemoveDeviceDialogAction(deviceManagementActivity);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // A failure shows msg whenever it is non-null, even when empty. The
                    // forgot-password branch, by contrast, skips empty messages.
                    String msg4 = respDevice.getMsg();
                    if (msg4 != null) {
                        deviceManagementActivity.showMessage(false, msg4);
                        return;
                    }
                    return;
                }
                return;
            case 13:
                NotificationSettingsActivity notificationSettingsActivity = (NotificationSettingsActivity) source;
                Throwable throwable4 = (Throwable) obj;
                int notificationSettingsState = NotificationSettingsActivity.INITIAL_STATE;
                // The error is logged even when the activity is finishing. The message only
                // appears while it is still open.
                throwable4.printStackTrace();
                if (notificationSettingsActivity.isFinishing()) {
                    return;
                }
                notificationSettingsActivity.hideLoading();
                notificationSettingsActivity.showMessage(false, "Failed to connect to server, please try again later.");
                return;
            case 14:
                SettingsActivity settingsActivity = (SettingsActivity) source;
                RespAuth respAuth = (RespAuth) obj;
                int settingsState = SettingsActivity.INITIAL_STATE;
                if (settingsActivity.isFinishing()) {
                    return;
                }
                settingsActivity.hideLoading();
                // Any flag other than "1", null included, goes down the failure path below.
                if (Intrinsics.areEqual(respAuth.getFlag(), "1")) {
                    SharedPreferences sharedPreferences3 = IntegerConverter.preferences;
                    if (sharedPreferences3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("prefs");
                        throw null;
                    }
                    // The biometric preference is saved as true before the identifier is stored.
                    PrefsEditor.saveBooleanPreference(sharedPreferences3, "prefs.edit()", "biometric", true);
                    WebSocketManager webSocketManager = WebSocketManager.INSTANCE;
                    LogonData logonData = WebSocketManager.logonData;
                    // logonData may be null. In that case enc is null and no identifier is
                    // written.
                    String enc = logonData != null ? logonData.getEnc() : null;
                    if (enc != null) {
                        SharedPreferences sharedPreferences4 = IntegerConverter.preferences;
                        if (sharedPreferences4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("prefs");
                            throw null;
                        }
                        SharedPreferences.Editor edit = sharedPreferences4.edit();
                        Intrinsics.checkNotNullExpressionValue(edit, "prefs.edit()");
                        edit.putString("identifier", enc);
                        // commit writes synchronously on the calling thread, and its boolean
                        // result is not checked.
                        edit.commit();
                        // enc is cleared from the in-memory logon data once it has been saved, so
                        // a later success finds null and skips the identifier write unless enc is
                        // set again elsewhere.
                        logonData.setEnc(null);
                    }
                    // refreshSettings runs last on the success path, after both preference writes.
                    settingsActivity.refreshSettings();
                    return;
                }
                // On failure, the first switch is turned back off before refreshSettings. After
                // that, msg is shown when it is present.
                SettingsBinding2 settingsBinding = settingsActivity.settingFragmentBinding;
                if (settingsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingFragmentBinding");
                    throw null;
                }
                if (settingsBinding.firstSwitch.isChecked()) {
                    SettingsBinding2 settingsBinding2 = settingsActivity.settingFragmentBinding;
                    if (settingsBinding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("settingFragmentBinding");
                        throw null;
                    }
                    settingsBinding2.firstSwitch.toggle();
                }
                settingsActivity.refreshSettings();
                String msg5 = respAuth.getMsg();
                if (msg5 != null) {
                    settingsActivity.showMessage(false, msg5);
                    return;
                }
                return;
            case 15:
                final StkAnnouncementFragment stkAnnouncementFragment = (StkAnnouncementFragment) source;
                final RespNewsType respNewsType = (RespNewsType) obj;
                int announcementIndex = StkAnnouncementFragment.START_INDEX;
                // As in the monthly statement branch, hideLoading comes before the isDetached
                // check.
                stkAnnouncementFragment.hideLoading();
                if (stkAnnouncementFragment.isDetached()) {
                    return;
                }
                // The whole success path sits inside the try. Any exception, for example the
                // IllegalStateException that requireContext throws when the fragment has no
                // context, is printed and swallowed instead of reaching the stream.
                try {
                    if (Intrinsics.areEqual(respNewsType.getFlag(), "1")) {
                        // Two lists are built side by side. The spinner labels start with All and
                        // newsTypes starts with an empty string, so spinner position 0 pairs All
                        // with an empty type. For one entry with desc Dividend and type D, the
                        // spinner shows All, Dividend and newsTypes holds the empty string and D.
                        ArrayList arrayList = new ArrayList();
                        arrayList.add("All");
                        // newsTypes is a field kept across responses, so it is cleared first.
                        // Without that, types from an earlier response would stay in front of the
                        // new ones.
                        stkAnnouncementFragment.newsTypes.clear();
                        stkAnnouncementFragment.newsTypes.add("");
                        List<NewsType> newsTypeList = respNewsType.getNewsTypeList();
                        if (newsTypeList != null) {
                            for (NewsType newsType : newsTypeList) {
                                String newsDesc = newsType.getNewsDesc();
                                if (newsDesc != null) {
                                    arrayList.add(newsDesc);
                                }
                                String newsType2 = newsType.getNewsType();
                                if (newsType2 != null) {
                                    stkAnnouncementFragment.newsTypes.add(newsType2);
                                }
                            }
                        }
                        Context requireContext = stkAnnouncementFragment.requireContext();
                        // The row layout and dropdown layout come from separate resources, so the
                        // closed spinner and its open list can look different.
                        ArrayAdapter arrayAdapter = new ArrayAdapter(requireContext, R.layout.spinner_item, arrayList);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                        TimelineHostBinding timelineHostBinding = stkAnnouncementFragment.binding;
                        Intrinsics.checkNotNull(timelineHostBinding);
                        timelineHostBinding.spinner.setAdapter(arrayAdapter);
                        TimelineHostBinding timelineHostBinding2 = stkAnnouncementFragment.binding;
                        Intrinsics.checkNotNull(timelineHostBinding2);
                        // The listener is attached before setSelection restores the position held
                        // in selectedNewsType, so it is already in place when that selection is
                        // applied.
                        timelineHostBinding2.spinner.setOnItemSelectedListener(new SpinnerSelectionListener(stkAnnouncementFragment));
                        TimelineHostBinding timelineHostBinding3 = stkAnnouncementFragment.binding;
                        Intrinsics.checkNotNull(timelineHostBinding3);
                        timelineHostBinding3.spinner.setSelection(stkAnnouncementFragment.selectedNewsType);
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 16:
                final StkEntitlementFragment stkEntitlementFragment = (StkEntitlementFragment) source;
                Throwable throwable5 = (Throwable) obj;
                int entitlementIndex = StkEntitlementFragment.DEFAULT_INDEX;
                // The error is logged first; the loading indicator and message are handled only
                // while the fragment is attached.
                throwable5.printStackTrace();
                if (stkEntitlementFragment.isDetached()) {
                    return;
                }
                stkEntitlementFragment.hideLoading();
                stkEntitlementFragment.showMessage(false, "Failed to connect to server, please try again later.");
                return;
            default:
                // Every kind without its own case ends up here, so for those kinds obj must be a
                // Throwable and target an EditWatchlistActivity.
                EditWatchlistActivity.handleError((EditWatchlistActivity) source, (Throwable) obj);
                return;
        }
    }

    /**
     * Returns whether the item should be shown as selected. Kind 0 hands the item to NavigationUI
     * with target as the NavController. Any other kind treats target as DashboardActivity and
     * swaps fragments directly.
     */
    @Override // com.google.android.material.navigation.NavigationBarView.OnItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                // onNavDestinationSelected navigates to the destination whose id matches the item
                // id, and returns false when it cannot, which leaves the item unselected.
                return NavigationUI.onNavDestinationSelected(menuItem, (NavController) this.target);
            default:
                final DashboardActivity dashboardActivity = (DashboardActivity) this.target;
                int dashboardIndex = DashboardActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(dashboardActivity, "this$0");
                Intrinsics.checkNotNullParameter(menuItem, "menuItem");
                boolean handled = true;
                // The item is checked even on paths that later return false.
                menuItem.setChecked(true);
                // navId holds the current item. It is updated before the switch, so even an item
                // id with no case becomes the current one.
                boolean changed = dashboardActivity.navId != menuItem.getItemId();
                if (changed) {
                    dashboardActivity.navId = menuItem.getItemId();
                }
                // lastNavId records items other than the menu, and only while navView is visible
                // (0 is View.VISIBLE). After the menu has hidden navView, picking a tab therefore
                // leaves lastNavId unchanged, because the check runs before the tab's case shows
                // navView again.
                if (menuItem.getItemId() != R.id.navigation_menu) {
                    FrameLayout frameLayout = dashboardActivity.navView;
                    if (frameLayout != null && frameLayout.getVisibility() == 0) {
                        dashboardActivity.lastNavId = menuItem.getItemId();
                    }
                }
                // Reselecting the current item returns false before any view work, so the shown
                // fragment is not shown again and the header is not reset.
                if (!changed) {
                    return false;
                }
                // Each case sets the toolbar title, the header controls and navView visibility,
                // then shows a fragment. The fragment field is created on first use, and the same
                // instance is passed to showFragment on every later selection.
                switch (menuItem.getItemId()) {
                    case R.id.navigation_menu:
                        String string = dashboardActivity.getString(R.string.title_menu);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.title_menu)");
                        Locale locale = Locale.US;
                        Intrinsics.checkNotNullExpressionValue(locale, "US");
                        // Locale.US keeps the uppercasing independent of the device locale; under
                        // a Turkish locale, for example, i would become a dotted capital İ.
                        String upperCase = string.toUpperCase(locale);
                        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
                        dashboardActivity.mainBinding().toolbarTitle.setText(upperCase);
                        if (dashboardActivity.menuFragment == null) {
                            dashboardActivity.menuFragment = new MenuFragment();
                        }
                        // Only the menu hides navView and headerActions, shows refreshButton, and
                        // turns toolbarIcon into a back icon whose click goes to a
                        // DashboardActionClickListener for this activity.
                        dashboardActivity.mainBinding().toolbarIcon.setVisibility(View.VISIBLE);
                        dashboardActivity.mainBinding().overviewIcon.setVisibility(View.GONE);
                        MenuFragment menuFragment = dashboardActivity.menuFragment;
                        Intrinsics.checkNotNull(menuFragment);
                        dashboardActivity.showFragment(menuFragment);
                        FrameLayout frameLayout = dashboardActivity.navView;
                        if (frameLayout != null) {
                            frameLayout.setVisibility(View.GONE);
                        }
                        dashboardActivity.mainBinding().toolbarIcon.setImageResource(R.drawable.i_back);
                        dashboardActivity.mainBinding().toolbarIcon.setOnClickListener(new DashboardActionClickListener(dashboardActivity));
                        dashboardActivity.mainBinding().headerActions.setVisibility(View.GONE);
                        dashboardActivity.mainBinding().refreshButton.setVisibility(View.VISIBLE);
                        return handled;
                    case R.id.navigation_order:
                        // The four tab cases follow one pattern. They differ only in the extra
                        // control they show: none for order, overviewIcon for overview and
                        // editButton for watchlist.
                        dashboardActivity.mainBinding().editButton.setVisibility(View.GONE);
                        dashboardActivity.mainBinding().headerActions.setVisibility(View.VISIBLE);
                        dashboardActivity.mainBinding().refreshButton.setVisibility(View.GONE);
                        dashboardActivity.mainBinding().toolbarIcon.setVisibility(View.GONE);
                        dashboardActivity.mainBinding().overviewIcon.setVisibility(View.GONE);
                        String string2 = dashboardActivity.getString(R.string.title_order);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.title_order)");
                        Locale locale2 = Locale.US;
                        Intrinsics.checkNotNullExpressionValue(locale2, "US");
                        String upperCase2 = string2.toUpperCase(locale2);
                        Intrinsics.checkNotNullExpressionValue(upperCase2, "this as java.lang.String).toUpperCase(locale)");
                        dashboardActivity.mainBinding().toolbarTitle.setText(upperCase2);
                        if (dashboardActivity.orderFragment == null) {
                            dashboardActivity.orderFragment = new OrderFragment();
                        }
                        FrameLayout frameLayout2 = dashboardActivity.navView;
                        if (frameLayout2 != null) {
                            // navView is shown again here because the menu case hides it.
                            frameLayout2.setVisibility(View.VISIBLE);
                        }
                        OrderFragment orderFragment = dashboardActivity.orderFragment;
                        Intrinsics.checkNotNull(orderFragment);
                        dashboardActivity.showFragment(orderFragment);
                        return handled;
                    case R.id.navigation_overview:
                        dashboardActivity.mainBinding().editButton.setVisibility(View.GONE);
                        dashboardActivity.mainBinding().headerActions.setVisibility(View.VISIBLE);
                        dashboardActivity.mainBinding().refreshButton.setVisibility(View.GONE);
                        dashboardActivity.mainBinding().toolbarIcon.setVisibility(View.GONE);
                        // overviewIcon is visible only on the overview tab; every other case hides
                        // it.
                        dashboardActivity.mainBinding().overviewIcon.setVisibility(View.VISIBLE);
                        String string3 = dashboardActivity.getString(R.string.title_overview);
                        Intrinsics.checkNotNullExpressionValue(string3, "getString(R.string.title_overview)");
                        Locale locale3 = Locale.US;
                        Intrinsics.checkNotNullExpressionValue(locale3, "US");
                        String upperCase3 = string3.toUpperCase(locale3);
                        Intrinsics.checkNotNullExpressionValue(upperCase3, "this as java.lang.String).toUpperCase(locale)");
                        dashboardActivity.mainBinding().toolbarTitle.setText(upperCase3);
                        if (dashboardActivity.overviewFragment == null) {
                            dashboardActivity.overviewFragment = new OverviewFragment();
                        }
                        FrameLayout frameLayout3 = dashboardActivity.navView;
                        if (frameLayout3 != null) {
                            frameLayout3.setVisibility(View.VISIBLE);
                        }
                        OverviewFragment overviewFragment = dashboardActivity.overviewFragment;
                        Intrinsics.checkNotNull(overviewFragment);
                        dashboardActivity.showFragment(overviewFragment);
                        return handled;
                    case R.id.navigation_portfolio:
                        dashboardActivity.mainBinding().editButton.setVisibility(View.GONE);
                        dashboardActivity.mainBinding().headerActions.setVisibility(View.VISIBLE);
                        dashboardActivity.mainBinding().refreshButton.setVisibility(View.GONE);
                        dashboardActivity.mainBinding().toolbarIcon.setVisibility(View.GONE);
                        dashboardActivity.mainBinding().overviewIcon.setVisibility(View.GONE);
                        String string4 = dashboardActivity.getString(R.string.title_portfolio);
                        Intrinsics.checkNotNullExpressionValue(string4, "getString(R.string.title_portfolio)");
                        Locale locale4 = Locale.US;
                        Intrinsics.checkNotNullExpressionValue(locale4, "US");
                        String upperCase4 = string4.toUpperCase(locale4);
                        Intrinsics.checkNotNullExpressionValue(upperCase4, "this as java.lang.String).toUpperCase(locale)");
                        dashboardActivity.mainBinding().toolbarTitle.setText(upperCase4);
                        if (dashboardActivity.portfolioFragment == null) {
                            dashboardActivity.portfolioFragment = new PortfolioGroupFragment();
                        }
                        FrameLayout frameLayout4 = dashboardActivity.navView;
                        if (frameLayout4 != null) {
                            // As in the other tab cases, navView is made visible before the
                            // fragment is shown.
                            frameLayout4.setVisibility(View.VISIBLE);
                        }
                        PortfolioGroupFragment portfolioGroupFragment = dashboardActivity.portfolioFragment;
                        Intrinsics.checkNotNull(portfolioGroupFragment);
                        dashboardActivity.showFragment(portfolioGroupFragment);
                        return handled;
                    case R.id.navigation_watchlist:
                        // editButton is visible only on the watchlist tab.
                        dashboardActivity.mainBinding().editButton.setVisibility(View.VISIBLE);
                        dashboardActivity.mainBinding().headerActions.setVisibility(View.VISIBLE);
                        dashboardActivity.mainBinding().refreshButton.setVisibility(View.GONE);
                        dashboardActivity.mainBinding().toolbarIcon.setVisibility(View.GONE);
                        dashboardActivity.mainBinding().overviewIcon.setVisibility(View.GONE);
                        String string5 = dashboardActivity.getString(R.string.title_watchlist);
                        Intrinsics.checkNotNullExpressionValue(string5, "getString(R.string.title_watchlist)");
                        Locale locale5 = Locale.US;
                        Intrinsics.checkNotNullExpressionValue(locale5, "US");
                        String upperCase5 = string5.toUpperCase(locale5);
                        Intrinsics.checkNotNullExpressionValue(upperCase5, "this as java.lang.String).toUpperCase(locale)");
                        dashboardActivity.mainBinding().toolbarTitle.setText(upperCase5);
                        if (dashboardActivity.watchlistFragment == null) {
                            dashboardActivity.watchlistFragment = new WatchlistFragment();
                        }
                        FrameLayout frameLayout5 = dashboardActivity.navView;
                        if (frameLayout5 != null) {
                            frameLayout5.setVisibility(View.VISIBLE);
                        }
                        WatchlistFragment watchlistFragment = dashboardActivity.watchlistFragment;
                        Intrinsics.checkNotNull(watchlistFragment);
                        dashboardActivity.showFragment(watchlistFragment);
                        return handled;
                    // An unknown id returns false and changes no views, although navId already
                    // holds that id.
                    default:
                        return false;
                }
        }
    }

    /**
     * Pull-to-refresh resets the news search. The input text and searchKeyword are emptied and
     * currentPage goes back to 1, and setupNewsList is called only after all three resets.
     */
    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        OverviewNewsFragment overviewNewsFragment = (OverviewNewsFragment) this.target;
        int initialPage = OverviewNewsFragment.INITIAL_PAGE;
        Intrinsics.checkNotNullParameter(overviewNewsFragment, "this$0");
        SwipeTimelineBinding swipeTimelineBinding = overviewNewsFragment.binding;
        Intrinsics.checkNotNull(swipeTimelineBinding);
        // The input field and the stored keyword are cleared together, so the visible text and the
        // value held on the fragment stay the same.
        swipeTimelineBinding.input.setText("");
        overviewNewsFragment.searchKeyword = "";
        // Paging restarts at page 1 whatever page was reached before the refresh.
        overviewNewsFragment.currentPage = 1;
        overviewNewsFragment.setupNewsList();
    }
}
