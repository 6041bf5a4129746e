/*
 * Saves each change of its switch as the boolean "skip_trading_pin" in the shared preferences
 * through PrefsEditor, using one shared instance.
 */
package app.settings.handlers;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import app.dispatch.PrefsEditor;
import app.format.IntegerConverter;
import kotlin.jvm.internal.Intrinsics;

public final class SkipPinListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Holds no fields, so this single instance can serve any number of switches.
     */
    public final static SkipPinListener instance = new SkipPinListener();

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences sharedPreferences = IntegerConverter.preferences;
        if (sharedPreferences != null) {
            PrefsEditor.saveBooleanPreference(sharedPreferences, "prefs.edit()", "skip_trading_pin", isChecked);
        } else {
            // Throws UninitializedPropertyAccessException when preferences were never set up; the
            // throw null is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
    }

}
