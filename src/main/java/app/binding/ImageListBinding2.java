/*
 * Keeps a RelativeLayout root, an ImageView and a RecyclerView list, all final and set once.
 * getRoot returns the root for ViewBinding users.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ImageListBinding2 implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView listView;

    /**
     * Of the five arguments, only rootView, listView and imageView are kept. The nested
     * IndexRowBinding and the TextView are not stored, so they cannot be reached through this
     * object.
     */
    public ImageListBinding2(@NonNull RelativeLayout rootView, @NonNull IndexRowBinding indexRow,
            @NonNull RecyclerView listView, @NonNull TextView imageButtonText,
            @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.listView = listView;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
