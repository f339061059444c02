/*
 * Application subclass that keeps static handles to its context, analytics and encrypted
 * preferences, and forwards network status to whichever activity was last resumed. onCreate must
 * run before any static getter is used, since it fills mContext, singleton and firebaseAnalytics.
 * It registers lifecycle callbacks, which record the resumed activity. It also registers a
 * receiver for Sync.NETWORK_DETECTOR, whose boolean extra is passed by reflection to that
 * activity's public onSync(boolean), and a NetworkChangeReceiver for connectivity changes.
 */
package com.dorretor.mycoins.Utils;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorretor.mycoins.Network.sync.NetworkChangeReceiver;
import com.dorretor.mycoins.Network.sync.Sync;
import com.dorretor.mycoins.Utils.preference.ISEPref;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CoinsApplication extends Application implements EncryptedPreferences.OnSharedPreferenceChangeListener, Application.ActivityLifecycleCallbacks {
    private static FirebaseAnalytics firebaseAnalytics;
    public static Context mContext;
    public static CoinsApplication singleton;
    public static EncryptedPreferences encryPreferences;
    /**
     * Set on each resume and never cleared on pause or destroy, so it can still point to an
     * activity that is no longer in front.
     */
    Activity visibleActivity;


    public static CoinsApplication getInstance() {
        return singleton;
    }

    /**
     * Logs an "Activities" event with the user id and screen name; onCreate must have set
     * firebaseAnalytics first.
     */
    public static void setFirebaseView(String activity,  String UserID){
        Bundle bundle = new Bundle();
        bundle.putString("User_id", UserID);
        bundle.putString("Screen", activity);
        firebaseAnalytics.logEvent("Activities", bundle);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this.getApplicationContext();
        singleton = this;
        // The null checks keep the existing static instances if onCreate runs again in the same
        // process.
        if (firebaseAnalytics == null) firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        if (encryPreferences == null) {
            encryPreferences = new EncryptedPreferences.Builder(this)
                    .withEncryptionPassword("YOUR_ENCRYPTION_PASSWORD")
                    .withOnSharedPreferenceChangeListener(this)
                    .build();
        }
        ISEPref.initialize(this);
        registerActivityLifecycleCallbacks(this);
        // The first receiver handles the app's own status broadcast; the second listens for system
        // connectivity changes.
        registerReceiver(broadcastReceiver, new IntentFilter(Sync.NETWORK_DETECTOR));
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Get IMEI number of Device
     */
    public static String getIMEI() {
        // Stays null when READ_PHONE_STATE has not been granted, so callers must handle a null
        // result.
        String IMEI = null;
        // check if permission is given
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(TELEPHONY_SERVICE);
            PrintMsg.setLog(null, "IMEI : " + telephonyManager.getDeviceId());
            IMEI = telephonyManager.getDeviceId();
        }
        return IMEI;
    }

    /**
     * Get ANDROID ID to identify Device
     */
    public static String getDeviceUniqueID() {
        // Reads Settings.Secure.ANDROID_ID through the application context, so onCreate must have
        // run.
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * @return Context - Application context
     */
    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onSharedPreferenceChanged(EncryptedPreferences encryptedPreferences, String key) {
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) { }

    @Override
    public void onActivityStarted(Activity activity) {
        // Registered again on each activity start; onActivityDestroyed removes it whenever any
        // activity is destroyed.
        if(encryPreferences!=null) encryPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        visibleActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) { }

    @Override
    public void onActivityStopped(Activity activity) { }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if(encryPreferences!=null) encryPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as false, meaning no data is available.
            boolean isConnected = intent.getBooleanExtra(Sync.DATA_AVAILABLE, false);
            // If no activity has been resumed yet, the broadcast is dropped.
            if (visibleActivity != null) {
                // getMethod only finds public methods, including inherited ones, so the activity
                // needs a public onSync(boolean), as declared by OnSyncListner. Otherwise
                // NoSuchMethodException is printed and the broadcast is ignored.
                try {
                    //we are getting the classname which is currently alive
                    String className = visibleActivity.getComponentName().getClassName();

                    //creating a class from the name
                    Class<?> activityClass = Class.forName(className);

                    //now we will find the method onSync from the classname which has the listener
                    Method method = activityClass.getMethod(Sync.ON_SYNC, boolean.class);
                    // Exceptions thrown inside the activity's onSync arrive wrapped in
                    // InvocationTargetException and are only printed.
                    try {
                        //invoking the found method and passing the boolean value for network status
                        method.invoke(visibleActivity, isConnected);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    boolean isOnline = false;

    @Override
    public void onTerminate() {
        // Only broadcastReceiver is unregistered here; Android calls onTerminate only in emulated
        // processes, not on real devices.
        super.onTerminate();
        //unregistering the network state change listener
        unregisterReceiver(broadcastReceiver);
    }
}
