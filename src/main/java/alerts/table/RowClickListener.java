package alerts.table;

/**
 * Told of a click on a row of the alerts table, with the row's index and its item.
 */
public interface RowClickListener {
    void onRowClick(int rowIndex, Object clickedObject);
}
