package alerts.columns;

import java.util.Comparator;

import app.alerts.Alert;
import kotlin.comparisons.ComparisonsKt;

/**
 * Orders the alerts table by column 2: alert name, an alert without one first.
 */
public class Column2Renderer implements Comparator<Alert> {
    @Override
    public int compare(Alert a, Alert b) {
        return ComparisonsKt.compareValues(a.getName(), b.getName());
    }
}
