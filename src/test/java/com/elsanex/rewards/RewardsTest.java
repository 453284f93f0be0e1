/*
 * Drives the gift-card, coin-exchange and withdraw-confirm screens against StandInServer. Each
 * test changes a server user's points or coins directly, taps through the screens, then checks the
 * popups that were started and the user's changed balances and history. Guests and bad input are
 * expected to be refused before any balance moves.
 */
package com.elsanex.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.elsanex.rewards.HomeTest.settle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.elsanex.rewards.helper.Popup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Jobs 16 (Gift cards), 17 (Coins) and 18 (Withdraw confirm). */
public class RewardsTest extends AppTest {
    /**
     * Every test that logs in through this override also gets the "cc" preference set to "us"
     * before any screen is built.
     */
    @Override
    public StandInServer.User login() {
        StandInServer.User u = super.login();
        prefs.edit().putString("cc", "us").apply();
        return u;
    }

    static void tap(GridView grid, int position) {
        // The position doubles as the item id, and no row view is passed; this fires the grid's
        // item-click listener directly.
        grid.performItemClick(null, position, position);
    }

    @Test
    public void giftCardConfirmedAndHomeReloaded() throws Exception {
        StandInServer.User u = login();
        // Points are set before the screen is built, so the server's first answer already sees
        // 6000.
        u.points = 6000;
        Giftcards cards = Robolectric.buildActivity(Giftcards.class).setup().get();
        final GridView grid = cards.findViewById(R.id.rewards_gridView);
        settle(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        tap(grid, 0);
        Intent confirm = shadowOf(cards).getNextStartedActivity();
        assertEquals("5 Gift card", confirm.getStringExtra("title"));
        WdConfirm wd = Robolectric.buildActivity(WdConfirm.class, confirm).setup().get();
        ((EditText) wd.findViewById(R.id.rewards_confirm_input)).setText("ann+pay@x.example");
        wd.findViewById(R.id.rewards_confirm_submit).performClick();
        Intent popup = started(wd);
        assertEquals(Popup.class.getName(), popup.getComponent().getClassName());
        assertEquals("Your request for Gift card was sent to ann+pay@x.example", popup.getStringExtra("info"));
        // 6000 falling to 1000 means the first gift card cost 5000 points.
        assertEquals(1000, u.points);
        // The request is recorded in history list 4, with the entered address as the third field
        // of its first entry.
        assertEquals("ann+pay@x.example", u.history.get(4).get(0).get(2));
        cards.findViewById(R.id.rewards_close).performClick();
        // After a request went through, closing the list leaves result code 8 on the activity.
        assertEquals(8, shadowOf(cards).getResultCode());
    }

    @Test
    public void coinExchangeAsksYesOrNo() throws Exception {
        StandInServer.User u = login();
        u.coins = 15;
        final CoinWd coins = Robolectric.buildActivity(CoinWd.class).setup().get();
        // The first adapter holds withdrawals; the exchange button swaps in a different adapter,
        // so the second wait compares by identity.
        settle(() -> coins.gridView.getAdapter() != null);
        final ListAdapter withdrawals = coins.gridView.getAdapter();
        coins.findViewById(R.id.rewards_coin_go_exchange).performClick();
        settle(() -> coins.gridView.getAdapter() != withdrawals);
        assertEquals("1000", ((app.feed.ArticleItem) coins.gridView.getAdapter().getItem(0)).points);
        tap(coins.gridView, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_no).performClick();
        // "No" only closes the dialog; the second tap opens a fresh one, and getLatestDialog picks
        // that one.
        assertFalse(dialog.isShowing());
        tap(coins.gridView, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
        assertEquals("You received 1000 points", started(coins).getStringExtra("info"));
        // Coins fall from 15 to 5, so one 1000-point exchange costs 10 coins.
        assertEquals(5, u.coins);
        assertEquals(1000, u.points);
        coins.finish();
        assertEquals(8, shadowOf(coins).getResultCode());
    }

    @Test
    public void refusals() throws Exception {
        // No user is logged in here: the gift-card screen shows a toast and never sets an adapter.
        Giftcards none = Robolectric.buildActivity(Giftcards.class).setup().get();
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        assertNull(((GridView) none.findViewById(R.id.rewards_gridView)).getAdapter());
        // With "cc" set but still no login, the coin list loads; the refusal only comes on tap,
        // and nothing is started.
        prefs.edit().putString("cc", "us").apply();
        final CoinWd guest = Robolectric.buildActivity(CoinWd.class).setup().get();
        settle(() -> guest.gridView.getAdapter() != null);
        ShadowToast.reset();
        tap(guest.gridView, 0);
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(guest).getNextStartedActivity());

        // The same screen class is reused after login, with 40 coins.
        login().coins = 40;
        WdConfirm wd = Robolectric.buildActivity(WdConfirm.class, new Intent().putExtra("id", "w1").putExtra("type", 2)).setup().get();
        // An empty input is refused with a toast, without a popup.
        wd.findViewById(R.id.rewards_confirm_submit).performClick();
        assertEquals("Enter a valid email address", ShadowToast.getTextOfLatestToast());
        ((EditText) wd.findViewById(R.id.rewards_confirm_input)).setText("0123");
        wd.findViewById(R.id.rewards_confirm_submit).performClick();
        assertEquals("Not enough coins", started(wd).getStringExtra("info"));
    }
}
