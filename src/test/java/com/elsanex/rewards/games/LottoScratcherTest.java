/*
 * Plays the lotto, lotto-history and scratcher screens against StandInServer. Server routes are
 * sometimes called directly with the user's token to buy or draw tickets, and the screens' fields
 * are then checked against the user's points. The scratcher is driven with synthetic touch
 * strokes, and the test waits on its dataLoaded flag between rounds.
 */
package com.elsanex.rewards.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanex.rewards.AppTest;
import com.elsanex.rewards.R;

import app.feed.ScratchView;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Jobs 21 (Lotto), 22 (Lotto tickets) and 23 (Scratcher). */
public class LottoScratcherTest extends AppTest {
    static StandInServer.User login(AppTest test, int points) {
        StandInServer.User u = test.login();
        u.points = points;
        return u;
    }

    /**
     * Calls the route's handler directly, authenticated by the user's cred. The params must come
     * in key/value pairs, since an odd count would read past the array.
     */
    static Object play(AppTest test, String path, StandInServer.User u, String... params) throws Exception {
        StandInServer.Call c = new StandInServer.Call();
        c.token = u.cred;
        for (int i = 0; i < params.length; i += 2) c.params.put(params[i], params[i + 1]);
        return test.server.routes.get(path).answer(c);
    }

    Lotto lotto() throws InterruptedException {
        Lotto lotto = Robolectric.buildActivity(Lotto.class).setup().get();
        idle(50);
        // The balance text is empty until the server's first answer arrives.
        until(() -> !text(lotto.balanceView).isEmpty());
        return lotto;
    }

    /** Taps the first cell of the first rows of the grid (11, 21, 31 ...). */
    static void pick(Lotto lotto, int count) {
        ViewGroup grid = lotto.findViewById(R.id.lotto_gridView);
        for (int i = 0; i < count; i++) ((ViewGroup) grid.getChildAt(i)).getChildAt(0).findViewById(R.id.lotto_cell).performClick();
        lotto.findViewById(R.id.lotto_confirm).performClick();
    }

    @Test
    public void lottoBuysATicket() throws Exception {
        StandInServer.User u = login(this, 100);
        Lotto lotto = lotto();
        // One ticket costs 10 points, and 3 tickets are allowed.
        assertEquals("10", text(lotto.requireView));
        assertEquals("Available tickets: 3", text(lotto.availableTicketsView));
        assertTrue(text(lotto.previousWinnerView).matches("(\\d\\d ){4}\\d\\d"));
        pick(lotto, 5);
        Intent popup = started(lotto);
        assertEquals("Success", popup.getStringExtra("title"));
        // The 100 points fall to 90 for one ticket, and the picked numbers are cleared.
        assertEquals("90", text(lotto.balanceView));
        assertEquals("Available tickets: 2", text(lotto.availableTicketsView));
        assertEquals("", text(lotto.numberViews[0]));
        assertEquals(8, shadowOf(lotto).getResultCode());
        assertEquals(90, u.points);
        lotto.findViewById(R.id.lotto_back).performClick();
        assertTrue(lotto.isFinishing());
    }

    @Test
    public void lottoRefusesAnIncompletePickAndAnEmptyQuota() throws Exception {
        StandInServer.User u = login(this, 100);
        Lotto lotto = lotto();
        pick(lotto, 4);
        assertEquals("Oops!", shadowOf(lotto).getNextStartedActivity().getStringExtra("title"));
        // Both screen picks are refused without a charge; only the three direct buys cost points,
        // and 100 − 3 × 10 = 70.
        for (int i = 0; i < 3; i++) play(this, "/lotto/buy", u, "numbers", "1122334455");
        lotto = lotto();
        assertEquals("Available tickets: 0", text(lotto.availableTicketsView));
        pick(lotto, 5);
        assertEquals("Quota exceeded!", shadowOf(lotto).getNextStartedActivity().getStringExtra("title"));
        assertEquals(70, u.points);
    }

