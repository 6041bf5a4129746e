/*
 * Sends a delete request for the alert open on the create screen once isValid passes. It uses the
 * stored user, that user's client code and the logged-on user id. If any of these is missing,
 * nothing is sent.
 */
package app.pricealert.search

import android.view.View
import app.format.IntegerConverter
import app.socket.WebSocketManager
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertCreateActivity
import java.util.Locale

class DeleteAlertClickListener (private val activity: PriceAlertCreateActivity): DebouncedClickListener() {

    override fun onSafeClick(v: View) {
        if(activity.isValid())
            // The user key must be non-empty. Its client code is stored under the key
            // "<user>_client".
            IntegerConverter.preferences.getString("enc_user", "")?.takeIf { it.isNotEmpty() }?.let { user ->
                activity.fragmentPricealertcreateBinding.run{
                    String.format(Locale.US, "%s_client", user).let{
                        // The condition type is "1" when the price-above radio button is checked,
                        // and "0" otherwise.
                        val type = if(d.checkedRadioButtonId == R.id.radioPriceAbove) "1" else "0"

                        // A screen without an alert id sends "1".
                        val alertId = activity.alertId ?: "1"
                        IntegerConverter.preferences.getString(it, "")?.let { clientCode ->
                            WebSocketManager.logonData?.let{ data ->
                                data.userId?.let{ userId ->
                                    activity.saveAlert(
                                        userId, clientCode, "D", type, alertId
                                    )
                                }
                            }
                        }
                    }
                }
            }
    }
}
