/*
 * Wraps the private "settings" file that EditorFactory writes. getValue returns "" rather than
 * null for a missing key, which lets RemoteConfig test for a missing value with isEmpty().
 */
package com.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the app's "settings" preference file, which EditorFactory writes.
 */
public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * The stored text, or "" when nothing is stored under key.
     */
    public String getValue(String key) {
        return preferences.getString(key, "");
    }
}
