// Stand-in for the Tapjoy SDK's TJPlacement: a request succeeds with no content unless a test sets
// contentReady; showing content reports show and dismiss.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TJPlacement {
    public static boolean contentReady;
    public final TJPlacementListener listener;
    public boolean available;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.listener = listener;
    }

    public void requestContent() {
        new Handler(Looper.getMainLooper()).post(() -> {
            available = contentReady;
            listener.onRequestSuccess(this);
            if (available) listener.onContentReady(this);
        });
    }

    public boolean isContentAvailable() {
        return available;
    }

    public void showContent() {
        if (!available) return;
        available = false;
        listener.onContentShow(this);
        listener.onContentDismiss(this);
    }
}
