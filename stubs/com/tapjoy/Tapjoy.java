// Stand-in for the Tapjoy SDK's Tapjoy: connecting and setting the user id always succeed, on the
// main thread.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
    public static void connect(Context context, String sdkKey, Hashtable<String, String> flags, TJConnectListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onConnectSuccess);
    }

    public static void setUserID(String id, TJSetUserIDListener listener) {
        listener.onSetUserIDSuccess();
    }
}
