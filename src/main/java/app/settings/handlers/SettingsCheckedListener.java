/*
 * Dispatches a switch change by kind. Kind 0 follows the same steps as the other notification
 * listeners for the price alert flag: it stores "1" or "0" and sends all six flags once there is
 * logon data, a user id and a non-empty push token. Any other kind drives the biometric login
 * switch. It clears the change listener of firstSwitch, then shows a non-cancelable confirm dialog
 * for enabling or disabling if preferences report biometrics available. If they don't, it turns a
 * checked switch back off, and refreshes the settings screen in both cases.
 */
package app.settings.handlers;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.evmenex.mystock.activities.MainActivity;
import com.evmenex.mystock.activities.R;
import com.evmenex.mystock.activities.pojo.logon.LogonData;
import com.evmenex.mystock.activities.pojo.notifications.NotificationsData;
import com.evmenex.mystock.activities.ui.settings.NotificationSettingsActivity;
import com.evmenex.mystock.activities.ui.settings.SettingsActivity;

import app.binding.SettingsBinding2;
import app.format.IntegerConverter;
import app.socket.WebSocketManager;
import kotlin.jvm.internal.Intrinsics;

// Kind 0 handles the price alert switch of the notification settings screen,
// any other kind the biometric login switch of the settings screen.
public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    /**
     * Typed as Object because onCheckedChanged casts it per kind: a NotificationSettingsActivity
     * for kind 0 and a SettingsActivity otherwise, so the object passed in must also be of the
     * type its kind needs.
     */
    public final Object owner;

    public SettingsCheckedListener(MainActivity activity, int i) {
        this.kind = i;
        this.owner = activity;
    }

    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Starts false and becomes true only for a non-null, non-empty token.
        boolean hasToken = false;
        switch (this.kind) {
            case 0:
                NotificationSettingsActivity notificationSettingsActivity = (NotificationSettingsActivity) this.owner;
                Intrinsics.checkNotNullParameter(notificationSettingsActivity, "this$0");
                // Reported before the logon, preference and token checks, so every toggle reaches
                // the screen.
                notificationSettingsActivity.onSettingToggled();
                LogonData logonData = WebSocketManager.logonData;
                if (logonData != null) {
                    SharedPreferences sharedPreferences = IntegerConverter.preferences;
                    if (sharedPreferences != null) {
                        // An absent token reads as "", which leaves hasToken false.
                        String string = sharedPreferences.getString("fcm_token", "");
                        String userId = logonData.getUserId();
                        if (userId != null) {
                            if (string != null && string.length() != 0) {
                                hasToken = true;
                            }
                            // Settings are only sent once the device has a push token.
                            if (hasToken) {
                                NotificationsData notificationsData = notificationSettingsActivity.notificationsData;
                                if (notificationsData != null) {
                                    String value = checked ? "1" : "0";
                                    notificationsData.setPriceAlert(value);
                                    notificationSettingsActivity.prepareUpdate();
                                    // priceAlert is the fifth flag slot, after tradeDone,
                                    // pfAnnouncement, ipoListing and generalAnnouncement; the new
                                    // value goes there and the other five come from
                                    // notificationsData.
                                    notificationSettingsActivity.updateNotificationSettings(userId, string, notificationsData.getTradeDone(), notificationsData.getPfAnnouncement(), notificationsData.getIpoListing(), notificationsData.getGeneralAnnouncement(), value, notificationsData.getForceSellingDue());
                                    return;
                                }
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // Unset preferences throw UninitializedPropertyAccessException, so the throw
                    // null is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Without logon data the change is only reported, not stored or sent.
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.owner;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                SettingsBinding2 settingsBinding2 = settingsActivity.settingFragmentBinding;
                if (settingsBinding2 != null) {
                    // Clearing the listener first means the toggle() further down changes the
                    // switch without calling back into a change listener, so reverting it cannot
                    // loop; nothing in this method attaches a listener again.
                    settingsBinding2.firstSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
                    SharedPreferences sharedPreferences2 = IntegerConverter.preferences;
                    if (sharedPreferences2 != null) {
                        // Defaults to false when the key was never stored, which leads to the
                        // revert path below.
                        if (sharedPreferences2.getBoolean("bio_available", false)) {
                            if (checked) {
                                LayoutInflater inflater = LayoutInflater.from(settingsActivity);
                                // Enable dialog: the OK button gets BiometricOkListener and the
                                // dismiss area ToggleBiometricListener; a view missing from the
                                // layout just gets no listener, and the dialog is still shown.
                                View dialogView = inflater.inflate(R.layout.biometic_dialog, null);
                                Button button = (Button) dialogView.findViewById(R.id.custom_notice_dialog_ok_btn);
                                LinearLayout linearLayout = (LinearLayout) dialogView.findViewById(R.id.dismiss);
                                if (button != null) {
                                    button.setOnClickListener(new BiometricOkListener(settingsActivity));
                                }
                                if (linearLayout != null) {
                                    linearLayout.setOnClickListener(new ToggleBiometricListener(settingsActivity));
                                }
                                // setCancelable(false) keeps back presses and outside touches from
                                // closing the dialog, leaving the two views above as the way out;
                                // the shown dialog is kept in the activity's alertDialog.
                                settingsActivity.alertDialog = new AlertDialog.Builder(settingsActivity, R.style.CustomDialog).setView(dialogView).setCancelable(false).show();
                                return;
                            }
                            // Switch turned off while biometrics are available: same setup from
                            // the disable layout, with ResetCredentialsListener on the OK button.
                            LayoutInflater inflater = LayoutInflater.from(settingsActivity);
                            View dialogView = inflater.inflate(R.layout.biometric_disable_dialog, null);
                            Button button = (Button) dialogView.findViewById(R.id.custom_notice_dialog_ok_btn);
                            LinearLayout linearLayout = (LinearLayout) dialogView.findViewById(R.id.dismiss);
                            if (button != null) {
                                button.setOnClickListener(new ResetCredentialsListener(settingsActivity));
                            }
                            if (linearLayout != null) {
                                linearLayout.setOnClickListener(new ToggleBiometricListener(settingsActivity));
                            }
                            settingsActivity.alertDialog = new AlertDialog.Builder(settingsActivity, R.style.CustomDialog).setView(dialogView).setCancelable(false).show();
                            return;
                        }
                        // Without biometrics available the switch is turned back off.
                        SettingsBinding2 binding = settingsActivity.settingFragmentBinding;
                        if (binding != null) {
                            // Only a checked switch is flipped back off; an unchecked one is left
                            // as it is, and refreshSettings runs in both cases.
                            if (binding.firstSwitch.isChecked()) {
                                SettingsBinding2 currentBinding = settingsActivity.settingFragmentBinding;
                                if (currentBinding != null) {
                                    currentBinding.firstSwitch.toggle();
                                    settingsActivity.refreshSettings();
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("settingFragmentBinding");
                                throw null;
                            }
                            settingsActivity.refreshSettings();
                            return;
                        }
                        // A binding that was never set up throws
                        // UninitializedPropertyAccessException; the throw null is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("settingFragmentBinding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // Reached when the binding is null at the start, before the listener is cleared or
                // preferences are read.
                Intrinsics.throwUninitializedPropertyAccessException("settingFragmentBinding");
                throw null;
        }
    }
}
