/*
 * Keeps three values in the "settings" file, written through EditorFactory and read through
 * PreferenceStore, each under a key taken from ShortTable. fetchSettings is the entry point. It
 * makes sure the install key exists and fills in the model only when it is empty. It then always
 * rewrites the version name, so a newer version shows up on the next call.
 */
package com.app.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

import com.settings.EditorFactory;
import com.storage.prefs.PreferenceStore;

import io.lookup.ShortTable;

/**
 * Stores the three identity values the licence and report screens read back through
 * PreferenceStore: an install key (245), the app's version name (246) and the device model (247).
 */
public class RemoteConfig {

    /**
     * Creates the install key once; later calls keep it.
     */
    public static void fetchRandomizedKey(Context context) {
        // An empty value counts as missing, because PreferenceStore returns "" for an absent key;
        // apply() writes in the background, so the check costs no disk wait.
        if (new PreferenceStore(context).getValue(ShortTable.decode(245)).isEmpty()) {
            new EditorFactory(context).getEditor().putString(ShortTable.decode(245), UUID.randomUUID().toString()).apply();
        }
    }

    /**
     * Stores the current version name, and the other two values when they are missing.
     */
    public static void fetchSettings(Context context) {
        fetchRandomizedKey(context);
        if (new PreferenceStore(context).getValue(ShortTable.decode(247)).isEmpty()) {
            fetchProfile(context);
        }
        // Stays null if the lookup fails or the package has no version name; the write below then
        // stores "".
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // cannot happen for the app's own package
        }
        new EditorFactory(context).getEditor().putString(ShortTable.decode(246), versionName == null ? "" : versionName).apply();
    }

    /**
     * Overwrites the model on every call, unlike the install key, which is written only once.
     */
    public static void fetchProfile(Context context) {
        new EditorFactory(context).getEditor().putString(ShortTable.decode(247), Build.MODEL).apply();
    }
}
