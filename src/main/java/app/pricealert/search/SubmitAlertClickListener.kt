/*
 * Saves the alert on the create screen, either as a new alert or as an edit of an existing one. It
 * first checks the form with isValid and requires a non-empty stored user. It then picks the
 * action from the toolbar title and the condition type from the radio group. It looks up the
 * client code and the logged-on user id and passes everything to saveAlert. If any lookup returns
 * null, no request is made.
 */
package app.pricealert.search

import android.view.View
import app.format.IntegerConverter
import app.socket.WebSocketManager
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertCreateActivity
import java.util.Locale

class SubmitAlertClickListener (private val activity: PriceAlertCreateActivity): DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        // An invalid form stops the click here without a request.
        if(activity.isValid()) {
            IntegerConverter.preferences
                .getString("enc_user", "")?.takeIf { it.isNotEmpty() }?.let { user ->
                activity.fragmentPricealertcreateBinding.run {
                    // A checked price-above button sends "1"; any other choice sends "0".
                    val type = if (d.checkedRadioButtonId == R.id.radioPriceAbove) "1" else "0"
                    val action: String?
                    val id: String?
                    // The toolbar title tells whether an existing alert is being edited
                    if (activity.mainBinding().toolbarTitle.text == activity.getString(R.string.edit_alert).uppercase(Locale.US)) {
                        // An edit keeps the alert's own id, or "1" if the screen has none.
                        action = "E"
                        id = activity.alertId ?: "1"
                    } else {
                        // A new alert always sends id "1".
                        action = "A"
                        id = "1"
                    }

                    // The client code is stored per user under "<user>_client".
                    IntegerConverter.preferences
                        .getString(String.format(Locale.US, "%s_client", user), "")?.let { clientCode ->
                        WebSocketManager.logonData?.let {urlGenerator ->
                            urlGenerator.userId?.let {userId ->
                                activity.saveAlert(
                                    userId,
                                    clientCode,
                                    action,
                                    type,
                                    id
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
