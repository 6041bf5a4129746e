package tableview;

import com.evmenex.mystock.activities.R;

import r3.z9;

import w3.c1_2;
import w3.d1_2;
import w3.e1_2;

public final class TableViewStyleables implements c1_2 {
    /**
     * Order sets the styleable indices: columnCount 0, headerColor 1, headerElevation 2.
     */
    public static final int[] tableViewAttrs = {R.attr.tableView_columnCount, R.attr.tableView_headerColor, R.attr.tableView_headerElevation};
    public static final TableViewStyleables INSTANCE = new TableViewStyleables();
    @Override
    public Object zza(){
        d1_2<Long> flag = e1_2.b;
        return z9.p.zza().k();
    };
}
