/*
 * Opens the same private "settings" file as PreferenceStore, so a value put through one of these
 * editors and applied is what PreferenceStore.getValue returns later.
 */
package com.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Editors on the app's "settings" preference file, which PreferenceStore reads.
 */
public class EditorFactory {
    private final SharedPreferences preferences;

    public EditorFactory(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * A new editor; nothing is written until the caller commits or applies it.
     */
    public SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }
}