    @Test
    public void ticketsShowStarsAndHandTheBalanceBack() throws Exception {
        StandInServer.User u = login(this, 100);
        play(this, "/lotto/buy", u, "numbers", "1122334455");
        String drawn = ((JSONObject) play(this, "/lotto/draw", u)).getString("text");
        play(this, "/lotto/buy", u, "numbers", "6011126013");
        int stars = 0;
        // Counts the two-digit pairs that match the drawn text at the same offset. For example, a
        // draw of "1199334400" matches 11 and 33, giving 2 stars.
        for (int i = 0; i < 10; i += 2) if ("1122334455".regionMatches(i, drawn, i, 2)) stars++;
        Lotto lotto = lotto();
        lotto.findViewById(R.id.lotto_your_tickets).performClick();
        Intent open = shadowOf(lotto).getNextStartedActivityForResult().intent;
        ActivityController<LottoHist> histScreen = Robolectric.buildActivity(LottoHist.class, open).setup();
        LottoHist hist = histScreen.get();
        idle(50);
        until(() -> hist.listView.getAdapter() != null);
        // The prize is indexed by stars: 0→0, 1→5, 2→25, 3→100, 4→500 and 5→5000.
        assertEquals("Tickets left today: 2   ||   Won: " + new int[]{0, 5, 25, 100, 500, 5000}[stars], text(hist.newTicketsView));
        Map<?, ?> pending = (Map<?, ?>) hist.listView.getAdapter().getItem(0), settled = (Map<?, ?>) hist.listView.getAdapter().getItem(1);
        // The ticket bought after the draw is listed first and still pending, with its pairs shown
        // spaced apart.
        assertEquals("60 11 12 60 13", pending.get("n"));
        assertEquals("Pending", pending.get("a"));
        assertEquals("11 22 33 44 55", settled.get("n"));
        assertEquals(hist.starDrawables[stars], settled.get("s"));
        // A settled ticket with more than 3 stars shows the coin icon; fewer stars show the gem.
        assertEquals(stars > 3 ? R.drawable.coin : R.drawable.gem, settled.get("t"));
        // Lotto reads the 88 result: the balance after the draw's prize.
        lotto.onActivityResult(133, shadowOf(hist).getResultCode(), shadowOf(hist).getResultIntent());
        assertEquals(String.valueOf(u.points), text(lotto.balanceView));
        // Any pause closes the list.
        histScreen.pause();
        assertTrue(hist.isFinishing());
        // A leading zero is dropped only from the first pair; text that is not a number is
        // returned as is.
        assertEquals("5 22 33 44 55", hist.formatNumber("0522334455"));
        assertEquals("--", hist.formatNumber("--"));
    }

    Scratcher scratcher() throws InterruptedException {
        Scratcher s = Robolectric.buildActivity(Scratcher.class).setup().get();
        idle(50);
        // dataLoaded is set once the screen's data has loaded, so the labels are filled.
        until(() -> s.dataLoaded);
        return s;
    }

