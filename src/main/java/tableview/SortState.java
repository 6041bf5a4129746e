package tableview;

/**
 * The possible sort states of a column.
 */
public enum SortState {
    /**
     * For columns that can't be sorted.
     */
    NOT_SORTABLE,
    /**
     * For columns that can be sorted but are not sorted.
     */
    SORTABLE,
    /**
     * For columns that are sorted ascending.
     */
    SORTED_ASC,
    /**
     * For columns that are sorted descending.
     */
    SORTED_DESC
}
