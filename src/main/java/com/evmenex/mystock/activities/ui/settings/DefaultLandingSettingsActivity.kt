package com.evmenex.mystock.activities.ui.settings

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import app.format.IntegerConverter
import app.settings.handlers.FinishDefaultLandingListener
import app.settings.handlers.SelectLandingFourListener
import app.settings.handlers.SelectLandingOneListener
import app.settings.handlers.SelectLandingThreeListener
import app.settings.handlers.SelectLandingTwoListener
import com.evmenex.mystock.activities.MainActivity
import com.evmenex.mystock.activities.R
import java.util.Locale

/**
 * The tab the dashboard opens on (pref "default_landing": 1 overview, 2 watchlist, 3 order,
 * 4 portfolio); the chosen row carries the check mark.
 */
class DefaultLandingSettingsActivity : MainActivity() {
    private lateinit var checks: List<ImageView>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.fragment_default_landing, null, false)

        // Fails the same way a generated view binding does when the layout lacks a view
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        requireChild<RelativeLayout>(R.id.row_landing_overview).setOnClickListener(SelectLandingOneListener(this))
        requireChild<RelativeLayout>(R.id.row_landing_watchlist).setOnClickListener(SelectLandingTwoListener(this))
        requireChild<RelativeLayout>(R.id.row_landing_order).setOnClickListener(SelectLandingThreeListener(this))
        requireChild<RelativeLayout>(R.id.row_landing_portfolio).setOnClickListener(SelectLandingFourListener(this))
        checks = listOf(
            requireChild(R.id.check_landing_overview),
            requireChild(R.id.check_landing_watchlist),
            requireChild(R.id.check_landing_order),
            requireChild(R.id.check_landing_portfolio)
        )
        mainBinding().container.addView(view)
        mainBinding().toolbarIcon.setImageResource(R.drawable.i_back)
        mainBinding().toolbarIcon.setOnClickListener(FinishDefaultLandingListener(this))
        mainBinding().toolbarTitle.text = getString(R.string.title_default_landing).uppercase(Locale.US)

        setDefaultLanding(IntegerConverter.preferences.getInt("default_landing", 1))
    }

    fun setDefaultLanding(landing: Int) {
        checks.forEachIndexed { index, check ->
            check.visibility = if (index + 1 == landing) View.VISIBLE else View.INVISIBLE
        }
    }

    // Messages here need nothing done once closed
    override fun onDialogDismissed(success: Boolean, message: String) {
    }
}
