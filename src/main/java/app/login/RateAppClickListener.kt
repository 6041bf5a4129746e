/*
 * Dismisses the activity's alert dialog and opens the app's store page. It tries the market scheme
 * first, then the web page, and shows a toast if neither can be handled.
 */
package app.login

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.login.LoginActivity

class RateAppClickListener (private val activity: LoginActivity) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        activity.alertDialog?.dismiss()

        val appId = "com.evmenex.mystock.activities"
        val marketUri = Uri.parse("market://details?id=" + appId)
        val goMarketIntent = Intent(Intent.ACTION_VIEW, marketUri).apply {
            // NO_HISTORY keeps the store screen out of the back stack once the user leaves it, and
            // NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task rather than on top of the
            // login task.
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )
        }
        try {
            activity.startActivity(goMarketIntent)
        } catch (anfe: ActivityNotFoundException) {
            // No store app installed, fall back to the web page
            val httpIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=$appId")
            )
            try {
                activity.startActivity(httpIntent)
            } catch (anfe2: ActivityNotFoundException) {
                // Reached only when no app can handle either the market link or the web link.
                Toast.makeText(
                    activity,
                    activity.getString(R.string.app_not_available),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
