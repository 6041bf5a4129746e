// Stand-in for the check-box group dialog of the chart vendor's com.cnx.opencg.nativeui library,
// which no registry serves: a dialog listing the group's check boxes, in key order, each time it is
// shown, with the state flags that the app's check-box listeners read and set.
package com.cnx.opencg.nativeui.model;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Map;
import java.util.TreeMap;

public class CheckBoxGroupModel extends Dialog {
    public final Map<Integer, CheckBox> checkBoxes = new TreeMap<>();
    // Set by the owner; the app's code calls none of its members, so the model only keeps it.
    public Object listener;
    // Makes the "check all" listener skip one change.
    public boolean ignoreNextChange;
    public boolean selectionChanged;
    public boolean touched;
    public boolean linkedUnchecked;

    private final LinearLayout list;

    public CheckBoxGroupModel(Context context) {
        super(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        setContentView(scrollView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        list.removeAllViews();
        for (CheckBox checkBox : checkBoxes.values()) {
            if (checkBox.getParent() != null) {
                ((ViewGroup) checkBox.getParent()).removeView(checkBox);
            }
            list.addView(checkBox);
        }
    }
}
