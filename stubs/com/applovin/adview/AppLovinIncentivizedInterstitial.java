// Stand-in for the AppLovin SDK's AppLovinIncentivizedInterstitial: a preload gets no fill (error
// 204) unless a test sets adReady; showing the loaded ad reports it displayed, then hidden.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinIncentivizedInterstitial {
    public static boolean adReady;
    public AppLovinAd ad;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void setUserIdentifier(String userId) {
    }

    public void preload(AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!adReady) {
                listener.failedToReceiveAd(204);
                return;
            }
            ad = new AppLovinAd();
            listener.adReceived(ad);
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    // The reward and playback listeners are not used here.
    public void show(Context context, Object rewardListener, Object playbackListener, AppLovinAdDisplayListener listener) {
        AppLovinAd shown = ad;
        if (shown == null) return;
        ad = null;
        listener.adDisplayed(shown);
        listener.adHidden(shown);
    }
}
