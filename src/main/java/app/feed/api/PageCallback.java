package app.feed.api;

import com.elsanex.rewards.games.Tripler;

import java.util.ArrayList;

import app.countdown.TriplerTimer;
import app.feed.ItemCallback;
import app.feed.PageNavigator;

/**
 * The tripler status: the balance, the bet cost, the chances left (list[0]) and the ms until the
 * chances reset, which run a TriplerTimer while no chances are left.
 */
public class PageCallback implements ItemCallback {
    public final PageNavigator navigator;

    public PageCallback(PageNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onResult(int balance, String resetIn, int cost, ArrayList<Integer> values) {
        Tripler tripler = (Tripler) navigator.context;
        navigator.balance = balance;
        navigator.cost = tripler.baseBet = cost;
        navigator.maxBet = tripler.maxMultiplier = values.get(0);
        tripler.balanceText.setText(String.valueOf(balance));
        tripler.requireText.setText(String.valueOf(cost));
        tripler.showChances(values.get(0));
        long reset = Long.parseLong(resetIn);
        if (reset > 0) tripler.countDownTimer = new TriplerTimer(tripler, reset, 1000).start();
    }

    @Override
    public void onError(String message) {
        navigator.showPopup(null, message);
    }
}
