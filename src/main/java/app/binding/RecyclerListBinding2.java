/*
 * Has the same shape as LinearListBinding: a LinearLayout root and one RecyclerView, both final,
 * with getRoot returning the root.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView listView;

    /**
     * Arguments map one to one onto the two final fields, root first and list second.
     */
    public RecyclerListBinding2(@NonNull LinearLayout rootView, @NonNull RecyclerView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
