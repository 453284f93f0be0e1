/*
 * Checks Popup and PopupRwd: each shows its intent extras, finishes at once when started without
 * extras, and ignores touches until a delay counted from startTime has passed. The tests skip that
 * delay by moving startTime back.
 */
package com.elsanex.rewards.helper;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.elsanex.rewards.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    /**
     * Sends a single ACTION_DOWN at (0, 0) to the view, which is enough for the popups' close
     * check.
     */
    static void touch(Activity a, int id) {
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    @Test
    public void showsHtmlAndClosesOnLateTouch() {
        Intent i = new Intent().putExtra("title", "<b>Oops!</b>").putExtra("info", "a &amp; <i>b</i>");
        Popup p = Robolectric.buildActivity(Popup.class, i).setup().get();
        assertEquals("Oops!", ((TextView) p.findViewById(R.id.popup_title)).getText().toString());
        // Title and info are rendered as HTML, so tags are dropped and &amp; becomes &.
        assertEquals("a & b", ((TextView) p.findViewById(R.id.popup_details)).getText().toString());
        touch(p, R.id.popop_layout);
        assertFalse(p.isFinishing());
        // Moving startTime back by just over two seconds puts the second touch past Popup's delay.
        p.startTime -= 2001;
        touch(p, R.id.popop_layout);
        assertTrue(p.isFinishing());
    }

    @Test
    public void noExtrasCloses() {
        assertTrue(Robolectric.setupActivity(Popup.class).isFinishing());
        assertTrue(Robolectric.setupActivity(PopupRwd.class).isFinishing());
    }

    @Test
    public void rewardShowsAmountAndClosesOnLateTouch() {
        PopupRwd p = Robolectric.buildActivity(PopupRwd.class, new Intent().putExtra("info", "50")).setup().get();
        assertEquals("50", ((TextView) p.findViewById(R.id.popup_rewards_amount)).getText().toString());
        touch(p, R.id.popup_rewards_holder);
        assertFalse(p.isFinishing());
        // PopupRwd's delay is shorter: just over one second is enough.
        p.startTime -= 1001;
        touch(p, R.id.popup_rewards_holder);
        assertTrue(p.isFinishing());
    }
}
