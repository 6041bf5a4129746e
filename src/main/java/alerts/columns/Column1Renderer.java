package alerts.columns;

import java.util.Comparator;

import app.alerts.Alert;

/**
 * Orders the alerts table by column 1: series (label, then group, then index).
 */
public class Column1Renderer implements Comparator<Alert> {
    @Override
    public int compare(Alert a, Alert b) {
        return a.counter.compareTo(b.counter);
    }
}
