package alerts;

import java.util.ArrayList;

import com.cnx.opencg.nativeui.model.MySortableTableView;

import app.alerts.Alert;
import alerts.widgets.AlertDataAdapter;
import tableview.SortState;

/**
 * Puts a new list of alerts into the alerts table, in the table's current sort order, and ends
 * the loading state.
 */
public class AlertsUpdateRunnable implements Runnable {
    public final AlertsFragment fragment;
    public final ArrayList<Alert> alerts;

    public AlertsUpdateRunnable(AlertsFragment fragment, ArrayList<Alert> alerts) {
        this.fragment = fragment;
        this.alerts = alerts;
    }

    @Override
    public void run() {
        AlertDataAdapter adapter = fragment.getDataAdapter();
        adapter.setNotifyOnChange(false);
        adapter.clear();
        adapter.addAll(alerts);
        MySortableTableView.SortingController sorting = fragment.getAlertsTable().sortingController;
        if (sorting.sortedColumn >= 0) {
            sorting.sort(sorting.sortedColumn, sorting.sortState == SortState.SORTED_ASC);
        }
        adapter.notifyDataSetChanged();
        fragment.setLoading(false);
    }
}
