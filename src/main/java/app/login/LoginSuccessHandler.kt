/*
 * Runs after a successful password login. It hides the loading indicator, encodes the typed input
 * with PriceFormatter.xorEncode and clears the field. It then either opens AuthenticateActivity
 * with the encoded value to offer biometric setup, or, if the activity isn't finishing, opens the
 * dashboard with the pending message extras. The login activity finishes in both cases.
 */
package app.login

import android.content.Intent
import androidx.constraintlayout.core.state.PrefsStringUtil
import app.format.IntegerConverter
import app.format.PriceFormatter
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.authenticate.AuthenticateActivity
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import com.evmenex.mystock.activities.ui.login.LoginActivity

class LoginSuccessHandler(val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.hideLoading()
        val alreadyBiometric = IntegerConverter.preferences.getBoolean("biometric", false)
        val deviceBiometric = IntegerConverter.preferences.getBoolean("bio_available", false)
        // Biometric setup is offered only when it isn't enabled yet, the device supports it and
        // prompt_bio is set.
        val showBiometric = (!alreadyBiometric and deviceBiometric and IntegerConverter.preferences.getBoolean("prompt_bio", false))
        val encoded = PriceFormatter.xorEncode(activity.binding.input.text.toString(), activity.getString(R.string.cipher))
        // Cleared only after encoding, since encoding reads the typed text.
        activity.binding.input.setText("")
        if (showBiometric) {
            val intent = Intent(activity, AuthenticateActivity::class.java)
            intent.putExtra("KEY_ID", encoded)
            activity.startActivityForResult(intent, -1)
        } else {
            if (!activity.isFinishing) {
                val biometricEnabled = IntegerConverter.preferences.getBoolean("biometric", false)
                val identifier = IntegerConverter.preferences.getString("identifier", "")
                // With biometrics already enabled but no identifier stored, the encoded input is
                // saved as the identifier that biometric login later sends.
                if (biometricEnabled and identifier.isNullOrEmpty()) {
                    PrefsStringUtil.saveStringPreference(IntegerConverter.preferences, "prefs.edit()", "identifier", encoded)
                }
                val intent = Intent(activity, DashboardActivity::class.java)
                intent.putExtra("Redirect_Message", activity.redirectMessage)
                intent.putExtra("Msg_Id", activity.messageId)
                intent.putExtra("Msg_Title", activity.messageTitle)
                intent.putExtra("Msg_Type", activity.messageType)
                activity.startActivityForResult(intent, -1)
            }
        }
        activity.finish()
    }
}
