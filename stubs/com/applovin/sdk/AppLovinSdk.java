// Stand-in for the AppLovin SDK's AppLovinSdk: initialising always succeeds.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    public static void initializeSdk(Context context) {
    }
}
