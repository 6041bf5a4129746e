package alerts.columns;

import java.util.Comparator;

import app.alerts.Alert;

/**
 * Orders the alerts table by column 0: time, oldest first.
 */
public class Column0Renderer implements Comparator<Alert> {
    @Override
    public int compare(Alert a, Alert b) {
        return Long.compare(a.time, b.time);
    }
}
