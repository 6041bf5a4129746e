/*
 * Opens the filter checkbox dialog, which the fragment creates on first use and reuses afterwards.
 */
package alerts;

import android.view.View;

public final class OpenFilterClickListener implements View.OnClickListener {
    public final AlertsFragment fragment;

    public OpenFilterClickListener(AlertsFragment alertsFragment) {
        fragment = alertsFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.getChartDialog().show();
    }
}
