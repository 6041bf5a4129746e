/*
 * Holds the styleable attribute array for the table view, and implements zzfh by returning the
 * result of k() on zzmz.p.zza().
 */
package tableview;

import com.evmenex.mystock.activities.R;

import com.google.android.gms.internal.measurement.zzmz;

import com.google.android.gms.measurement.internal.zzfh;
import com.google.android.gms.measurement.internal.zzfj;
import com.google.android.gms.measurement.internal.zzbf;

public final class TableViewStyleables implements zzfh {
    /**
     * The array positions run 0 for column count, 1 for header color and 2 for header elevation.
     */
    public static final int[] tableViewAttrs = {R.attr.tableView_columnCount, R.attr.tableView_headerColor, R.attr.tableView_headerElevation};
    public static final TableViewStyleables INSTANCE = new TableViewStyleables();
    @Override
    public Object zza(){
        zzfj<Long> flag = zzbf.b;
        return zzmz.p.zza().k();
    };
}
