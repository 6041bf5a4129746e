/*
 * Holds direct references to a form's two EditText inputs and its submit Button under one
 * RelativeLayout root, so callers reach them without view lookups. getRoot returns that root for
 * the screen to display.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EditFormBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final EditText firstEditText;

    @NonNull
    public final EditText secondEditText;

    @NonNull
    public final Button submitButton;

    /**
     * Parameter names differ from the fields: amountInput becomes firstEditText and dateInput
     * becomes secondEditText. The dateLabel, dateInput2 and footerLabel TextViews are not stored,
     * yet they must still be passed in this order.
     */
    public EditFormBinding(@NonNull RelativeLayout rootView, @NonNull EditText amountInput,
            @NonNull TextView dateLabel, @NonNull EditText dateInput, @NonNull Button submitButton,
            @NonNull TextView dateInput2, @NonNull TextView footerLabel) {
        this.rootView = rootView;
        this.firstEditText = amountInput;
        this.secondEditText = dateInput;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

}
