// Stand-in for the sortable table view of the chart vendor's com.cnx.opencg.nativeui library,
// which no registry serves. It is built on the table pieces the app keeps (tableview.SortState,
// tableview.ColumnSortOrders): a header row whose cells come from the header adapter (one per
// column, laid out by column weight; a tap sorts by that column), the rows below from the data
// adapter (an ArrayAdapter, which the sorting reorders with the column's comparator), and the
// click listeners that are told of the row tapped.
package com.cnx.opencg.nativeui.model;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import alerts.table.RowClickListener;
import tableview.ColumnSortOrders;
import tableview.SortState;

public class MySortableTableView extends LinearLayout {
    public final List<RowClickListener> dataClickListeners = new ArrayList<>();
    public final SortingController sortingController = new SortingController();

    private final LinearLayout headerView;
    private final ListView rowsView;
    // Holds each column's weight; a column without one has weight 1.
    private final ColumnSortOrders columnWeights = new ColumnSortOrders(1);
    private final Map<Integer, Comparator<Object>> comparators = new HashMap<>();
    private int columnCount;
    private Adapter headerAdapter;
    private ArrayAdapter<Object> dataAdapter;

    public MySortableTableView(Context context) {
        this(context, null);
    }

    public MySortableTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = new LinearLayout(context);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rowsView = new ListView(context);
        addView(rowsView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        rowsView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = dataAdapter.getItem(position);
            for (RowClickListener listener : new ArrayList<>(dataClickListeners)) {
                listener.onRowClick(position, item);
            }
        });
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        renderHeader();
    }

    public void setHeaderElevation(int elevation) {
        headerView.setElevation(elevation);
    }

    public void setColumnWeight(int column, int weight) {
        columnWeights.sortOrders.put(column, weight);
        renderHeader();
    }

    @SuppressWarnings("unchecked")
    public void setColumnComparator(int column, Comparator<?> comparator) {
        comparators.put(column, (Comparator<Object>) comparator);
    }

    public void setHeaderAdapter(Adapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        renderHeader();
    }

    @SuppressWarnings("unchecked")
    public void setDataAdapter(ArrayAdapter<?> dataAdapter) {
        this.dataAdapter = (ArrayAdapter<Object>) dataAdapter;
        rowsView.setAdapter(dataAdapter);
        sortingController.resort();
    }

    private void renderHeader() {
        headerView.removeAllViews();
        if (headerAdapter == null) {
            return;
        }
        for (int column = 0; column < columnCount && column < headerAdapter.getCount(); column++) {
            View cell = headerAdapter.getView(column, null, headerView);
            final int tapped = column;
            cell.setOnClickListener(v -> sortingController.sort(tapped,
                    !(sortingController.sortedColumn == tapped && sortingController.sortState == SortState.SORTED_ASC)));
            headerView.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, columnWeights.sortOrderOf(column)));
        }
    }

    public class SortingController {
        public int sortedColumn = -1;
        public SortState sortState = SortState.SORTABLE;

        // Sorts the rows by the column's comparator; a column without one is not sortable.
        public void sort(int column, boolean ascending) {
            Comparator<Object> comparator = comparators.get(column);
            if (comparator == null) {
                return;
            }
            sortedColumn = column;
            sortState = ascending ? SortState.SORTED_ASC : SortState.SORTED_DESC;
            if (dataAdapter != null) {
                dataAdapter.sort(ascending ? comparator : Collections.reverseOrder(comparator));
            }
        }

        void resort() {
            if (sortState == SortState.SORTED_ASC || sortState == SortState.SORTED_DESC) {
                sort(sortedColumn, sortState == SortState.SORTED_ASC);
            }
        }
    }
}
