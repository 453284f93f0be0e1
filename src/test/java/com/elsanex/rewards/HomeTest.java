/*
 * Robolectric tests for Home and the screens and service around it: guest and user balances, the
 * free-credit cooldown, an expired session, card and button navigation, the support icon, the
 * leaderboard, history tabs and push messages. Logged-in tests use a login that also accepts the
 * terms. Waiting mixes idle, which moves Robolectric's clock in 50 ms steps, with settle, which
 * only runs tasks already due, so timers such as the cooldown do not fire while a test waits for a
 * network answer.
 */
package com.elsanex.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.feed.FeedRequests;

import com.elsanex.rewards.helper.NService;
import com.elsanex.rewards.helper.PopupRwd;
import com.elsanex.rewards.support.Support;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Jobs 9-12, 19, 20 and 37: Home, history, leaderboard and push messages. */
public class HomeTest extends AppTest {
    /**
     * One day in milliseconds, 24 × 3600 × 1000, the cooldown length the timer test relies on.
     */
    static final long DAY = 86_400_000L;

    /**
     * Also sets "tos", so Home opens directly instead of starting Terms as it does without that
     * flag.
     */
    @Override
    public StandInServer.User login() {
        StandInServer.User u = super.login();
        prefs.edit().putBoolean("tos", true).apply();
        return u;
    }

