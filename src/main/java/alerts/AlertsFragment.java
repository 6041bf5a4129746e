/*
 * Drives an alerts screen that switches between a sortable alert table and a WebView chart page.
 * One AlertManager, held in a static field, is shared by every instance. The fragment registers
 * its listener on that manager in onCreate, toggles its polling on pause and resume, and feeds
 * filter choices into it. Views are looked up lazily by getters and cached in fields;
 * onDestroyView nulls those fields, so the next onCreateView rebinds them. Chart commands reach
 * the page as javascript: URLs through runScript, and mode changes move the chart holder, drawer
 * toolbar and top selection layout in and out of alertViewLayout.
 */
package alerts;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.alerts.Alert;
import app.alerts.AlertManager;
import app.alerts.DelayedTask;
import v0.AlertKind;
import app.locale.LocaleStrings;
import app.socket.WebSocketManager;
import j.ErrorHandler;
import alerts.columns.Column0Renderer;
import alerts.columns.Column1Renderer;
import alerts.columns.Column2Renderer;
import alerts.columns.Column3Renderer;
import alerts.columns.Column4Renderer;
import alerts.table.RowClickListener;
import alerts.widgets.AlertDataAdapter;
import alerts.widgets.AlertHeaderAdapter;
import alerts.widgets.CheckBoxGroupListener;
import alerts.widgets.FilterAdapter;
import alerts.widgets.FilterItem;

