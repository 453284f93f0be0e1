package app.feed.api;

import android.view.animation.Animation;

import app.feed.PageNavigator;

/**
 * Flips the front cards again until the spin's answer is in and spinCount flips have run, then
 * hands the answer to the navigator's listener.
 */
public class SpinAnimationListener implements Animation.AnimationListener {
    public final PageNavigator navigator;

    public SpinAnimationListener(PageNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // ready is already back when a refusal ended the spin.
        if (navigator.ready) return;
        navigator.progress++;
        if (navigator.result == null || navigator.progress < navigator.spinCount) {
            navigator.frontHolder.startAnimation(navigator.hideAnimation);
            return;
        }
        navigator.ready = true;
        navigator.listener.onResult(true, navigator.balance, navigator.result, navigator.maxBet);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
