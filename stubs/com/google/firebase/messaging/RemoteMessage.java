// Stand-in for Firebase's RemoteMessage: new RemoteMessage(title, body) carries a notification with
// them; with both null it is a data-only message (getNotification() is null).
package com.google.firebase.messaging;

public class RemoteMessage {
    public final Notification notification;

    public RemoteMessage(String title, String body) {
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Notification getNotification() { return notification; }

    public static class Notification {
        public final String title, body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() { return title; }

        public String getBody() { return body; }
    }
}
