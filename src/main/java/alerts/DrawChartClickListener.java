/*
 * Handles the draw button by flagging drawChart and switching the fragment to its chart-only
 * layout with display mode 10.
 */
package alerts;

import android.view.View;

public class DrawChartClickListener implements View.OnClickListener {
    public final AlertsFragment fragment;

    public DrawChartClickListener(AlertsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View v) {
        fragment.drawChart = true;
        fragment.updateChartLayout(true, false);
    }
}
