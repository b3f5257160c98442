package com.mimelio.radiodam.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * All values go to the app's default shared preferences file.
 */
public class SharedPrefsUtils {

    //method to save a boolean in the app's preferences
    public static void setBooleanPreference(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    //method to save a string in the app's preferences
    public static void setStringPreference(Context context, String key, String value) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    //method to read a string from the app's preferences
    public static String getStringPreference(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
