/*
 * Opens the system biometric prompt on click, with its title, description and cancel text taken
 * from string resources, and sends the outcome to BiometricAuthCallback.
 */
package app.login

import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.login.LoginActivity

class BiometricClickListener (private val activity: LoginActivity) : DebouncedClickListener() {

    override fun onSafeClick(view: View) {
        // The main executor makes BiometricAuthCallback run on the UI thread.
        val executor = ContextCompat.getMainExecutor(activity)

        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.biometric_authentication))
            .setDescription(activity.getString(R.string.biometric_desc))
            .setNegativeButtonText(activity.getString(R.string.cancel))
            .build()

        BiometricPrompt(activity, executor, BiometricAuthCallback(activity)).authenticate(promptInfo)
    }
}
