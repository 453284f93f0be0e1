// Stand-in for the AppLovin SDK's AppLovinAdDisplayListener: an ad was shown, then hidden.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
