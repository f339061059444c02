// Stand-in for the MoPub rewarded video SDK (not served by Maven); no ads are shown. Loading a
// unit reports success (an empty or null id: failure NO_FILL); showing a unit reports it started
// when its load had finished, else a playback error. The reward and the closing come from the
// caller. Callbacks are posted on the main looper to the listener set at delivery time.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class MoPubRewardedVideos {
    private static MoPubRewardedVideoListener listener;
    private static final Set<String> loaded = new HashSet<>();

    private MoPubRewardedVideos() {
    }

    /**
     * Does nothing, unlike MoPub, which sets up its rewarded video manager here.
     */
    public static void initializeRewardedVideo(Activity activity) {
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener videoListener) {
        listener = videoListener;
    }

    public static void loadRewardedVideo(final String adUnitId) {
        post(new Runnable() {
            @Override
            public void run() {
                boolean ok = adUnitId != null && !adUnitId.isEmpty();
                if (ok) loaded.add(adUnitId);
                if (listener == null) return;
                if (ok) listener.onRewardedVideoLoadSuccess(adUnitId);
                else listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public static void showRewardedVideo(final String adUnitId) {
        final boolean ready = loaded.remove(adUnitId);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                if (ready) listener.onRewardedVideoStarted(adUnitId);
                else listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_NOT_AVAILABLE);
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
