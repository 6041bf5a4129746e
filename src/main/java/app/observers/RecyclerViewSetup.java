/*
 * Gives a RecyclerView a LinearLayoutManager built from the context, so its items lay out in a
 * vertical list.
 */
package app.observers;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewSetup {
    public static void setLinearLayout(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }
}
