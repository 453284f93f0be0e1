// Stand-in for the ayeT-Studios SDK's AyetSdk: init succeeds on the main thread; the offerwall has
// no offers, so showing it opens nothing.
package com.ayetstudios.publishersdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;
import com.ayetstudios.publishersdk.messages.SdkUserBalance;

public class AyetSdk {
    public static void init(Application application, String userId, UserBalanceCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.userBalanceInitialized(new SdkUserBalance()));
    }

    public static void showOfferwall(Application application, String adSlot) {
        Log.i("AyetSdk", "No offers for " + adSlot);
    }
}
