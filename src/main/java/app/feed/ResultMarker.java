package app.feed;

/** Told the index of the segment a CircleViews spin landed on. */
public interface ResultMarker {
    void onResult(int index);
}
