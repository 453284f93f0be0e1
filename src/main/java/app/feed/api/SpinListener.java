package app.feed.api;

/** A tripler spin's outcome: success, the balance, the amount won and the chances left. */
public interface SpinListener {
    void onResult(boolean res, int bal, int amount, int chances);
}