import com.evmenex.mystock.activities.R;
import com.evmenex.mystock.activities.pojo.logon.LogonData;
import com.evmenex.mystock.activities.ui.chartgenie.ChartGenieActivity;
import com.cnx.opencg.nativeui.model.CheckBoxGroupModel;
import com.cnx.opencg.nativeui.model.MySortableTableView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AlertsFragment extends Fragment {

    /**
     * Appended verbatim as the user parameter of the chart URL; a null value is appended as the
     * text null.
     */
    public static String userId;
    /**
     * Read by loadChartUrl and sent to the chart page as comma-joined key,value pairs.
     */
    public static HashMap<Integer, Integer> delayConfig = new HashMap<>();
    /**
     * Static, so one manager and its data outlive any single fragment and are shared by all
     * instances; created lazily in getChartState.
     */
    public static AlertManager chartState = null;
    public AlertManager.Listener chartListener;

    public View rootView;

    public Handler handler = new Handler();

    /**
     * UI Components
     */
    public Spinner filterSpinner;
    public ProgressBar loadingProgress;
    public TextView alertsTextView;
    public ImageButton openFilterButton;
    // used to hold stock name
    public TextView stockNameView;
    public ImageButton previousButton;
    public ImageButton nextButton;
    public ImageButton closeChartButton;
    public ImageButton drawChartButton;

    /**
     * True while the confirm dialog from ShowConfirmDialogRunnable is open; either of its buttons
     * resets it.
     */
    public boolean chartClosing = false;



    /**
     * Adapters
     */
    public FilterAdapter filterAdapter;

    /**
     * Table related Component
     */
    public MySortableTableView alertsTable;
    public AlertDataAdapter dataAdapter;
    public AlertHeaderAdapter headerAdapter;
    public Column0Renderer column0Renderer;
    public Column1Renderer column1Renderer;
    public Column2Renderer column2Renderer;
    public Column3Renderer column3Renderer;
    public Column4Renderer column4Renderer;

    public LinearLayout alertViewLayout;

    public LinearLayout topSelectionLayout = null;
    public RelativeLayout drawerToolbarLayout = null;
    public LinearLayout chartHolder = null;

    /**
     * Must be set before the first getChartState call, because that call copies this array into
     * the shared manager.
     */
    public int[] marketTypes = null;

    public WebView chartWebView;

    /**
     * Cleared whenever the chart page is loaded; openAlert and showChart refuse to act while it is
     * false.
     */
    public boolean chartAvailable = false;
    public boolean viewCreated = false;
    public boolean chartPending = false;
    public boolean drawChart = false;
    public boolean chartVisible = false;
    /**
     * Lets setTableVisible skip redundant changes; updateChartLayout and RestoreTableRunnable
     * consult it before showing navigation.
     */
    public boolean tableVisible = true;
    /**
     * Whether setChartMode has put the chart holder and drawer toolbar into the layout; saved
     * across recreation.
     */
    public boolean shownChart = false;
    public boolean chartShowing;
    public boolean chartLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogonData session = WebSocketManager.logonData;
        // Set before getChartState below, because a newly created manager takes this array as its
        // rule ids.
        marketTypes = new int[]{2};
        // Without logon data no listener is attached, so manager callbacks do not reach this
        // fragment.
        if (session == null) {
            ErrorHandler.report("unexpected");
        } else {
            // The same listener object is reused so onDestroy can compare it by identity.
            if (chartListener == null) {
                chartListener = new AlertsChartListener(this);
            }
            getChartState().listener = chartListener;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cg_alerts, container, false);
        // onDestroyView nulls each view field, so these checks bind and style each view once per
        // inflated layout.
        if (alertsTextView == null) {
            alertsTextView = rootView.findViewById(R.id.text_alerts);
            Typeface type = Typeface.createFromAsset(getResources().getAssets(), "font/Roboto-Bold.ttf");
            alertsTextView.setTypeface(type);
        }
        // Called for their side effects: they bind and configure the spinner, the top layout and
        // the table before anything below uses them.
        getFilterSpinner();
        getTopSelectionLayout();
        getAlertsTable();
        if (drawChartButton == null) {
            drawChartButton = rootView.findViewById(R.id.drawer_draw_chart);
            drawChartButton.setOnClickListener(new DrawChartClickListener(this));
        }
        if (closeChartButton == null) {
            closeChartButton = rootView.findViewById(R.id.alert_close_chart);
            closeChartButton.setOnClickListener(new CloseChartClickListener(this));
        }
        if (stockNameView == null) {
            stockNameView = (TextView) rootView.findViewById(R.id.title_textview_stockname);
            Typeface type = Typeface.createFromAsset(getResources().getAssets(), "font/Roboto-Regular.ttf");
            stockNameView.setTypeface(type);
        }
        if (previousButton == null) {
            previousButton = rootView.findViewById(R.id.alert_previousbtn);
            previousButton.setOnClickListener(new PreviousAlertClickListener(this));
        }
        if (nextButton == null) {
            nextButton = rootView.findViewById(R.id.alert_nextbtn);
            nextButton.setOnClickListener(new NextAlertClickListener(this));
        }
        if (openFilterButton == null) {
            openFilterButton = rootView.findViewById(R.id.alert_open_filter);
            openFilterButton.setOnClickListener(new OpenFilterClickListener(this));
        }
        alertViewLayout = rootView.findViewById(R.id.alert_view_layout);
        chartWebView = (WebView) rootView.findViewById(R.id.chart_view);

        // Start in table mode; the chart holder and drawer toolbar are only re-added by
        // setChartMode or updateChartLayout.
        alertViewLayout.removeView(getChartHolder());
        alertViewLayout.removeView(getDrawerToolbar());
        // Initial ordering by column 0, whose comparator is Column0Renderer.
        getAlertsTable().sortingController.sort(0, false);
        WebSettings settings = chartWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);

        // Exposes SpinnerSelectionListener to page scripts under the global name Android.
        chartWebView.addJavascriptInterface(new SpinnerSelectionListener(this), "Android");

        loadChartUrl();

        // Schedules the chart loader task with a delay of 5000; its work lives in
        // OrderItemClickCallback.
        new OrderItemClickCallback(this, "chart loader").schedule(5000);
        // The spinner listener ignores selections until this flag is set.
        viewCreated = true;
        alertsTextView.setText(LocaleStrings.alertsTitles[LocaleStrings.language]);
        MySortableTableView table = getAlertsTable();
        if (headerAdapter == null) {
            // Created once and kept across view recreation; the 3 matches the table's column
            // count.
            headerAdapter = new AlertHeaderAdapter(getContext(), 3);
        }
        table.setHeaderAdapter(headerAdapter);
        // The adapter survives onDestroyView, so it is cleared before refilling; without this
        // every view recreation would duplicate the entries.
        getFilterAdapter().clear();
        for (int i = 0; i < marketTypes.length; i++) {
            int marketType = marketTypes[i];
            ArrayAdapter adapter = getFilterAdapter();
            // A null name or a negative type skips the item and logs an error; with marketTypes
            // {2}, one item is added when a name exists.
            String name = com.bumptech.glide.h_2.e(marketType);
            try {
                if (name != null && marketType >= 0) {
                    FilterItem item = new FilterItem(name, marketType, false, false);
                    // Either branch ends up appending, because the insert position equals the
                    // current count.
                    if (adapter.getCount() < 0) {
                        adapter.insert(item, 0);
                    } else {
                        adapter.insert(item, adapter.getCount());
                    }
                } else {
                    Log.e("Error", "Unexpected!!!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs even when building an item throws, so the spinner redraws with whatever was
                // added.
                adapter.notifyDataSetChanged();
            }
        }
        // Shows the spinner as loading, empties the manager's site map and reschedules its poll.
        clearAlerts();
        loadChartUrl();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared manager stops polling while the screen is paused; onResume restarts it.
        getChartState().setPolling(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        getChartState().setPolling(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops references into the destroyed hierarchy; the lazy getters and the null checks in
        // onCreateView rebind them. rootView, chartWebView, alertViewLayout and the adapters are
        // left as they are.
        alertsTextView = null;
        filterSpinner = null;
        loadingProgress = null;
        openFilterButton = null;
        stockNameView = null;
        previousButton = null;
        nextButton = null;
        closeChartButton = null;
        drawChartButton = null;
        alertsTable = null;
        topSelectionLayout = null;
        drawerToolbarLayout = null;
        chartHolder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is cleared only if it is still this fragment's, because another instance
        // may already have installed its own on the shared manager.
        if (chartState != null && chartState.listener == chartListener) {
            chartState.listener = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only these three flags survive recreation; chartVisible, tableVisible and chartLoaded
        // fall back to their field defaults.
        outState.putBoolean("CHART_SHOW", chartShowing);
        outState.putBoolean("DRAW_CHART", drawChart);
        outState.putBoolean("SHOWN_CHART", shownChart);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs after onCreateView, so the restored flags replace the defaults only
        // after the view has been built with them.
        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey("CHART_SHOW")) {
                chartShowing = savedInstanceState.getBoolean("CHART_SHOW");
            }
            if (savedInstanceState.containsKey("DRAW_CHART")) {
                drawChart = savedInstanceState.getBoolean("DRAW_CHART");
            }
            if (savedInstanceState.containsKey("SHOWN_CHART")) {
                shownChart = savedInstanceState.getBoolean("SHOWN_CHART");
            }
        }
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

    }

    public void clearAlerts() {
        setLoading(true);
        AlertManager chart = getChartState();
        chart.sitesById.clear();
        // The poll task belongs to the manager and may not exist yet; when it does, it is
        // rescheduled with a delay of 100 so data is fetched again after the clear.
        final DelayedTask task = chart.pollTask;
        if (task != null) {
            task.schedule(100);
        }

    }

    /**
     * Lazily builds the filter dialog opened by OpenFilterClickListener; rootView must already be
     * inflated, and the attached listener overrides nothing.
     */
    public CheckBoxGroupModel getChartDialog() {
        if (chartDialog == null) {
            chartDialog = new CheckBoxGroupModel(rootView.getContext());
            chartDialog.listener = new CheckBoxGroupListener() {
            };
        }
        return chartDialog;
    }

    /**
     * Needs rootView for its context; the adapter is kept across view recreation because
     * onDestroyView does not null it.
     */
    public FilterAdapter getFilterAdapter() {
        if (filterAdapter == null) {
            filterAdapter = new FilterAdapter(rootView.getContext(), R.layout.alerts_custom_spinner);
        }
        return filterAdapter;
    }

    public Spinner getFilterSpinner() {
        if (filterSpinner == null) {
            filterSpinner = rootView.findViewById(R.id.alerts_filter_spinner);
            filterSpinner.setAdapter(getFilterAdapter());
            filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override

                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        // Ignores selections fired before onCreateView finishes and while the list
                        // is empty.
                        if (viewCreated && getFilterSpinner().getCount() > 0) {
                            FilterItem item = (FilterItem) getFilterSpinner().getSelectedItem();
                            if (item != null) {
                                // rules is checked before pending, so an item with both flags set
                                // uses rulesById. Both maps are keyed by item.index, and the last
                                // branch sets selectedCounters to null before the refresh.
                                if (item.rules) {
                                    AlertManager chart = getChartState();
                                    chart.selectedCounters = getChartState().rulesById.get(item.index);
                                    chart.refresh();

                                } else if (item.pending) {
                                    AlertManager chart = getChartState();
                                    chart.selectedCounters = getChartState().pendingRulesById.get(item.index);
                                    chart.refresh();

                                } else {
                                    AlertManager chart = getChartState();
                                    chart.selectedCounters = null;
                                    chart.refresh();

                                }
                                // The spinner stays disabled and the progress bar visible while
                                // the refreshed data loads.
                                setLoading(true);
                            }
                        }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
        return filterSpinner;
    }

    /**
     * Posts to the handler created with the fragment, so callers on any thread get the UI work run
     * on that handler's looper. INVISIBLE hides the bar but keeps its layout space.
     */
    public void setLoading(final boolean status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getFilterSpinner().setEnabled(!status);
                // Rebinds the bar after onDestroyView has nulled it.
                if (loadingProgress == null) {
                    loadingProgress = rootView.findViewById(R.id.alert_loading_progress);
                    loadingProgress.setVisibility(View.VISIBLE);
                }
                loadingProgress.setVisibility(status? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    public AlertDataAdapter getDataAdapter() {
        if (dataAdapter == null) {
            dataAdapter = new AlertDataAdapter(getContext(), new ArrayList<Alert>());
        }
        return dataAdapter;
    }

    /**
     * Built once per view: three columns weighted 4:5:8, so the last column takes 8 of 17 parts.
     * Comparators are installed for indexes 0 to 4, and the data adapter is shared across views.
     */
    public MySortableTableView getAlertsTable() {
        if (alertsTable == null) {
            alertsTable = rootView.findViewById(R.id.alerts_table_view);
            alertsTable.setColumnCount(3);
            alertsTable.setHeaderElevation(40);
            alertsTable.setColumnWeight(0, 4);
            alertsTable.setColumnWeight(1, 5);
            alertsTable.setColumnWeight(2, 8);
            if (column0Renderer == null) {
                column0Renderer = new Column0Renderer();
            }
            alertsTable.setColumnComparator(0, column0Renderer);
            if (column1Renderer == null) {
                column1Renderer = new Column1Renderer();
            }
            alertsTable.setColumnComparator(1, column1Renderer);
            if (column2Renderer == null) {
                column2Renderer = new Column2Renderer();
            }
            alertsTable.setColumnComparator(2, column2Renderer);
            if (column3Renderer == null) {
                column3Renderer = new Column3Renderer();
            }
            alertsTable.setColumnComparator(3, column3Renderer);
            if (column4Renderer == null) {
                column4Renderer = new Column4Renderer();
            }
            alertsTable.setColumnComparator(4, column4Renderer);
            alertsTable.setDataAdapter(getDataAdapter());
            alertsTable.dataClickListeners.add(new RowClickListener() {
                @Override
                public void onRowClick(int rowIndex, Object clickedObject) {
                    Alert alert = (Alert)clickedObject;

                    // Secondary alerts are listed but do not open the chart.
                    if(alert.getKind()!=AlertKind.KIND_SECONDARY) {
                        openAlert(AlertsFragment.this, alert);
                    }
                }
            });
        }
        return alertsTable;
    }

    /**
     * Reports and returns null when called before inflation; callers pass the result straight to
     * layout methods.
     */
    public final LinearLayout getChartHolder() {
        View rootView = this.rootView;
        if (rootView == null) {
            ErrorHandler.report("not ready");
            return null;
        }
        if (chartHolder == null) {
            chartHolder = rootView.findViewById(R.id.alert_gwt_chart_holder);
        }
        return chartHolder;
    }

    public final RelativeLayout getDrawerToolbar() {
        View rootView = this.rootView;
        if (rootView == null) {
            ErrorHandler.report("not ready");
            return null;
        }
        if (drawerToolbarLayout == null) {
            drawerToolbarLayout = rootView.findViewById(R.id.alert_drawer_toolbar_layout);
        }
        return drawerToolbarLayout;
    }

    public final LinearLayout getTopSelectionLayout() {
        View rootView = this.rootView;
        if (rootView == null) {
            ErrorHandler.report("not ready");
            return null;
        }
        if (topSelectionLayout == null) {
            topSelectionLayout = rootView.findViewById(R.id.alerts_top_selection_layout_dd);
        }
        return topSelectionLayout;
    }

    /**
     * Creates the shared manager on first use with the host path resource and the current
     * marketTypes. Later instances reuse it unchanged, so their own marketTypes are not applied.
     * Needs an attached fragment for getString.
     */
    public AlertManager getChartState() {
        if (chartState == null) {
            chartState = new AlertManager();
            String hostPath = getString(R.string.host_path);
            chartState.baseUrl = hostPath;
            chartState.ruleIds = marketTypes;
        }
        return chartState;
    }

    /**
     * Reloads the chart page; chartAvailable stays false until it is set elsewhere.
     */
    public void loadChartUrl() {
        chartAvailable = false;
        StringBuilder delays = new StringBuilder();
        HashMap<Integer, Integer> config = AlertsFragment.delayConfig;
        // For {1:15, 3:0} the loop yields 1,15,3,0 once the trailing comma is dropped, with pair
        // order set by the HashMap. A null or empty map adds no delay_config parameter.
        if (config != null && !config.isEmpty()) {
            for (Map.Entry<Integer, Integer> entry : AlertsFragment.delayConfig.entrySet()) {
                delays.append(entry.getKey());
                delays.append(",");
                delays.append(entry.getValue());
                delays.append(",");
            }
            // drop the trailing separator
            delays.deleteCharAt(delays.length() - 1);
        }
        StringBuilder url = new StringBuilder("https://charts.example/HTML5/HTML5_Mobile.html?platform=A&code_base=https://charts.example/applet&host_path=charts.example&market_subscribed=2&user=");
        url.append(userId);
        if (delays.length() != 0) {
            url.append("&delay_config=");
            url.append(delays);
        }
        // Any other language index sends no locale parameter.
        switch (LocaleStrings.language) {
            case 0:
                url.append("&locale=en");
                break;
            case 1:
                url.append("&locale=zh");
                break;
            case 2:
                url.append("&locale=zh_hk");
                break;
        }
        chartWebView.loadUrl(url.toString());
        Log.d("charturl", url.toString());
    }

    /**
     * Sends a CE command with argument 1 or 0; updateChartLayout calls it with true when showing
     * the chart.
     */
    public void setChartEnabled(boolean enabled) {
        runScript("cgnative('[\"CE\",\"cgmobile123\",[" + (enabled ? "1" : "0") + "]]')");
    }

    /**
     * Does nothing when detached. Otherwise it hops to the UI thread and then queues on the
     * WebView, which runs the text as script in the loaded page. Callers must keep the script's
     * quoting intact, which is why openAlert escapes the group.
     */
    public void runScript(final String script) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chartWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            String url = "javascript:" + script;
                            Log.i("MYAPP", url);
                            chartWebView.loadUrl(url);
                        }
                    });
                }
            });
        }
    }

    /**
     * Hiding uses GONE, so the table gives up its space, and the host's navigation follows the
     * table's visibility. The host must be a ChartGenieActivity for the cast.
     */
    public final void setTableVisible(boolean visible) {
        if (tableVisible == visible) {
            return;
        }
        tableVisible = visible;
        if (visible) {
            getAlertsTable().setVisibility(View.VISIBLE);
            if (getActivity() != null) {
                ((ChartGenieActivity) getActivity()).setNavigationVisible(true);
            }
        } else {
            getAlertsTable().setVisibility(View.GONE);
            if (getActivity() != null) {
                ((ChartGenieActivity) getActivity()).setNavigationVisible(false);
            }
        }
    }

    /**
     * Synchronized on the fragment, like updateChartLayout. Entering inserts the toolbar and then
     * the holder at index 0, leaving the holder above the toolbar, and sets display mode 10.
     * Leaving puts the top selection layout back, shows the table again and sets display mode 1.
     */
    public final synchronized void setChartMode(boolean enabled) {
        try {
            if (enabled != shownChart) {
                if (enabled) {
                    alertViewLayout.removeView(getTopSelectionLayout());
                    alertViewLayout.addView(getDrawerToolbar(), 0);
                    alertViewLayout.addView(getChartHolder(), 0);
                    ((ChartGenieActivity) getActivity()).setDisplayMode(10);
                    // The finally block still runs on this return, so shownChart is updated.
                    return;
                }
                alertViewLayout.removeView(getChartHolder());
                alertViewLayout.removeView(getDrawerToolbar());
                alertViewLayout.addView(getTopSelectionLayout(), 0);
                if (!tableVisible) {
                    setTableVisible(true);
                }
                ((ChartGenieActivity) getActivity()).setDisplayMode(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Set even when a layout step threw, so the flag always matches the last requested
            // mode.
            shownChart = enabled;
        }
    }

    /**
     * Showing replaces every child of alertViewLayout with the chart holder alone; keepDisplayMode
     * leaves the host's display mode untouched. Hiding appends the toolbar and table and ends in
     * display mode 1 even if adding them throws.
     */
    public final synchronized void updateChartLayout(final boolean show, final boolean keepDisplayMode) {
        if (chartVisible == show) {
            return;
        }
        // Requires an attached fragment, because getActivity is not checked before this call.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                chartVisible = show;
                if (show) {
                    setChartEnabled(true);
                    alertViewLayout.removeAllViews();
                    alertViewLayout.addView(getChartHolder());
                    if (getActivity() != null) {
                        ((ChartGenieActivity) getActivity()).setNavigationVisible(false);
                    }
                    if (!keepDisplayMode && getActivity() != null) {
                        ((ChartGenieActivity) getActivity()).setDisplayMode(10);
                    }
                } else {
                    try {
                        // Appends after the existing children; the chart holder added when showing
                        // stays in place.
                        alertViewLayout.addView(getDrawerToolbar());
                        alertViewLayout.addView(getAlertsTable());
                        if (tableVisible && getActivity() != null) {
                            ((ChartGenieActivity) getActivity()).setNavigationVisible(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (getActivity() != null) {
                            ((ChartGenieActivity) getActivity()).setDisplayMode(1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows a localized toast when the page is not ready. Otherwise it sends an SC command and
     * switches to the chart-only layout without changing the display mode.
     */
    public void showChart() {
        if (!chartAvailable) {
            Toast.makeText(getContext(), LocaleStrings.unavailableMessages[LocaleStrings.language], Toast.LENGTH_SHORT).show();
            return;
        }
        chartShowing = true;
        runScript("cgnative('[\"SC\",\"cgmobile123\",[\"\"]]')");
        updateChartLayout(true, true);
    }


    public CheckBoxGroupModel chartDialog;

    /**
     * Static, so row clicks and the previous and next listeners share it. The availability check
     * comes first, so a null alert can still trigger the toast. The title falls back to the
     * counter group when the label is null or empty.
     */
    public static void openAlert(final AlertsFragment fragment, final Alert alert) {

        if (!fragment.chartAvailable) {
            Toast.makeText(fragment.getContext(), LocaleStrings.unavailableMessages[LocaleStrings.language], Toast.LENGTH_SHORT).show();
        } else if (alert != null) {
            fragment.setChartMode(true);

            String label = alert.counter.label;
            String title = (label == null || label.isEmpty()) ? alert.counter.group : label;
            fragment.stockNameView.setText(title);
            fragment.setTableVisible(false);
            // Escaped so that quotes or backslashes in the group cannot end the script's string
            // literals.
            String group = escapeScriptJson(alert.counter.group);
            // Non-primary alerts send DA with [[index,"group"],time,rule], and primary ones send
            // DC with [index,"group"]. For index 5, group AB, time 100 and rule 7, the DA argument
            // list is [[5,"AB"],100,7].
            if (alert.getKind() != AlertKind.KIND_PRIMARY) {
                fragment.runScript("cgnative('[\"DA\",\"cgmobile123\",[[" + alert.counter.index + ",\"" + group + "\"]," + alert.time + "," + alert.rule + "]]')");
            } else {
                fragment.runScript("cgnative('[\"DC\",\"cgmobile123\",[" + alert.counter.index + ",\"" + group + "\"]]')");
            }


        }

    }

    private static String escapeScriptJson(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ' || c == '.' || c == '_' || c == '-') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

}
