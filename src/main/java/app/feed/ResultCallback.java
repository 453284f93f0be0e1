package app.feed;

/** The answer of a balance or free-credits request: done, a duration in ms, and the raw answer. */
public interface ResultCallback {
    void onResult(boolean done, long duration, String response);
}
