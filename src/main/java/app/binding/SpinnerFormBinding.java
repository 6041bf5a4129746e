package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Form with a spinner and a list under a RelativeLayout root; field names follow role rather than
 * parameter names.
 */
public final class SpinnerFormBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final LinearLayout messageTextBox;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final Spinner customSpinner;

    @NonNull
    public final ImageView secondImageView;

    /**
     * Six TextView arguments come in a row, so their order must match the layout: thirdTextView
     * becomes secondTextView and fourthTextView becomes dateTextView. categoryImage is exposed as
     * imageView and attachmentImage as secondImageView.
     */
    public SpinnerFormBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleTextView,
            @NonNull TextView secondTextView, @NonNull TextView dateTextView,
            @NonNull TextView typeTextView, @NonNull TextView thirdTextView,
            @NonNull TextView fourthTextView, @NonNull LinearLayout messageTextBox,
            @NonNull View rootView2, @NonNull LinearLayout footerLayout, @NonNull ImageView categoryImage,
            @NonNull ImageView attachmentImage, @NonNull RecyclerView recyclerView,
            @NonNull Spinner customSpinner) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.secondTextView = thirdTextView;
        this.dateTextView = fourthTextView;
        this.messageTextBox = messageTextBox;
        this.imageView = categoryImage;
        this.customSpinner = customSpinner;
        this.secondImageView = attachmentImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
