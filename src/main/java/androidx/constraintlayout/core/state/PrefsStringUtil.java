/*
 * Static helpers that chain five values into a new StringBuilder without turning it into a String,
 * and write one string preference and commit it.
 */
package androidx.constraintlayout.core.state;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class PrefsStringUtil {

    public static StringBuilder concatenate(String prefix, int number1, String separator, int number2, String suffix) {
        return new StringBuilder().append(prefix).append(number1).append(separator).append(number2).append(suffix);
    }

    public static void saveStringPreference(SharedPreferences sharedPref, String editorLabel, String key, String stringValue) {
        SharedPreferences.Editor editor = sharedPref.edit();
        // If edit() returned null this throws, with editorLabel used in the message.
        Intrinsics.checkNotNullExpressionValue(editor, editorLabel);
        editor.putString(key, stringValue);
        // commit() writes synchronously, and its boolean success result is ignored here.
        editor.commit();
    }
}
