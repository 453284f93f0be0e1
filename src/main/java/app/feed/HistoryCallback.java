package app.feed;

import java.util.ArrayList;
import java.util.Map;

/** The lotto ticket history: [balance, summary] and one map per ticket ("n", "c", "isCash", "r"). */
public interface HistoryCallback {
    void onResult(ArrayList<String> info, ArrayList<Map<String, Object>> tickets);

    void onError(String message);
}