    /** Strokes the scratch cover row by row over its top rows (of 8). */
    static void scratch(ScratchView view, int rows) {
        // Presses at the top-left corner, then zig-zags between the left and right edges, one
        // eighth of the height per row. With h=800 and rows=4, the moves run at y=0, 100, 200, 300
        // and 400. The view must already have a nonzero size.
        long t = SystemClock.uptimeMillis();
        int w = view.getWidth(), h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int y = 0; y <= rows; y++) view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, y % 2 == 0 ? w : 0, y * h / 8, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, rows * h / 8, 0));
    }

    @Test
    public void scratcherPlaysAndRevealsARound() throws Exception {
        StandInServer.User u = login(this, 100);
        Scratcher s = scratcher();
        assertEquals("100", text(s.balanceLabel));
        assertEquals("5", text(s.requireLabel));
        // One blessing step raises the cost of a round from 5 to 7.
        s.findViewById(R.id.scratcher_blessing_plus).performClick();
        assertEquals("7", text(s.requireLabel));
        s.startButton.performClick();
        until(() -> s.rewardList != null);
        // The server charges 7 and adds the round's reward.
        assertEquals(100 - 7 + s.reward, u.points);
        for (int i = 0; i < 9; i++) assertEquals(String.valueOf(s.rewardList.get(i)), text(s.scratchCells[i]));
        assertEquals(View.VISIBLE, s.scratchContainer.getVisibility());
        scratch(s.scratchView, 4);
        // Scratching half the cover only shows a toast, and the cover stays up.
        assertEquals("Continue scratching to unlock reward...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, s.scratchContainer.getVisibility());
        scratch(s.scratchView, 8);
        assertEquals(View.GONE, s.scratchContainer.getVisibility());
        for (TextView cell : s.scratchCells) assertTrue(cell.isShown());
        // About two seconds after the reveal, the start button returns and result code 8 is set.
        idle(2000);
        assertEquals(View.VISIBLE, s.startButton.getVisibility());
        assertEquals(8, shadowOf(s).getResultCode());
        // The next round starts from the server's balance.
        until(() -> s.dataLoaded);
        int before = u.points;
        assertEquals(String.valueOf(before), text(s.balanceLabel));
        assertEquals("7", text(s.requireLabel));
        Object first = s.rewardList;
        s.startButton.performClick();
        // A new round replaces rewardList with a different object, so the wait compares by
        // identity.
        until(() -> s.rewardList != first);
        assertEquals(before - 7 + s.reward, u.points);
        assertEquals(View.VISIBLE, s.scratchView.getVisibility());
        scratch(s.scratchView, 8);
        for (int i = 0; i < 9; i++) assertEquals(String.valueOf(s.rewardList.get(i)), text(s.scratchCells[i]));
        assertTrue(s.scratchCells[0].isShown());
    }

    @Test
    public void scratcherRoundRefusedOrUnreadableFreesTheScreen() throws Exception {
        StandInServer.User u = login(this, 100);
        Scratcher s = scratcher();
        // The screen still holds a balance of 100, so it sends the request; the server, which now
        // sees 0, refuses it. The screen then restores the start button, hides the progress bar
        // and reloads the 0 balance.
        u.points = 0;
        s.startButton.performClick();
        assertEquals("Not enough points for this round", started(s).getStringExtra("info"));
        assertEquals(View.VISIBLE, s.startButton.getVisibility());
        assertEquals(View.GONE, s.progressBar.getVisibility());
        until(() -> s.dataLoaded);
        assertEquals("0", text(s.balanceLabel));
        // An answer the stored key cannot open is shown as an error too.
        u.points = 100;
        s.balance = 100;
        prefs.edit().putString("ckey", "0000000000000000").apply();
        s.startButton.performClick();
        assertEquals("Oops!", started(s).getStringExtra("title"));
        assertEquals(View.VISIBLE, s.startButton.getVisibility());
    }

    @Test
    public void scratcherLevelLimitsAndCost() throws Exception {
        login(this, 1000);
        Scratcher s = scratcher();
        // Seven taps on plus stop at level 5, and one tap on minus leaves the multiplier at 1,
        // giving a cost of 15.
        for (int i = 0; i < 7; i++) s.findViewById(R.id.scratcher_blessing_plus).performClick();
        assertEquals(5, s.blessingLevel);
        s.findViewById(R.id.scratcher_multiply_minus).performClick();
        assertEquals(1, s.multiplyLevel);
        assertEquals("15", text(s.requireLabel));
        // A balance of 14 is one short of the cost of 15, so the screen refuses with a toast and
        // keeps the start button.
        s.balance = 14;
        s.startButton.performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: Yet to initialize"));
        assertEquals(View.VISIBLE, s.startButton.getVisibility());
    }
}
