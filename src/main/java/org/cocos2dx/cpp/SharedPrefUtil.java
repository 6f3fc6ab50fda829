/*
 * Reads and writes boolean flags in one private SharedPreferences file named by PREF_NAME.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefUtil {
    public static final SharedPrefUtil INSTANCE = new SharedPrefUtil();
    private static final String PREF_NAME = "MyAppPrefs";

    private SharedPrefUtil() {
    }

    public final boolean getBoolean(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // A key never written reads as false.
        return prefs.getBoolean(key, false);
    }

    public final void setBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // apply updates the in-memory values at once and writes to disk in the background,
        // returning no result.
        prefs.edit().putBoolean(key, value).apply();
    }
}
