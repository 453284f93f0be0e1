/*
 * Adapts a ClickTarget into a Runnable whose run triggers performClick on the held target.
 */
package app.feed;

public class ClickRunnable implements Runnable {

    public final ClickTarget button;

    public ClickRunnable(final ClickTarget adapterButton) {
        button = adapterButton;
    }

    @Override
    public void run() {
        button.performClick();
    }

}
