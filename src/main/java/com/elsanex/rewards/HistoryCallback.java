/*
 * Receives the outcome of one history request for one History screen and one history type. On
 * error it dismisses the wait dialog and opens Popup with the message. On a result it clears
 * typesLayout, adds the header for the type, maps each row of strings to a keyed map and sets a
 * SimpleAdapter on the list. Types 1 to 4 each use their own row layout and keys, and type 5 hands
 * over to showNotAvailable.
 */
package com.elsanex.rewards;

import android.content.Intent;
import android.widget.SimpleAdapter;

import app.feed.Tagged;

import com.elsanex.rewards.helper.Popup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HistoryCallback implements Tagged {
    private final History owner;
    private final int type;

    /**
     * The list keeps its current contents; only the dialog is dismissed, and a popup titled
     * "Oops!" shows the info text.
     */
    @Override
    public void onError(String info) {
        owner.progressDialog.dismiss();
        owner.startActivity(new Intent(owner, Popup.class)
                .putExtra("title", "Oops!")
                .putExtra("info", info)
        );
    }

    @Override
    public void onResult(ArrayList<ArrayList<String>> result) {
        // Cleared first so only one header is present. For a type outside 1 to 5 the header stays
        // empty and the list keeps its old adapter.
        owner.typesLayout.removeAllViews();

        if (type == 1) {
            owner.typesLayout.addView(owner.generalView);

            ArrayList<Map<String, String>> list = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                Map<String, String> data = new HashMap<>();
                ArrayList<String> item = result.get(i);
                // The inner loop writes the same keys on every pass, giving the same map as a
                // single pass. An empty row skips the loop and adds a map with no keys.
                for (int j = 0; j < item.size(); j++) {
                    data.put("text", "You received ");
                    // Field 0 fills the points and field 1 the date, so each row needs at least
                    // two fields.
                    data.put("points", item.get(0));
                    data.put("date", item.get(1));
                }
                list.add(data);
            }
            SimpleAdapter sa = new SimpleAdapter(owner, list, R.layout.item_history_general,
                    new String[]{"text", "points", "date"},
                    new int[]{R.id.history_general_text, R.id.history_general_points, R.id.history_general_date});
            owner.listView.setAdapter(sa);
        } else if (type == 2) {
            owner.typesLayout.addView(owner.gameView);

            ArrayList<Map<String, String>> list = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                Map<String, String> data = new HashMap<>();
                ArrayList<String> item = result.get(i);
                for (int j = 0; j < item.size(); j++) {
                    String spent, rewardedCoin;

                    // Field 2 picks the wording. "1" shows no spend and field 1 as coins, so "5"
                    // becomes "5 coins". Anything else shows field 0 as points and strips ".000"
                    // from field 1, so "25.000" becomes "25". Rows need four fields, with the date
                    // in field 3.
                    if (item.get(2).equals("1")) { //coins
                        spent = "--";
                        rewardedCoin = item.get(1) + " coins";
                    } else { //points
                        spent = item.get(0) + " points";
                        rewardedCoin = item.get(1).replace(".000", "");
                    }
                    data.put("spent", spent);
                    data.put("rewarded", rewardedCoin);
                    data.put("date", item.get(3));
                }
                list.add(data);
            }
            SimpleAdapter sa = new SimpleAdapter(owner, list, R.layout.item_history_game,
                    new String[]{"spent", "rewarded", "date"},
                    new int[]{R.id.history_game_spent, R.id.history_game_rewarded, R.id.history_game_date});
            owner.listView.setAdapter(sa);
        } else if (type == 3) {
            owner.typesLayout.addView(owner.referralView);

            ArrayList<Map<String, String>> list = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                Map<String, String> data = new HashMap<>();
                ArrayList<String> item = result.get(i);
                for (int j = 0; j < item.size(); j++) {
                    // Field 0 fills the name and field 1 the date.
                    data.put("name", item.get(0));
                    data.put("date", item.get(1));
                }
                list.add(data);
            }
            SimpleAdapter sa = new SimpleAdapter(owner, list, R.layout.item_history_referral,
                    new String[]{"name", "date"},
                    new int[]{R.id.history_referral_name, R.id.history_referral_date});
            owner.listView.setAdapter(sa);
        } else if (type == 4) {
            owner.typesLayout.addView(owner.withdrawalView);

            ArrayList<Map<String, String>> list = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                Map<String, String> data = new HashMap<>();
                ArrayList<String> item = result.get(i);
                for (int j = 0; j < item.size(); j++) {
                    data.put("gateway", item.get(0));
                    data.put("amount", item.get(1));
                    data.put("account", item.get(2));
                    // Only "1" reads as completed; every other status value shows as pending.
                    data.put("status", item.get(3).equals("1") ? "completed" : "pending");
                }
                list.add(data);
            }
            SimpleAdapter sa = new SimpleAdapter(owner, list, R.layout.item_history_withdrawal,
                    new String[]{"gateway", "amount", "account", "status"},
                    new int[]{R.id.history_withdrawal_gateway,
                            R.id.history_withdrawal_amount,
                            R.id.history_withdrawal_account,
                            R.id.history_withdrawal_status});
            owner.listView.setAdapter(sa);
        } else if (type == 5) {
            owner.showNotAvailable();
        }

        // Dismissed for every type, including 5 and any unknown one.
        owner.progressDialog.dismiss();
    }

    public HistoryCallback(History owner, int type) {
        this.owner = owner;
        this.type = type;
    }
}
