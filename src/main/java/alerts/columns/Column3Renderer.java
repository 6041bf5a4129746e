package alerts.columns;

import java.util.Comparator;

import app.alerts.Alert;

/**
 * Orders the alerts table by column 3: priority, lowest first.
 */
public class Column3Renderer implements Comparator<Alert> {
    @Override
    public int compare(Alert a, Alert b) {
        return Integer.compare(a.priority, b.priority);
    }
}
