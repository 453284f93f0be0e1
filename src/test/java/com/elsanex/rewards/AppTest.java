package com.elsanex.rewards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.QueueProvider;
import server.StandInServer;

/** Runs each test against a fresh stand-in server, with a queue pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public StandInServer server;
    public SharedPreferences prefs;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        QueueProvider.queue = null;
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        if (QueueProvider.queue != null) QueueProvider.queue.stop();
        server.stop();
    }

    /** Ann, logged in: the app holds her credential and key, as a login leaves them. */
    public StandInServer.User login() {
        StandInServer.User u = server.add("Ann", "ann@x.example", "secret1");
        prefs.edit().putString("cred", u.cred).putString("ckey", u.key).apply();
        return u;
    }

    /** Idles until done holds (or 10 s pass). */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) idle(100);
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Lets ms of app time pass, giving the queue's threads real time to answer. */
    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Idles until the activity starts another one (or 20 s pass), and returns that intent. */
    public static Intent started(Activity activity) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            idle(100);
        }
        return null;
    }
}
