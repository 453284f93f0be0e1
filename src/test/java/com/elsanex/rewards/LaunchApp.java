/*
 * Starts StandInServer, opens Splash under Robolectric and keeps following whichever activity the
 * current screen starts, printing each new screen's class name and its visible non-empty texts.
 * The clock is advanced in small looper steps so that delayed work and server answers can land
 * before each check for a started activity.
 */
package com.elsanex.rewards;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The start command (not a test: Surefire's default includes skip it):
 *   mvn -q test -Dtest=LaunchApp [-Dlaunch.seconds=20]
 * Starts the stand-in server, launches Splash, follows the screens it opens, and prints each
 * screen's name and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        StandInServer server = StandInServer.start();
        Activity shown = Robolectric.buildActivity(Splash.class).setup().get();
        print(shown);
        // Each round idles the main looper 20 times by 50 ms, which is about one second of app
        // time. The 10 ms real sleeps give other threads time to run. The default is 20 rounds, or
        // the value of launch.seconds.
        for (int second = 0; second < Integer.getInteger("launch.seconds", 20); second++) {
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(10);
            }
            // Only the screen shown last is asked for a started intent, and only one intent is
            // taken each round; intents with no component are ignored.
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                print(shown);
            }
        }
        server.stop();
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView());
    }

    static void dump(View v) {
        // isShown is false when the view or any ancestor is not visible, so a hidden group's whole
        // subtree is skipped.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println("  " + ((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i));
    }
}
