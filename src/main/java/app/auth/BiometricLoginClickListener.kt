/*
 * On a tap, stores the "KEY_ID" extra from the authenticate activity's intent under "identifier".
 * It then sets "prompt_bio" to false and "biometric" to true, opens the dashboard and finishes the
 * authenticate activity.
 */
package app.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.constraintlayout.core.state.PrefsStringUtil
import app.dispatch.PrefsEditor
import app.format.IntegerConverter
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.authenticate.AuthenticateActivity
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity

class BiometricLoginClickListener(val activity: AuthenticateActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        if (activity.intent.hasExtra("KEY_ID")) {
            // getStringExtra may still return null, and in that case the let block is skipped and
            // "identifier" keeps its old value.
            activity.intent.getStringExtra("KEY_ID")?.let { PrefsStringUtil.saveStringPreference(IntegerConverter.preferences, "prefs.edit()", "identifier", it) }
        }

        PrefsEditor.saveBooleanPreference(IntegerConverter.preferences, "prefs.edit()", "prompt_bio", false)
        PrefsEditor.saveBooleanPreference(IntegerConverter.preferences, "prefs.edit()", "biometric", true)
        // Activity.RESULT_OK is -1, and Android returns no result for a negative request code.
        Intent(activity, DashboardActivity::class.java).also { intent ->
            activity.startActivityForResult(intent, Activity.RESULT_OK)
        }

        // Finishing after the dashboard starts means the dashboard replaces the authenticate
        // activity.
        activity.finish()

    }

}
