/*
 * Lets the user pick which of four dashboard tabs opens first, with one tappable row and one check
 * image per choice. Each row gets its own listener holding this activity, and setDefaultLanding
 * shows the check that matches the stored value read at start.
 */
package com.evmenex.mystock.activities.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.format.IntegerConverter
import app.settings.handlers.FinishDefaultLandingListener
import app.settings.handlers.SelectLandingFourListener
import app.settings.handlers.SelectLandingOneListener
import app.settings.handlers.SelectLandingThreeListener
import app.settings.handlers.SelectLandingTwoListener
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R

/**
 * The tab the dashboard opens on (pref "default_landing": 1 overview, 2 watchlist, 3 order,
 * 4 portfolio); the chosen row carries the check mark.
 */
class DefaultLandingSettingsActivity : MainActivity() {
    /**
     * Order matters here: position 0 stands for preference value 1, so the list must follow the 1
     * to 4 numbering.
     */
    private lateinit var checks: List<ImageView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.fragment_default_landing, null, false)

        requireChild<RelativeLayout>(view, R.id.row_landing_overview).setOnClickListener(SelectLandingOneListener(this))
        requireChild<RelativeLayout>(view, R.id.row_landing_watchlist).setOnClickListener(SelectLandingTwoListener(this))
        requireChild<RelativeLayout>(view, R.id.row_landing_order).setOnClickListener(SelectLandingThreeListener(this))
        requireChild<RelativeLayout>(view, R.id.row_landing_portfolio).setOnClickListener(SelectLandingFourListener(this))
        checks = listOf(
            requireChild(view, R.id.check_landing_overview),
            requireChild(view, R.id.check_landing_watchlist),
            requireChild(view, R.id.check_landing_order),
            requireChild(view, R.id.check_landing_portfolio)
        )
        mainBinding().container.addView(view)
        setBackToolbar(R.string.title_default_landing, FinishDefaultLandingListener(this))

        // A missing preference reads as 1, the first row.
        setDefaultLanding(IntegerConverter.preferences.getInt("default_landing", 1))
    }

    /**
     * Shows only the check whose position plus one equals landing. For landing 3 only index 2 is
     * visible. Values outside 1 to 4 hide every check. INVISIBLE keeps each row's layout space.
     * This needs checks to be assigned, so it must not run before onCreate reaches that point.
     */
    fun setDefaultLanding(landing: Int) {
        checks.forEachIndexed { index, check ->
            check.visibility = if (index + 1 == landing) View.VISIBLE else View.INVISIBLE
        }
    }
}
