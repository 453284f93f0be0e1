package com.elsanex.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.elsanex.rewards.helper.Dlink;
import com.elsanex.rewards.helper.Locked;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.StandInServer;

/** Jobs 1 (Launch), 2 (Deep link) and 36 (Locked). */
public class ConnectTest extends AppTest {
    /**
     * Every launch passes through here: after one 50 ms step the spin is checked, then the helper
     * waits up to 20 s for whatever Splash starts.
     */
    Intent launch() throws InterruptedException {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        idle(50);
        // The logo turned, on an animation that repeats without end.
        assertEquals(360f, splash.findViewById(R.id.splash_logoView).getRotationY(), 0);
        assertEquals(ValueAnimator.INFINITE, shadowOf(splash.spinAnimator).getActualRepeatCount());
        return started(splash);
    }

    @Test
    public void splashConnectsAndOpensHome() throws Exception {
        prefs.edit().putString("cc", "usa").apply();
        Intent next = launch();
        assertEquals(Home.class.getName(), next.getComponent().getClassName());
        assertTrue(server.sessions.containsKey(prefs.getString("tkn", null)));
        assertEquals("us", prefs.getString("cc", null));
    }

    @Test
    public void serverAnswersUpdateOrLok() throws Exception {
        server.updateRequired = true;
        assertEquals("update", launch().getStringExtra("reason"));
        server.updateRequired = false;
        // The user goes straight into the map with only cred and locked set, skipping add().
        StandInServer.User user = new StandInServer.User();
        user.cred = "c1";
        user.locked = true;
        server.users.put("a@b.example", user);
        prefs.edit().putString("cred", "c1").apply();
        assertEquals("lok", launch().getStringExtra("reason"));
    }

    @Test
    public void noServerShowsRetryThatReconnects() throws Exception {
        server.stop();
        System.setProperty("rewards.server", "http://127.0.0.1:9");
        Intent next = launch();
        Locked locked = Robolectric.buildActivity(Locked.class, next).setup().get();
        assertEquals(View.VISIBLE, locked.findViewById(R.id.locked_connection_holder).getVisibility());
        ImageView retry = locked.findViewById(R.id.locked_connection_retry);
        retry.performClick();
        // After a failed retry and 2 s, the button shows retry_btn again.
        idle(2000);
        assertEquals(R.drawable.retry_btn, shadowOf(retry.getDrawable()).getCreatedFromResId());
        startServer();
        retry.performClick();
        assertEquals(Home.class.getName(), started(locked).getComponent().getClassName());
        // No SIM here: the "us" default, not an empty country.
        assertEquals("us", prefs.getString("cc", null));
    }

    @Test
    public void lockedPanels() throws Exception {
        // "lok" shows the warning; "update" makes the update button open a chooser; with no reason
        // the warning is hidden and back does not finish the screen.
        Locked lok = Robolectric.buildActivity(Locked.class, new Intent().putExtra("reason", "lok")).setup().get();
        assertEquals(View.VISIBLE, lok.findViewById(R.id.locked_warning).getVisibility());
        Locked update = Robolectric.buildActivity(Locked.class, new Intent().putExtra("reason", "update")).setup().get();
        update.findViewById(R.id.locked_update).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(update).getNextStartedActivity().getAction());
        Locked none = Robolectric.buildActivity(Locked.class).setup().get();
        assertEquals(View.GONE, none.findViewById(R.id.locked_warning).getVisibility());
        none.onBackPressed();
        assertTrue(!none.isFinishing());
    }

    @Test
    public void deepLinkStoresReferrerAndOpensSplash() throws Exception {
        // A view intent whose query has iby=CODE7 stores CODE7 under "rfb" and moves on to Splash.
        Dlink dlink = Robolectric.buildActivity(Dlink.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/?iby=CODE7"))).setup().get();
        assertEquals(Splash.class.getName(), started(dlink).getComponent().getClassName());
        assertEquals("CODE7", prefs.getString("rfb", null));
    }
}
