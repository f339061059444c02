/*
 * Keeps one static SharedPreferences handle for the whole process, which initialize must set
 * before any read; it opens them through the application context, so no Activity stays referenced.
 */
package com.dorretor.mycoins.Utils.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the app's default (plain) preferences, opened once at start.
 */
public class ISEPref {
    private static SharedPreferences preferences;

    public static void initialize(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }
}
