/*
 * Moves the chart to the next alert whose counter group differs from the selected one. It searches
 * forward from the selected index in the shared manager's list and wraps to the first alert when
 * none is found.
 */
package alerts;

import android.view.View;

import app.alerts.Alert;
import app.alerts.AlertManager;
import app.alerts.Counter;

public class NextAlertClickListener implements View.OnClickListener {
    public final AlertsFragment fragment;

    public NextAlertClickListener(AlertsFragment fragment) {
        this.fragment = fragment;
    }

    @Override

    public void onClick(View v) {
        // Reads the static manager directly, so the fragment must have created it first.
        AlertManager chart = AlertsFragment.chartState;
        Alert nextAlert;
        if (chart.alerts != null) {
            // walk forward to the nearest alert of another counter
            for (int i = chart.selectedIndex; i < chart.alerts.size(); i++) {
                Alert candidate = chart.alerts.get(i);
                if (candidate != null) {
                    Counter counter = candidate.counter;
                    // Candidates without a counter are skipped. For groups [A, A, B] with
                    // selection 0 the loop picks index 2; from 2 it finds nothing and wraps to 0.
                    if (counter != null && (chart.alerts.get(chart.selectedIndex).counter == null || !counter.group.equals(chart.alerts.get(chart.selectedIndex).counter.group))) {
                        nextAlert = chart.selectAlert(i);
                        AlertsFragment.openAlert(fragment, nextAlert);
                        System.out.print("alert_nextbtn");
                        return;
                    }
                }
            }
            //if not found and alerts list is more than 0
            if (chart.alerts.size() > 0) {
                nextAlert = chart.selectAlert(0);
            } else {
                nextAlert = null;
            }
        } else {
            nextAlert = null;
        }
        AlertsFragment.openAlert(fragment, nextAlert);
        System.out.print("alert_nextbtn");
    }
}
