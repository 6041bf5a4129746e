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
 * Binds fragment_unrealizedportfolio: the column titles, the column switch, the portfolio list with
 * its empty image and the ALL/GAIN/LOSS spinner. Fields are named after the layout ids.
 */
public final class SpinnerFormBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RecyclerView rvPortfolio;

    @NonNull
    public final TextView col1;

    @NonNull
    public final TextView col2;

    @NonNull
    public final LinearLayout columnSwitch;

    @NonNull
    public final ImageView ivSwitch;

    @NonNull
    public final Spinner spinner;

    @NonNull
    public final ImageView noResults;

    /**
     * Six TextView arguments come in a row, so their order must match the layout's col_title1 to
     * col_title6; only the first two, whose titles change with the column mode, are kept.
     */
    public SpinnerFormBinding(@NonNull RelativeLayout rootView, @NonNull TextView col1,
            @NonNull TextView col2, @NonNull TextView col3,
            @NonNull TextView col4, @NonNull TextView col5,
            @NonNull TextView col6, @NonNull LinearLayout columnSwitch,
            @NonNull View divider, @NonNull LinearLayout headerLayout, @NonNull ImageView ivSwitch,
            @NonNull ImageView noResults, @NonNull RecyclerView rvPortfolio,
            @NonNull Spinner spinner) {
        this.rootView = rootView;
        this.rvPortfolio = rvPortfolio;
        this.col1 = col1;
        this.col2 = col2;
        this.columnSwitch = columnSwitch;
        this.ivSwitch = ivSwitch;
        this.spinner = spinner;
        this.noResults = noResults;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
