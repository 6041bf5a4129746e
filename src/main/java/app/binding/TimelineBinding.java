/*
 * Binds a RelativeLayout root holding a TimeLineRecyclerView and an ImageView, all final and set
 * once. getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evmenex.mystock.activities.customview.TimelineRecyclerView.TimeLineRecyclerView;

public final class TimelineBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TimeLineRecyclerView timelineView;

    /**
     * timelineView comes before imageView in the arguments, the reverse of the field declarations,
     * so callers must pass the TimeLineRecyclerView second and the ImageView third.
     */
    public TimelineBinding(@NonNull RelativeLayout rootView, @NonNull TimeLineRecyclerView timelineView, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.timelineView = timelineView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
