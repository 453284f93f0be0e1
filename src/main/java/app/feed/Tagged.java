package app.feed;

import java.util.ArrayList;

/** Receives the rows of one history type, each a list of string columns, or the error message. */
public interface Tagged {
    void onResult(ArrayList<ArrayList<String>> result);

    void onError(String info);
}
