package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binds a long form screen inside a NestedScrollView. Field names follow position within each view
 * type rather than the parameter names, so look up the mapping in the constructor.
 */
public final class DetailFormBinding2 implements ViewBinding {

    @NonNull
    public final RecyclerView firstRecyclerView;

    @NonNull
    public final RecyclerView thirdRecyclerView;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final EditText secondEditText;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final ImageView firstImageView;

    @NonNull
    public final ImageView sixthImageView;

    @NonNull
    public final EditText firstEditText;

    @NonNull
    public final RelativeLayout headerLayout;
    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final TextView secondTextView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final TextView headerTextView;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final RecyclerView secondRecyclerView;

    @NonNull
    public final ImageView fourthImageView;

    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final ImageView thirdImageView;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final TextView fourthTextView;

    @NonNull
    public final EditText thirdEditText;

    @NonNull
    public final TextView secondaryTextView;

    @NonNull
    public final TextView firstSecondaryTextView;

    @NonNull
    public final TextView instructionsTextView;

    @NonNull
    public final ImageView fifthImageView;

    @NonNull
    public final TextView subtotalTextView;

    @NonNull
    public final ImageView seventhImageView;

    @NonNull
    public final TextView discountTextView;

    /**
     * Many arguments share a type, so a swap at the call site still compiles and binds the wrong
     * view; keep the argument order in step with the layout.
     */
    public DetailFormBinding2(@NonNull NestedScrollView rootView, @NonNull Button bookmarkButton,
                               @NonNull Button prevButton, @NonNull RecyclerView recyclerView1,
                               @NonNull ImageView logoImage, @NonNull ConstraintLayout contentLayout,
                               @NonNull ImageView imageView4, @NonNull ImageView imageView5,
                               @NonNull RecyclerView recyclerView2, @NonNull ImageView statusImage,
                               @NonNull ImageView loadImage, @NonNull Button loadButton,
                               @NonNull EditText infoText, @NonNull EditText titleText,
                               @NonNull TextView titleLabel, @NonNull ImageView searchImage,
                               @NonNull RelativeLayout mainLayout, @NonNull ImageView bookmarkImage,
                               @NonNull ImageView cameraImage, @NonNull TextView itemInfo,
                               @NonNull TextView itemDesc, @NonNull ImageView deleteImage,
                               @NonNull RecyclerView recyclerView3, @NonNull Spinner spinner,
                               @NonNull TextView customInfo, @NonNull TextView customValue,
                               @NonNull EditText notesText, @NonNull RelativeLayout footerLayout,
                               @NonNull TextView totalLabel, @NonNull TextView totalAmount,
                               @NonNull TextView tax, @NonNull TextView discount,
                               @NonNull TextView finalPrice, @NonNull TextView selectedText) {
        this.rootView = rootView;
        // Button fields are not in parameter order: bookmarkButton becomes secondButton and
        // prevButton becomes firstButton.
        this.secondButton = bookmarkButton;
        this.firstButton = prevButton;
        this.firstRecyclerView = recyclerView1;
        // Image fields are numbered apart from the parameters: cameraImage is first, deleteImage
        // second, bookmarkImage fifth, imageView4 sixth and imageView5 seventh.
        this.firstImageView = cameraImage;
        this.secondImageView = deleteImage;
        this.secondRecyclerView = recyclerView2;
        this.thirdImageView = statusImage;
        this.fourthImageView = loadImage;
        this.thirdButton = loadButton;
        this.secondEditText = infoText;
        // itemDesc is exposed as secondaryTextView and itemInfo as firstSecondaryTextView.
        this.secondaryTextView = itemDesc;
        this.firstTextView = titleLabel;
        this.thirdEditText = notesText;
        this.firstEditText = titleText;
        this.headerLayout = mainLayout;
        this.fifthImageView = bookmarkImage;
        this.sixthImageView = imageView4;
        // The price block maps by role, not by name: tax goes to secondTextView, totalLabel to
        // headerTextView, totalAmount to subtotalTextView and discount to discountTextView.
        this.secondTextView = tax;
        this.firstSecondaryTextView = itemInfo;
        this.seventhImageView = imageView5;
        this.thirdRecyclerView = recyclerView3;
        this.spinner = spinner;
        this.thirdTextView = customInfo;
        this.fourthTextView = customValue;
        this.instructionsTextView = selectedText;
        this.discountTextView = discount;
        this.footerLayout = footerLayout;
        this.headerTextView = totalLabel;
        this.subtotalTextView = totalAmount;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