    /**
     * Builds Home without idling; callers settle or idle for the answers themselves.
     */
    Home home() {
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    @Test
    public void balancesForGuestAndUserReloadOnCreditAndResult8() throws Exception {
        // With no credential, Home shows "Guest" with zero balances, and the collect button leads
        // to Login.
        Home guest = home();
        assertEquals("Guest", text(guest.userNameText));
        assertEquals("0/0", text(guest.pointsText) + "/" + text(guest.coinText));
        assertEquals(View.VISIBLE, guest.freeCreditsCollect.getVisibility());
        guest.freeCreditsCollect.performClick();
        assertEquals(Login.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        StandInServer.User u = login();
        u.points = 1250;
        u.coins = 37;
        final Home home = home();
        settle(() -> home.pointsText.length() > 0);
        assertEquals("Ann", text(home.userNameText));
        assertEquals("1250", text(home.pointsText));
        assertEquals("37", text(home.coinText));
        assertEquals(25, home.pointsProgress.getProgress());
        assertEquals(37, home.coinProgress.getProgress());
        u.points = 1300;
        // A "credited" local broadcast makes Home reload and show the new 1300 points.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("credited"));
        settle(() -> !text(home.pointsText).equals("1250"));
        assertEquals("1300", text(home.pointsText));
        u.coins = 40;
        // onActivityResult with request 121 and result 8 also reloads, which picks up the 40
        // coins.
        home.onActivityResult(121, 8, null);
        settle(() -> !text(home.coinText).equals("37"));
        assertEquals("40", text(home.coinText));
    }

    /** Runs what is due on the main thread, with Robolectric's clock held still, until done. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 passes with 10 ms of real sleep each, about 10 s, giving background threads
        // time to answer between looper runs.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void collectStartsCooldownThenRefusesEarlyClaim() throws Exception {
        StandInServer.User u = login();
        final Home home = home();
        settle(() -> home.pointsText.length() > 0);
        assertEquals(View.VISIBLE, home.freeCreditsCollect.getVisibility());
        home.freeCreditsCollect.performClick();
        settle(() -> text(home.pointsText).equals("50"));
        assertEquals(50, u.points);
        assertEquals(View.VISIBLE, home.freeCreditsHolder.getVisibility());
        assertEquals(0, home.freeCreditsProgress.getProgress());
        // One second of clock later, the countdown reads 23:59:59.
        idle(1000);
        assertEquals("23:59:59", text(home.freeCreditsTime));
        // A second collect during the cooldown is refused with a "Try again after" toast and
        // leaves the points at 50.
        home.freeCreditsCollect.performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Try again after "));
        assertEquals(50, u.points);
        // At the cooldown's end the screen opens again, with the collect button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DAY));
        assertTrue(home.isFinishing());
        assertEquals(Home.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // 3,723,900 ms left when asked; the answer comes within 900 ms, so 3,723 s: 1:02:03.
        u.lastClaim = System.currentTimeMillis() - DAY + 3_723_900;
        final Home again = Robolectric.buildActivity(Home.class).setup().get();
        settle(() -> again.freeCreditsTime.length() > 0);
        assertEquals("1:02:03", text(again.freeCreditsTime));
        // With 3,723 of 86,400 s left, 82,677 s (about 95.7%) have passed, which the bar shows as
        // 96.
        assertEquals(96, again.freeCreditsProgress.getProgress());
    }

    @Test
    public void expiredSessionOpensLoginAlone() throws Exception {
        prefs.edit().putString("cred", "gone").putBoolean("tos", true).putBoolean("nologin", true).apply();
        Home home = home();
        assertEquals(Login.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(home.getString(R.string.session_expired), ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getString("cred", null));
        // Six seconds later, nothing else has been started.
        idle(6000);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Sends a down at time 1000 and an up upAfter ms later, both at (0, 0), so only the press
     * length differs between calls.
     */
    void touch(View card, long upAfter) {
        card.dispatchTouchEvent(MotionEvent.obtain(1000, 1000, MotionEvent.ACTION_DOWN, 0, 0, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(1000, 1000 + upAfter, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void cardsAndButtonsOpenTheirScreens() throws Exception {
        login();
        Home home = home();
        // A 150 ms press on the first card opens its game intent.
        touch(home.cardViews.get(0), 150);
        assertEquals(home.gameIntents.get(0), shadowOf(home).getNextStartedActivity());
        // A slow release only selects.
        touch(home.cardViews.get(4), 400);
        assertNull(shadowOf(home).getNextStartedActivity());
        // After the slow press, card 4 has top padding 0 while card 0 keeps 20.
        assertEquals(0, home.cardViews.get(4).getPaddingTop());
        assertEquals(20, home.cardViews.get(0).getPaddingTop());
        // ids and screens run in parallel, so the button at index i must open the class at index
        // i, named relative to the app's package.
        int[] ids = {R.id.home_menu, R.id.home_avatar, R.id.home_invite_btn, R.id.home_go_giftcards, R.id.home_go_coinwd,
                R.id.home_go_support, R.id.home_go_history, R.id.home_go_leaderboard, R.id.home_offer_cat_btn};
        String[] screens = {"Settings", "Profile", "Invite", "Giftcards", "CoinWd", "support.Support", "History", "Leaderboard", "offers.OfferTabs"};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals("com.elsanex.rewards." + screens[i], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void messageIconOpensTicketsWhenStaffReplied() throws Exception {
        login().staffReplied = true;
        final Home home = home();
        idle(5000);
        settle(() -> home.messageIcon.hasOnClickListeners());
        home.messageIcon.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Support.class.getName(), next.getComponent().getClassName());
        // The opened Support screen gets a "type" extra of 1.
        assertEquals(1, next.getIntExtra("type", 0));
    }

    @Test
    public void ordinalSuffixes() {
        // 11, 12 and 13 take "th" although they end in 1, 2 and 3, while 21, 22 and 101 follow
        // their last digit.
        int[] n = {1, 2, 3, 4, 11, 12, 13, 21, 22, 101};
        StringBuilder all = new StringBuilder();
        for (int i : n) all.append(FeedRequests.withOrdinalSuffix(i)).append(' ');
        assertEquals("1st 2nd 3rd 4th 11th 12th 13th 21st 22nd 101st ", all.toString());
    }

    @Test
    public void leaderboardRanksByPoints() throws Exception {
        server.add("Bo", "bo@x.example", "p").points = 10;
        server.add("Cy", "cy@x.example", "p").points = 30;
        final Leaderboard board = Robolectric.buildActivity(Leaderboard.class).setup().get();
        idle(50);
        settle(() -> board.leaderboardList.getAdapter() != null);
        assertEquals(2, board.leaderboardList.getAdapter().getCount());
        View first = board.leaderboardList.getAdapter().getView(0, null, board.leaderboardList);
        assertEquals("1st Cy 30", text(first.findViewById(R.id.leaderboard_item_place)) + " "
                + text(first.findViewById(R.id.leaderboard_item_name)) + " " + text(first.findViewById(R.id.leaderboard_item_amount)));
    }

    @Test
    public void historyTabs() throws Exception {
        StandInServer.User u = login();
        // One record of type 1 and two of type 2; row 0 of the general tab shows the 50.
        u.record(1, "50", "01 Jan 2025");
        u.record(2, "0", "25", "1", "02 Jan 2025");
        u.record(2, "10", "25.000", "0", "03 Jan 2025");
        final History history = Robolectric.buildActivity(History.class).setup().get();
        idle(50);
        settle(() -> history.listView.getAdapter() != null);
        View row = history.listView.getAdapter().getView(0, null, history.listView);
        assertEquals("50", text(row.findViewById(R.id.history_general_points)));
        history.gameButton.performClick();
        // Each tab button puts its own view at index 0 of typesLayout, which settle waits for.
        settle(() -> history.typesLayout.getChildAt(0) == history.gameView);
        assertEquals(history.gameView, history.typesLayout.getChildAt(0));
        View points = history.listView.getAdapter().getView(0, null, history.listView);
        View coins = history.listView.getAdapter().getView(1, null, history.listView);
        // On the game tab, row 0 is the 03 Jan record, "10 points 25", with "25.000" shown as 25;
        // row 1 is the 02 Jan record, whose third value is "1", shown as "--" spent and 25 coins.
        assertEquals("10 points 25", text(points.findViewById(R.id.history_game_spent)) + " " + text(points.findViewById(R.id.history_game_rewarded)));
        assertEquals("-- 25 coins", text(coins.findViewById(R.id.history_game_spent)) + " " + text(coins.findViewById(R.id.history_game_rewarded)));
        history.referralButton.performClick();
        settle(() -> history.typesLayout.getChildAt(0) == history.referralView);
        assertEquals(history.referralView, history.typesLayout.getChildAt(0));
        history.withdrawalButton.performClick();
        settle(() -> history.typesLayout.getChildAt(0) == history.withdrawalView);
        assertEquals(history.withdrawalView, history.typesLayout.getChildAt(0));
        history.othersButton.performClick();
        // The others tab shows no list and a toast saying it is not available.
        assertNull(history.listView.getAdapter());
        assertEquals("Not available for your account", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushInFrontAndInBack() throws Exception {
        NService service = Robolectric.buildService(NService.class).create().get();
        // A new push token is saved under "dtkID".
        service.onNewToken("tok1");
        assertEquals("tok1", prefs.getString("dtkID", null));
        final int[] credited = {0};
        // Counts the "credited" local broadcasts sent while the service handles messages.
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                credited[0]++;
            }
        }, new IntentFilter("credited"));
        // With Robolectric's default process list, the message opens PopupRwd with "50 points" and
        // sends one credited broadcast.
        service.onMessageReceived(new RemoteMessage("Bonus", "50-mpts-"));
        Intent popup = shadowOf(service).getNextStartedActivity();
        assertEquals(PopupRwd.class.getName(), popup.getComponent().getClassName());
        assertEquals("50 points", popup.getStringExtra("info"));
        assertEquals(1, credited[0]);
        // Another app in front: the notification, with the amount in words.
        ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.processName = "other.app";
        shadowOf(am).setProcesses(Collections.singletonList(other));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // With notifications turned off in Settings, none shows.
        prefs.edit().putBoolean("notif", false).apply();
        // With "notif" false, no notification is posted and the manager holds none.
        service.onMessageReceived(new RemoteMessage("Bonus", "7-mptc-"));
        assertEquals(0, shadowOf(manager).size());
        prefs.edit().putBoolean("notif", true).apply();
        service.onMessageReceived(new RemoteMessage("Bonus", "7-mptc-"));
        // Every message here posts under id 1410, so each one replaces the notification before it.
        Notification n = shadowOf(manager).getNotification(1410);
        assertEquals("You received 7 coins", shadowOf(n).getContentText().toString());
        // The app's own process, listed but in the background, or no list: the notification too.
        ActivityManager.RunningAppProcessInfo own = new ActivityManager.RunningAppProcessInfo();
        own.processName = service.getPackageName();
        own.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(own));
        service.onMessageReceived(new RemoteMessage("Bonus", "9-mpts-"));
        assertEquals("You received 9 points", shadowOf(shadowOf(manager).getNotification(1410)).getContentText().toString());
        // An empty process list also leads to a notification.
        shadowOf(am).setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
        service.onMessageReceived(new RemoteMessage("Bonus", "3-mpts-"));
        assertEquals("You received 3 points", shadowOf(shadowOf(manager).getNotification(1410)).getContentText().toString());
    }
}
