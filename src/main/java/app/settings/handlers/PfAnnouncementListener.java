/*
 * Handles the pfAnnouncement switch of the notification settings screen. After telling the screen
 * of the toggle, it stores "1" or "0" as the new pfAnnouncement flag in notificationsData and
 * sends all six flags, with the user id and push token, through updateNotificationSettings. The
 * update is skipped without logon data, a user id, a non-empty push token or notificationsData.
 */
package app.settings.handlers;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.evmenex.mystock.activities.pojo.logon.LogonData;
import com.evmenex.mystock.activities.pojo.notifications.NotificationsData;
import com.evmenex.mystock.activities.ui.settings.NotificationSettingsActivity;

import app.format.IntegerConverter;
import app.socket.WebSocketManager;
import kotlin.jvm.internal.Intrinsics;

public final class PfAnnouncementListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationSettingsActivity activity;

    public PfAnnouncementListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        NotificationSettingsActivity notificationSettingsActivity = activity;
        Intrinsics.checkNotNullParameter(notificationSettingsActivity, "this$0");
        // Called ahead of every check, so the screen hears of the toggle even when no update
        // follows.
        notificationSettingsActivity.onSettingToggled();
        LogonData logonData = WebSocketManager.logonData;
        if (logonData != null) {
            SharedPreferences sharedPreferences = IntegerConverter.preferences;
            if (sharedPreferences != null) {
                // A missing token comes back as "" and fails the non-empty test below.
                String string = sharedPreferences.getString("fcm_token", "");
                String userId = logonData.getUserId();
                if (userId != null) {
                    // Settings are only sent once the device has a push token.
                    if (string != null && string.length() != 0) {
                        NotificationsData notificationsData = notificationSettingsActivity.notificationsData;
                        if (notificationsData != null) {
                            String str = isChecked ? "1" : "0";
                            notificationsData.setPfAnnouncement(str);
                            notificationSettingsActivity.prepareUpdate();
                            // pfAnnouncement is the second flag slot, right after tradeDone; the
                            // new value goes there and the other five flags are resent from
                            // notificationsData.
                            notificationSettingsActivity.updateNotificationSettings(userId, string, notificationsData.getTradeDone(), str, notificationsData.getIpoListing(), notificationsData.getGeneralAnnouncement(), notificationsData.getPriceAlert(), notificationsData.getForceSellingDue());
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // Unset preferences throw UninitializedPropertyAccessException; the throw null is
            // never reached.
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
    }
}
