/*
 * Leaves chart mode on the close button, restoring the top selection bar and the table through
 * setChartMode(false).
 */
package alerts;

import android.view.View;

public class CloseChartClickListener implements View.OnClickListener {
    public final AlertsFragment fragment;

    public CloseChartClickListener(AlertsFragment alertsFragment) {
        fragment = alertsFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setChartMode(false);
    }
}
