package tableview;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class holding the specified sort order of columns.
 */
public class ColumnSortOrders {
    /**
     * Keys are column indices.
     */
    public final Map<Integer, Integer> sortOrders;
    public int defaultOrder;

    public ColumnSortOrders(int defaultOrder) {
        sortOrders = new HashMap<>();
        this.defaultOrder = defaultOrder;
    }

    /**
     * A column without an entry reports defaultOrder.
     */
    public int sortOrderOf(int columnIndex) {
        int sortOrder = defaultOrder;
        Integer orElement = sortOrders.get(columnIndex);
        if (orElement != null) {
            sortOrder = orElement;
        }
        return sortOrder;
    }

}
