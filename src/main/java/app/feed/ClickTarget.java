package app.feed;

/** Something ClickRunnable can click. */
public interface ClickTarget {
    boolean performClick();
}
