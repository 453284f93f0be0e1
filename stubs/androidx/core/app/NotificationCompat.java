// Stand-in for androidx.core.app.NotificationCompat: Builder wraps android.app.Notification.Builder.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

public class NotificationCompat {
    public static class Builder {
        public final Notification.Builder b;

        public Builder(Context context, String channelId) {
            b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        }

        public Builder setSmallIcon(int icon) { b.setSmallIcon(icon); return this; }

        public Builder setContentTitle(CharSequence title) { b.setContentTitle(title); return this; }

        public Builder setContentText(CharSequence text) { b.setContentText(text); return this; }

        public Builder setAutoCancel(boolean cancel) { b.setAutoCancel(cancel); return this; }

        public Builder setSound(Uri sound) { b.setSound(sound); return this; }

        public Builder setContentIntent(PendingIntent intent) { b.setContentIntent(intent); return this; }

        public Builder setChannelId(String channelId) {
            if (Build.VERSION.SDK_INT >= 26) b.setChannelId(channelId);
            return this;
        }

        public Notification build() { return b.build(); }
    }
}
