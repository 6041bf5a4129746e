/*
 * A clickable text span that opens the terms document in a web viewer when tapped, and draws its
 * text bold in color4 with no underline.
 */
package app.login

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.login.LoginActivity

class TermsSpan constructor(private val activity: LoginActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        val urlIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://docs.google.com/gview?embedded=true&url=https://www.brokerage.example/Ecos/tncview.aspx")
        )
        activity.startActivity(urlIntent)
    }

    override fun updateDrawState(ds: TextPaint) {
        // super applies the default link color and underline first, so the values set after it
        // override them.
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(activity, R.color.color4)
        ds.typeface = Typeface.create(ds.typeface, Typeface.BOLD)
        ds.isUnderlineText = false
    }
}
