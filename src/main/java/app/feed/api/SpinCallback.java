package app.feed.api;

import android.view.View;

import java.util.ArrayList;

import app.feed.ItemCallback;
import app.feed.PageNavigator;

/**
 * A spin's answer: the amount won, then the balance and the chances left. It waits in the
 * navigator's result until the flip animation ends (SpinAnimationListener); a refusal ends the
 * spin at once.
 */
public class SpinCallback implements ItemCallback {
    public final PageNavigator navigator;

    public SpinCallback(PageNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onResult(int amount, String text, int flag, ArrayList<Integer> values) {
        navigator.balance = values.get(0);
        navigator.maxBet = values.get(1);
        navigator.result = amount;
        // The last spin's listener hid the front cards; their flip (started by the tap) runs once
        // they show again.
        navigator.frontHolder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String message) {
        navigator.ready = true;
        navigator.listener.onResult(false, navigator.balance, 0, navigator.maxBet);
        navigator.showPopup(null, message);
    }
}
