package alerts;

import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

/**
 * The chart page's way back to the app, as the JavaScript object "Android": the page calls
 * chartLoaded() once it can draw, and chartClosed() when the user closes the chart in it.
 */
public class SpinnerSelectionListener {
    public final AlertsFragment fragment;

    public SpinnerSelectionListener(AlertsFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void chartLoaded() {
        fragment.chartLoaded = true;
        fragment.chartAvailable = true;
    }

    @JavascriptInterface
    public void chartClosed() {
        fragment.chartShowing = false;
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new RestoreTableRunnable(fragment));
            // Ends as the close button does: out of chart mode, with the table and title shown.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.shownChart = false;
                    fragment.setTableVisible(true);
                }
            });
        }
    }
}
