package app.feed;

import android.content.Context;

/** Holds the context ToastOnClickListener shows its message in. */
public class BannerImageCallback {
    public Context context;
}
