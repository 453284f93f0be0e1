package app.feed;

import java.util.ArrayList;

/** A game answer: two numbers, a text and a list of numbers, or the server's message. */
public interface ItemCallback {
    void onResult(int value, String text, int flag, ArrayList<Integer> values);

    void onError(String message);
}
