package com.elsanex.rewards.games;

import static com.elsanex.rewards.games.LottoScratcherTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.countdown.TriplerTimer;

import com.elsanex.rewards.AppTest;
import com.elsanex.rewards.R;
import com.elsanex.rewards.helper.Popup;
import com.elsanex.rewards.helper.PopupRwd;

import ltd.mintservice.mintlib.CircleViews;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Jobs 24 (Tripler), 25 (Wheel) and 39 (Wheel view). */
public class TriplerWheelTest extends AppTest {
    /**
     * Idles until the required-bet text is filled, so the assertions read the loaded state rather
     * than blank views.
     */
    Tripler tripler() throws InterruptedException {
        Tripler t = Robolectric.buildActivity(Tripler.class).setup().get();
        idle(50);
        until(() -> !text(t.requireText).isEmpty());
        return t;
    }

    @Test
    public void triplerSpins() throws Exception {
        StandInServer.User u = LottoScratcherTest.login(this, 100);
        Tripler t = tripler();
        assertEquals("100", text(t.balanceText));
        assertEquals("5", text(t.requireText));
        assertEquals("Available chances: 5", text(t.chancesText));
        t.findViewById(R.id.testStart).performClick();
        Intent reward = started(t);
        assertEquals(PopupRwd.class.getName(), reward.getComponent().getClassName());
        // The reward's info reads like "12 points" and the number is the win; the balance is the
        // 100 start, minus the 5-point bet, plus that win.
        int won = Integer.parseInt(reward.getStringExtra("info").replace(" points", ""));
        assertEquals(95 + won, u.points);
        assertEquals(String.valueOf(u.points), text(t.balanceText));
        assertEquals("Available chances: 4", text(t.chancesText));
        // Max bet after a spin: the chances left times the cost.
        t.maxBetButton.performClick();
        // 4 chances left times the cost of 5 gives 20.
        assertEquals("20", text(t.requireText));
        assertEquals(8, shadowOf(t).getResultCode());
    }

    @Test
    public void triplerRefusesLowBalancesAndASecondTap() throws Exception {
        // A balance of 3 is below the 5-point cost, so the tap starts a plain Popup and takes no
        // points.
        StandInServer.User u = LottoScratcherTest.login(this, 3);
        Tripler t = tripler();
        t.findViewById(R.id.testStart).performClick();
        assertEquals(Popup.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, u.points);
        // Raising the balance and building a fresh activity lets the same user spin. The second
        // tap is refused with a Popup, which is started ahead of the first spin's PopupRwd, and
        // only one chance is spent.
        u.points = 50;
        t = tripler();
        t.findViewById(R.id.testStart).performClick();
        t.findViewById(R.id.testStart).performClick();
        assertEquals(Popup.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PopupRwd.class.getName(), started(t).getComponent().getClassName());
        assertEquals("Available chances: 4", text(t.chancesText));
    }

    @Test
    public void triplerCountsDownToTheResetAndReopens() throws Exception {
        StandInServer.User u = LottoScratcherTest.login(this, 100);
        // Five spins through the server route use up all five chances before the activity opens,
        // so it shows the reset countdown instead.
        for (int i = 0; i < 5; i++) play(this, "/tripler/spin", u, "bet", "1");
        Tripler t = tripler();
        assertEquals("Available chances: 0", text(t.chancesText));
        until(() -> !text(t.timerText).isEmpty());
        assertTrue(text(t.timerText).matches("Reset in: \\d+:\\d\\d:\\d\\d"));
        // 90,061,000 ms is 1 day, 1 h, 1 min and 1 s; the text reads 1:01:01, so the whole day is
        // left out of the hours.
        new TriplerTimer(t, 90_061_000, 1000).onTick(90_061_000);
        assertEquals("Reset in: 1:01:01", text(t.timerText));
        // Ending the countdown finishes this activity and starts a new Tripler.
        t.countDownTimer.onFinish();
        assertTrue(t.isFinishing());
        assertEquals(Tripler.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
    }

    Wheel wheel() throws InterruptedException {
        Wheel w = Robolectric.buildActivity(Wheel.class).setup().get();
        idle(50);
        // Idles until the wheel view has segments, so the tests see the loaded labels.
        until(() -> w.wheelView.segmentCount > 0);
        return w;
    }

    @Test
    public void wheelLandsOnTheServersPrize() throws Exception {
        StandInServer.User u = LottoScratcherTest.login(this, 100);
        Wheel w = wheel();
        assertEquals("100", text(w.balanceText));
        assertEquals(8, w.wheelView.segmentCount);
        w.findViewById(R.id.wheel_spin).performClick();
        Intent reward = started(w);
        String prize = reward.getStringExtra("info");
        // The spin costs nothing here: the balance is the 100 start plus the prize parsed from the
        // info text.
        assertEquals(100 + Integer.parseInt(prize.replace(" points", "")), u.points);
        assertEquals(String.valueOf(u.points), text(w.balanceText));
        // The landed segment's label is under the pointer at the top (270 degrees).
        float sweep = 360f / 8, top = (270 - w.wheelView.getRotation() % 360 + 720) % 360;
        assertEquals(prize, w.wheelView.labels[(int) (top / sweep)] + " points");
        until(() -> !text(w.timerText).isEmpty());
        // The cooldown text has a single hour digit of 0 or 1.
        assertTrue(text(w.timerText).matches("[01]:\\d\\d:\\d\\d"));
        assertEquals(8, shadowOf(w).getResultCode());
        w.findViewById(R.id.wheel_help).performClick();
        assertEquals("wheel", shadowOf(w).getNextStartedActivity().getStringExtra("type"));
    }

    @Test
    public void wheelDuringItsCooldown() throws Exception {
        StandInServer.User u = LottoScratcherTest.login(this, 100);
        // A spin through the server route starts the cooldown before the activity opens, so the
        // timer shows, the tap is refused with a popup and no points move.
        play(this, "/wheel/spin", u);
        int points = u.points;
        Wheel w = wheel();
        until(() -> !text(w.timerText).isEmpty());
        w.findViewById(R.id.wheel_spin).performClick();
        Intent popup = started(w);
        assertEquals("The wheel is cooling down", popup.getStringExtra("info"));
        assertEquals(points, u.points);
    }

    @Test
    public void wheelViewSpinsToIndexZeroAndRepeatsColours() throws Exception {
        CircleViews view = new CircleViews(RuntimeEnvironment.getApplication());
        view.setData(new String[]{"a", "b", "c", "d", "e", "f"});
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        view.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        // With six labels, the colours of segments 4 and 5 repeat those of segments 0 and 1.
        assertEquals(view.colors.subList(0, 2), view.colors.subList(4, 6));
        int[] landed = {-1};
        view.setListener(index -> landed[0] = index);
        // Two extra full turns add 720 degrees, and idling 4 s gives the spin time to finish and
        // report index 0 to the listener.
        view.setRound(2);
        view.spinTo(0, false);
        idle(4000);
        // Segment 0 spans 0 to 60 degrees with its centre at 30. The expected rotation of 960
        // gives (270 - 240 + 720) % 360 = 30, so that centre sits under the pointer at 270.
        assertEquals(0, landed[0]);
        // Index 0 lands as index 1 does: segment 0 under the top pointer.
        assertEquals(270 + 720 - 60 + 30, view.getRotation(), 0);
    }
}
