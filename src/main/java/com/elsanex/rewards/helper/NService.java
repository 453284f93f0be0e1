/*
 * Receives Firebase Cloud Messaging events. Each new token is saved in the default preferences
 * under "dtkID". For a notification message with a body, the service checks whether the app's
 * process is in the foreground. If it is not, the service rewrites reward markers into a sentence
 * and posts a system notification that opens Home. If it is, rewards broadcast "credited" and open
 * the reward popup, and other messages open the plain popup directly. A reward body holds an
 * amount plus a marker: "-mpts-" for points or "-mptc-" for coins.
 */
package com.elsanex.rewards.helper;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elsanex.rewards.Home;
import com.elsanex.rewards.R;

import java.util.List;

public class NService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("dtkID",token).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Data-only messages and messages without a body produce nothing.
        if (message.getNotification() != null) {
            String title = message.getNotification().getTitle();
            String body = message.getNotification().getBody();
            if (body != null) {
                // inForeground means this app is in front. It stays true when no ActivityManager is
                // available.
                boolean inForeground = true;
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                if (activityManager != null) {
                    // In front only when the app's own process (compared ignoring case) is listed
                    // with foreground importance. The list may hold only this app, or be null.
                    inForeground = false;
                    List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
                    if (processes != null) for (ActivityManager.RunningAppProcessInfo process : processes)
                        inForeground |= process.processName.equalsIgnoreCase(getPackageName()) && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
                Intent i;
                if (!inForeground) {
                    if (body.contains("-mptc-")) {
                        // For example, the body "50-mpts-" becomes "You received 50 points".
                        body = "You received " + body.replace("-mptc-", "") + " coins";
                    } else if (body.contains("-mpts-")) {
                        body = "You received " + body.replace("-mpts-", "") + " points";
                    }
                    i = new Intent(this, Home.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The request code and the notification ID are both 1410, so a new
                    // notification replaces one still showing instead of stacking.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 1410, i, 0);
                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.channel_id))
                            .setSmallIcon(R.drawable.home_icon)
                            .setContentTitle(title)
                            .setContentText(body)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // The Settings toggle "notif" (on unless saved off) lets notifications show.
                    if (notificationManager != null && PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("notif", true)) {
                        // From Android O a channel is required; creating one again with the same
                        // ID updates its name and description, here the message title and body.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            String channelId = getString(R.string.channel_id);
                            NotificationChannel channel = new NotificationChannel(channelId,
                                    title,
                                    NotificationManager.IMPORTANCE_DEFAULT);
                            channel.setDescription(body);
                            notificationManager.createNotificationChannel(channel);
                            builder.setChannelId(channelId);
                        }
                        notificationManager.notify(1410, builder.build());
                    }
                } else {
                    if (body.contains("-mpts-")) {//broadcast that points were credited
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent().setAction("credited"));
                        i = new Intent(this, PopupRwd.class);
                        i.putExtra("info", body.replace("-mpts-", "") + " " + getString(R.string.unit_name));
                    } else if (body.contains("-mptc-")) {
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent().setAction("credited"));
                        i = new Intent(this, PopupRwd.class);
                        i.putExtra("info", body.replace("-mptc-", "") + " coins");
                    } else {
                        // Other bodies go to the plain popup, which gets the title only when one
                        // is present.
                        i = new Intent(this, Popup.class);
                        if (title != null) {
                            i.putExtra("title", title);
                        }
                        i.putExtra("info", body);
                    }
                    // A service has no activity task of its own, so NEW_TASK is needed to start an
                    // activity from here.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            }
        }
    }

}
