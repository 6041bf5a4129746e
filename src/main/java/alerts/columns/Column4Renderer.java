package alerts.columns;

import java.util.Comparator;

import app.alerts.Alert;

/**
 * Orders the alerts table by column 4: rule id.
 */
public class Column4Renderer implements Comparator<Alert> {
    @Override
    public int compare(Alert a, Alert b) {
        return Integer.compare(a.rule, b.rule);
    }
}
