package alerts;

import androidx.fragment.app.FragmentActivity;

import app.alerts.DelayedTask;

/**
 * Checks, once its delay is over, that the chart page has told the fragment it is ready
 * (SpinnerSelectionListener.chartLoaded); if not, the page is loaded again.
 */
public class OrderItemClickCallback extends DelayedTask {
    public final AlertsFragment fragment;

    public OrderItemClickCallback(AlertsFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        FragmentActivity activity = fragment.getActivity();
        if (!fragment.chartLoaded && activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.loadChartUrl();
                }
            });
        }
    }
}
