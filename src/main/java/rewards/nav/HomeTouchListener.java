/*
 * Touch handler for one card in Home. A press selects the card at position. A release within 200
 * ms of the press starts that position's intent from home.gameIntents with request code 121.
 * Longer touches count as drags and start nothing.
 */
package rewards.nav;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.elsanex.rewards.Home;

public class HomeTouchListener implements View.OnTouchListener {

    private static final long SCROLL_TRESHOLD_DURATION = 200L;

    public final Home home;
    public final int position;

    public HomeTouchListener(Home home, int position) {
        this.home = home;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Home.selectCard(home, position);
                break;
            case MotionEvent.ACTION_UP:
                // Example: down at 1000 ms and up at 1150 ms gives 150 < 200, so the intent
                // starts; up at 1250 ms gives 250, so nothing starts.
                if (motionEvent.getEventTime() - motionEvent.getDownTime() < SCROLL_TRESHOLD_DURATION) {
                    Intent eventIntent = home.gameIntents.get(position);
                    home.startActivityForResult(eventIntent, 121);
                } // else - this is dragging, do nothing
                break;
            default:
                break;
        }

        // Returns true for every action, so this view consumes all its touches.
        return true;
    }
}
