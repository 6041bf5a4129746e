/*
 * Reacts to a compound button change in one of two ways, chosen by kind. Kind 0 writes the new
 * trade done flag into the notification settings screen's data and sends all six flags through
 * updateNotificationSettings, but only when there is logon data with a user id and a non-empty
 * push token. Any other kind copies the new checked state to every check box of a group, unless a
 * one-shot guard swallows the change.
 */
package app.settings.handlers;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evmenex.mystock.activities.pojo.logon.LogonData;
import com.evmenex.mystock.activities.pojo.notifications.NotificationsData;
import com.evmenex.mystock.activities.ui.settings.NotificationSettingsActivity;
import com.cnx.opencg.nativeui.model.CheckBoxGroupModel;

import java.util.Iterator;
import java.util.Map;

import app.format.IntegerConverter;
import app.socket.WebSocketManager;
import kotlin.jvm.internal.Intrinsics;

// Kind 0 handles the trade done switch of the notification settings screen,
// any other kind the "check all" box of a check box group.
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * Cast on each call to the type that kind selects: a NotificationSettingsActivity for kind 0
     * and a CheckBoxGroupModel otherwise, or the cast throws ClassCastException.
     */
    public final Object owner;

    public CheckedChangeDispatcher(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        boolean hasToken = true;
        switch (this.kind) {
            case 0:
                NotificationSettingsActivity notificationSettingsActivity = (NotificationSettingsActivity) this.owner;
                Intrinsics.checkNotNullParameter(notificationSettingsActivity, "this$0");
                // Called before any of the early returns, so the screen hears of every toggle even
                // when no update is sent.
                notificationSettingsActivity.onSettingToggled();
                LogonData logonData = WebSocketManager.logonData;
                if (logonData != null) {
                    SharedPreferences sharedPreferences = IntegerConverter.preferences;
                    if (sharedPreferences != null) {
                        // An absent token comes back as "", so a missing and an empty stored token
                        // both clear hasToken below.
                        String string = sharedPreferences.getString("fcm_token", "");
                        String userId = logonData.getUserId();
                        if (userId == null) {
                            return;
                        }
                        if (string == null || string.length() == 0) {
                            hasToken = false;
                        }
                        // Settings are only sent once the device has a push token.
                        if (hasToken) {
                            NotificationsData notificationsData = notificationSettingsActivity.notificationsData;
                            if (notificationsData != null) {
                                // The flag travels as text: checked true gives "1", false gives
                                // "0".
                                String str = checked ? "1" : "0";
                                notificationsData.setTradeDone(str);
                                notificationSettingsActivity.prepareUpdate();
                                // Arguments run user id, token, then tradeDone, pfAnnouncement,
                                // ipoListing, generalAnnouncement, priceAlert and forceSellingDue;
                                // only the first flag slot takes the new value, the other five are
                                // read back from notificationsData.
                                notificationSettingsActivity.updateNotificationSettings(userId, string, str, notificationsData.getPfAnnouncement(), notificationsData.getIpoListing(), notificationsData.getGeneralAnnouncement(), notificationsData.getPriceAlert(), notificationsData.getForceSellingDue());
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Preferences that were never set up raise
                    // UninitializedPropertyAccessException here, so the throw null after it is
                    // never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                return;
            default:
                CheckBoxGroupModel checkBoxGroupModel = (CheckBoxGroupModel) this.owner;
                // A one-shot guard: when set, this change is dropped and the flag cleared, so the
                // next change propagates again.
                if (checkBoxGroupModel.ignoreNextChange) {
                    checkBoxGroupModel.ignoreNextChange = false;
                    return;
                }
                Iterator<Map.Entry<Integer, CheckBox>> it = checkBoxGroupModel.checkBoxes.entrySet().iterator();
                while (it.hasNext()) {
                    // Every box in checkBoxes gets the state of the box that fired; unchecking it,
                    // for example, unchecks all entries.
                    it.next().getValue().setChecked(checked);
                }
                // Set only after a propagated change, never when the guard swallowed it.
                checkBoxGroupModel.selectionChanged = true;
                return;
        }
    }
}
