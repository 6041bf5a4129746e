package alerts.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evmenex.mystock.activities.R;

import java.util.List;

import app.alerts.Alert;
import app.alerts.TimeUtil;
import o5.CalendarHolder;

/**
 * The alerts table's rows: the alert's time, its series and its rule's name. The empty row of a
 * series without alerts shows a dash for the time.
 */
public class AlertDataAdapter extends ArrayAdapter<Alert> {
    public AlertDataAdapter(Context context, List<Alert> alerts) {
        super(context, 0, alerts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.alerts_table_row, parent, false);
        Alert alert = getItem(position);
        String time;
        if (alert.rule < 0) {
            time = "-";
        } else {
            // TimeUtil.calendar is shared, as in Alert's constructor.
            CalendarHolder calendar = TimeUtil.calendar;
            synchronized (calendar) {
                calendar.calendar.setTimeInMillis(alert.time);
                time = TimeUtil.formatTime(calendar);
            }
        }
        String label = alert.counter.label;
        String name = alert.getName();
        ((TextView) row.findViewById(R.id.alert_row_time)).setText(time);
        ((TextView) row.findViewById(R.id.alert_row_stock)).setText(label == null || label.isEmpty() ? alert.counter.group : label);
        ((TextView) row.findViewById(R.id.alert_row_name)).setText(name == null ? "" : name);
        return row;
    }
}
