/*
 * Finishes a logon in three steps. It makes sure an encrypted user id is stored, then saves or
 * clears id_user according to the badge opacity. Finally, when WebSocketManager holds logon data,
 * it connects the socket and hands the client list to the activity.
 */
package app.login

import androidx.constraintlayout.core.state.PrefsStringUtil
import app.format.IntegerConverter
import app.socket.WebSocketManager
import com.evmenex.mystock.activities.ui.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun proceedLogon(activity: LoginActivity) {
    var encryptedUserId = IntegerConverter.preferences.getString("enc_user", "").toString()
    val userId = activity.user

    // The encrypted user id is only computed when none is stored yet
    if (encryptedUserId.isEmpty() && !userId.isNullOrEmpty()) {
        val scope = activity.scope
        // encUser runs on the IO dispatcher in the activity's scope, and this function suspends
        // until it returns; the result is kept under enc_user, so later logons skip this step.
        val deferredEncryptedUserId = scope.async(
            Dispatchers.IO,
            block = { activity.encUser(userId) }
        )
        encryptedUserId = deferredEncryptedUserId.await()

        val prefs = IntegerConverter.preferences
        PrefsStringUtil.saveStringPreference(prefs, "prefs.edit()", "enc_user", encryptedUserId)
    }

    val binding = activity.binding
    val isBadgeVisible = binding.badge.alpha == 1.0f
    val prefsToSaveVisibility = IntegerConverter.preferences

    // A badge at full opacity, as toggled by AlphaToggleClickListener, keeps the encrypted id
    // under id_user; any other alpha stores an empty string instead.
    if (isBadgeVisible) {
        PrefsStringUtil.saveStringPreference(prefsToSaveVisibility, "prefs.edit()", "id_user", encryptedUserId)
    } else {
        PrefsStringUtil.saveStringPreference(prefsToSaveVisibility, "prefs.edit()", "id_user", "")
    }

    val webSocketManager = WebSocketManager
    WebSocketManager.logonData?.let { logonData ->
        logonData.userId = activity.user

        logonData.wsDomain?.let { wsDomain ->
            webSocketManager.connect(wsDomain)
            WebSocketManager.onDisconnect = LoginSuccessHandler(activity)
        }

        logonData.clientList?.let { activity.selectClient(encryptedUserId, it) }
    }
}
