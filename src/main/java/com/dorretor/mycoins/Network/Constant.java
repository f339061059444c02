/*
 * Static helpers used across the app for connectivity, date and countdown text, the installed
 * version code, and number and currency display. The context-based helpers go through
 * CoinsApplication.getContext(), so they need no caller context but do need the application to be
 * running. Number text always uses Locale.US, so digits are grouped with commas whatever the
 * device language.
 */
package com.dorretor.mycoins.Network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorretor.mycoins.Utils.CoinsApplication;

import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

/**
 * App-wide constants and formatting helpers.
 */
public class Constant {
    /**
     * Level passed to PrintMsg.setToast for messages the user must see.
     */
    public static final int IMP = 1;
    /**
     * Preference key of the signed-in user's name and email, stored as JSON.
     */
    public static final String USER_INFO = "user_info";
    public static boolean DEBUG = false;
    public static final String APP_NAME = "MyCoins";

    public static boolean isNetworkAvaliable() {
        ConnectivityManager cm = (ConnectivityManager) CoinsApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /**
     * A null pattern gives "dd-MM-yyyy HH:mm:ss", the form DashBoard.checkisClaimTimer parses.
     */
    public static String getDate(Date date, String pattern) {
        // Locale.US keeps the digits ASCII on every device, so the text can be parsed back with
        // the same pattern.
        return new SimpleDateFormat(pattern != null ? pattern : "dd-MM-yyyy HH:mm:ss", Locale.US).format(date);
    }

    public static int getTimerinSeconds(long millis) {
        // Truncates toward zero, for example 1999 gives 1.
        return (int) (millis / 1000);
    }

    /**
     * The countdown's text, for example 90500 gives "00:01:30".
     */
    public static String getTimefromMilliseconds(long millis) {
        long seconds = millis / 1000;
        // Hours are not capped at 24, for example 90000000 gives "25:00:00".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    public static int getVersionCode() {
        Context context = CoinsApplication.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package can't be found, so checkforUpdate then treats any
            // positive server version as newer.
            return 0;
        }
    }

    public static String getCurrencySymbol() {
        // The symbol follows the device locale, not any currency tied to the points.
        return Currency.getInstance(Locale.getDefault()).getSymbol();
    }

    public static String getFormattedNumber(int number) {
        // For example, 1234567 gives "1,234,567" and -1500 gives "-1,500".
        return String.format(Locale.US, "%,d", number);
    }
}
