/*
 * Rebuilds the alerts layout in table mode: it clears alertViewLayout, puts the top selection bar
 * first and the table after it, and marks the chart hidden. The finally block refreshes drawable
 * state and sets display mode 1 even if the rebuild throws.
 */
package alerts;

import com.evmenex.mystock.activities.ui.chartgenie.ChartGenieActivity;

public class RestoreTableRunnable implements Runnable {
    public final AlertsFragment fragment;

    public RestoreTableRunnable(AlertsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.chartVisible = false;
            fragment.alertViewLayout.removeAllViews();
            fragment.alertViewLayout.addView(fragment.getTopSelectionLayout(), 0);

            fragment.alertViewLayout.addView(fragment.getAlertsTable());
            if (fragment.tableVisible) {
                ((ChartGenieActivity) fragment.getActivity()).setNavigationVisible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            fragment.alertViewLayout.refreshDrawableState();
            if (fragment.getActivity() != null) {
                ((ChartGenieActivity) fragment.getActivity()).setDisplayMode(1);
            }
        }
    }
}
