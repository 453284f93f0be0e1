package app.feed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ltd.mintservice.mintlib.CircleViews;

/** Keeps the wheel's spinning flag while its spin runs, and reports where a finished spin landed. */
public class SpinEndListener extends AnimatorListenerAdapter {
    public final CircleViews wheel;
    public boolean cancelled;

    public SpinEndListener(CircleViews wheel) {
        this.wheel = wheel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        wheel.spinning = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        wheel.spinning = false;
        if (!cancelled && wheel.listener != null) wheel.listener.onResult(wheel.targetIndex);
    }
}
