/*
 * Opens WebviewActivity on the about-us page from the login screen's click.
 */
package login

import android.content.Intent
import android.view.View
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.login.LoginActivity
import com.evmenex.mystock.activities.ui.web.WebviewActivity

/**
 * Opens the broker's about-us page (AboutUs.aspx under host_path) in the app's web screen.
 */
class AboutUsClickListener(private val activity: LoginActivity) : DebouncedClickListener() {
    override fun onSafeClick(v: View) {
        // "title" and "link" are the extras WebviewActivity reads. The link is plain concatenation
        // with no separator added, so host_path must end where "AboutUs.aspx" can follow directly.
        val intent = Intent(activity, WebviewActivity::class.java)
        intent.putExtra("title", activity.getString(R.string.about_us))
        intent.putExtra("link", activity.getString(R.string.host_path) + "AboutUs.aspx")
        activity.startActivity(intent)
    }
}
