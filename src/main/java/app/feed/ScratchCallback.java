package app.feed;

/** Told at the end of each stroke on a ScratchView; cleared once the whole cover is gone. */
public interface ScratchCallback {
    void onScratch(boolean cleared);
}
