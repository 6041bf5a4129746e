package alerts.widgets;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The filter spinner's choices, each shown by its name in the given TextView layout.
 */
public class FilterAdapter extends ArrayAdapter<FilterItem> {
    public FilterAdapter(Context context, int resource) {
        super(context, resource);
    }
}
