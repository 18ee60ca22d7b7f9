/*
 * apply sets the app theme and must run before setContentView, since views inflated earlier keep
 * the old theme. The put overloads and getLong all use the default shared preferences. That is the
 * store TvPlay reads its player choice from, not the "settings" file.
 */
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tornevo.erionix.R;

/**
 * The app theme, and single values in the default shared preferences.
 */
public class ActivityHelper2 {

    /**
     * Call before setContentView.
     */
    public static void apply(Activity activity) {
        activity.setTheme(R.style.AppTheme);
    }

    public static void put(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // later reads in this process already see the new value.
        edit(context).putString(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        edit(context).putInt(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        edit(context).putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
    }

    private static SharedPreferences.Editor edit(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }
}
