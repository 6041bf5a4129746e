package alerts.widgets;

/**
 * The owner of the alerts screen's check-box group dialog, kept by the dialog as its listener.
 */
public interface CheckBoxGroupListener {
}
