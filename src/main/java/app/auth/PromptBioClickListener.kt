/*
 * On a tap, sets "prompt_bio" to false, then opens the dashboard and finishes the authenticate
 * activity. The "biometric" and "identifier" values are left as they were.
 */
package app.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import app.dispatch.PrefsEditor
import app.format.IntegerConverter
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.ui.authenticate.AuthenticateActivity
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity

class PromptBioClickListener(val activity: AuthenticateActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        PrefsEditor.saveBooleanPreference(IntegerConverter.preferences, "prefs.edit()", "prompt_bio", false)
        // RESULT_OK (-1) is passed as the request code, so no result comes back.
        Intent(activity, DashboardActivity::class.java).also { intent ->
            activity.startActivityForResult(intent, Activity.RESULT_OK)
        }
        activity.finish()
    }

}
