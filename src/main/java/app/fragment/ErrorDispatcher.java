package app.fragment;

import com.evmenex.mystock.activities.ui.settings.SettingsActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Error consumer shared by several screens; kind picks the screen, and the target must be of that
 * screen's type, or the cast throws ClassCastException.
 */
public final class ErrorDispatcher implements Consumer {

    public final Object target;

    public final int kind;

    public ErrorDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 12: {
                // The password check for biometric log in did not reach the server: biometric
                // log in stays off.
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                ((Throwable) value).printStackTrace();
                if (!settingsActivity.isFinishing()) {
                    settingsActivity.hideLoading();
                    if (settingsActivity.settingFragmentBinding.firstSwitch.isChecked()) {
                        settingsActivity.settingFragmentBinding.firstSwitch.toggle();
                    }
                    settingsActivity.refreshSettings();
                    settingsActivity.showMessage(false, "Failed to connect to server, please try again later.");
                }
                break;
            }
            default:
                throw new IllegalStateException("No error handler for kind " + this.kind);
        }
    }
}
