/*
 * Moves the chart to the nearest earlier alert whose counter group differs from the selected one.
 * It walks back from the selected index and wraps to the last alert when none is found.
 */
package alerts;

import android.view.View;

import app.alerts.Alert;
import app.alerts.AlertManager;
import app.alerts.Counter;

public class PreviousAlertClickListener implements View.OnClickListener {
    public final AlertsFragment fragment;


    public PreviousAlertClickListener(AlertsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        AlertManager chart = AlertsFragment.chartState;
        Alert lastAlert;
        if (chart.alerts != null) {
            // walk back to the nearest alert of another counter
            for (int i = chart.selectedIndex; i >= 0; i--) {
                if (chart.alerts.size() > 0) {
                    Alert candidate = chart.alerts.get(i);
                    if (candidate != null) {
                        Counter counter = candidate.counter;
                        // Nearest means the last alert of the previous group: for groups [A, A, B]
                        // with selection 2 the loop stops at index 1, not 0.
                        if (counter != null && (chart.alerts.get(chart.selectedIndex).counter == null || !counter.group.equals(chart.alerts.get(chart.selectedIndex).counter.group))) {
                            lastAlert = chart.selectAlert(i);
                            AlertsFragment.openAlert(fragment, lastAlert);
                            System.out.print("alert_previousbtn");
                            return;
                        }
                    }
                }
            }
            //if not found and alerts list is more than 0
            if (chart.alerts.size() > 0) {
                // With no match the search wraps to the end of the list; an empty list yields
                // null, which openAlert ignores.
                lastAlert = chart.selectAlert(chart.alerts.size() - 1);
            } else {
                lastAlert = null;
            }
        } else {
            lastAlert = null;
        }
        AlertsFragment.openAlert(fragment, lastAlert);
        System.out.print("alert_previousbtn");
    }
}
