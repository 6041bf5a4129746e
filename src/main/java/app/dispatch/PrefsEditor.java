package app.dispatch;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

/**
 * The boolean counterpart of PrefsStringUtil.saveStringPreference.
 */
public final class PrefsEditor {

    public static void saveBooleanPreference(SharedPreferences sharedPref, String editorLabel, String key, boolean value) {
        SharedPreferences.Editor editor = sharedPref.edit();
        Intrinsics.checkNotNullExpressionValue(editor, editorLabel);
        editor.putBoolean(key, value);
        // commit() writes synchronously, so the value is stored when this returns.
        editor.commit();
    }
}
