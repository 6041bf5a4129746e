/*
 * Keeps a reference to the alerts fragment for the shared manager's listener callbacks.
 */
package alerts;

import app.alerts.AlertManager;

public class AlertsChartListener implements AlertManager.Listener {
    public final AlertsFragment fragment;

    public AlertsChartListener(AlertsFragment fragment) {
        this.fragment = fragment;
    }
}
