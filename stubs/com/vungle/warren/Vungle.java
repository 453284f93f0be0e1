// Stand-in for the Vungle SDK's Vungle: init succeeds; a load gets no fill and nothing can play
// unless a test sets adReady, and then playing reports start and end. Callbacks come on the main
// thread.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

public class Vungle {
    public static boolean adReady;
    public static boolean initialized;

    public static void init(String appId, Context context, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setIncentivizedFields(String userId, String title, String body, String keepWatching, String close) {
    }

    public static boolean canPlayAd(String placementId) {
        return initialized && adReady;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (canPlayAd(placementId)) callback.onAdLoad(placementId);
            else callback.onError(placementId, new VungleException("No fill"));
        });
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!canPlayAd(placementId)) {
            callback.onError(placementId, new VungleException("Ad not ready"));
            return;
        }
        callback.onAdStart(placementId);
        callback.onAdEnd(placementId, true, false);
    }
}
