/*
 * Builds one header cell per column of the alerts table: getCount reports columnCount, and each
 * cell's title comes from the string array read once in the constructor. A column past the end of
 * that array gets a blank title, and every cell is styled the same way.
 */
package alerts.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmenex.mystock.activities.R;

/**
 * The alerts table's header: one cell per column, titled from R.array.alerts_table_headers.
 */
public class AlertHeaderAdapter extends BaseAdapter {
    public final Context context;
    public final int columnCount;
    public final String[] titles;

    public AlertHeaderAdapter(Context context, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
        this.titles = context.getResources().getStringArray(R.array.alerts_table_headers);
    }

    @Override
    public int getCount() {
        return columnCount;
    }

    @Override
    public Object getItem(int position) {
        // A position past the end of the titles array gives an empty title rather than throwing;
        // for example, a columnCount of 5 with 4 titles leaves cell 4 blank.
        return position < titles.length ? titles[position] : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is reused only when it is a TextView; otherwise a new cell is built.
        // Text, gravity, padding and both colours are set again below on every call, so a reused
        // cell keeps none of the styling it had before.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setText((String) getItem(position));
        cell.setGravity(Gravity.CENTER_VERTICAL);
        cell.setPadding(16, 16, 16, 16);
        cell.setTextColor(context.getResources().getColor(R.color.white, null));
        cell.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary, null));
        return cell;
    }
}
