/*
 * Exposes only a RelativeLayout root and its RecyclerView list. getRoot returns the root as the
 * ViewBinding contract requires.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class PlainListBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RecyclerView listView;

    /**
     * Only rootView and listView are stored. The IndexRowBinding, TextView and ImageView are
     * accepted but dropped, unlike ImageListBinding2, which keeps its ImageView from the same
     * argument shape.
     */
    public PlainListBinding(@NonNull RelativeLayout rootView, @NonNull IndexRowBinding indexRow,
            @NonNull RecyclerView listView, @NonNull TextView imageAddText,
            @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
