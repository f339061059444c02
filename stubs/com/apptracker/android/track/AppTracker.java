// Stand-in for the Leadbolt AppTracker SDK (not served by Maven); no ads are shown. After
// startSession with an API key, caching or loading a module reports cached / loaded; without a
// key, failed. Callbacks are posted on the main looper to the listener set at delivery time.
package com.apptracker.android.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.apptracker.android.listener.AppModuleListener;

public final class AppTracker {
    private static String apiKey;
    private static AppModuleListener listener;

    private AppTracker() {
    }

    public static void startSession(Context context, String key) {
        apiKey = key;
    }

    /** Caching is always on here. */
    public static boolean autoCacheEnabled() {
        return true;
    }

    public static void loadNativeAds() {
    }

    public static void destroyModule() {
    }

    public static void setModuleListener(AppModuleListener moduleListener) {
        listener = moduleListener;
    }

    public static void loadModuleToCache(Context context, String location) {
        report(location, true);
    }

    public static void loadModule(Context context, String location) {
        report(location, false);
    }

    /** Posts cached or loaded for the location while a session key is set, else failed. */
    private static void report(final String location, final boolean cached) {
        final boolean ok = apiKey != null && !apiKey.isEmpty();
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (!ok) listener.onModuleFailed(location, "no session", true);
                else if (cached) listener.onModuleCached(location);
                else listener.onModuleLoaded(location);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
