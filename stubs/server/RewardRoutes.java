// Part of the stand-in server (see StandInServer): the reward catalogue per country and mode, and
// withdrawals and exchanges checked against the balance.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

class RewardRoutes {
    /** id, mode (0 exchange, 1 gift card, 2 coin withdrawal), title, amount, points, countries. */
    static final String[][] CATALOGUE = {
            {"x1", "0", "Coin exchange", "10", "1000", "*"},
            {"g1", "1", "Gift card", "5", "5000", "*"},
            {"g2", "1", "Store card", "10", "9500", "us"},
            {"w1", "2", "Wallet transfer", "100", "0", "*"},
    };

    static void register(StandInServer s) {
        s.routes.put("/rewards", c -> {
            JSONArray items = new JSONArray();
            for (String[] item : CATALOGUE)
                if (item[1].equals(c.params.get("mode")) && (item[5].equals("*") || item[5].equals(c.params.get("cc"))))
                    items.put(new JSONObject().put("id", item[0]).put("title", item[2]).put("image", "")
                            .put("amount", item[3]).put("points", item[4]));
            return new JSONObject().put("items", items);
        });
        s.routes.put("/withdraw", c -> {
            StandInServer.User u = s.user(c.token);
            String[] item = null;
            for (String[] i : CATALOGUE) if (i[0].equals(c.params.get("id"))) item = i;
            if (u == null || item == null) return "This reward is not available";
            int amount = Integer.parseInt(item[3]), points = Integer.parseInt(item[4]);
            if (item[1].equals("0")) {
                if (u.coins < amount) return "You need " + amount + " coins";
                u.coins -= amount;
                u.points += points;
                return "You received " + points + " points";
            }
            boolean coins = item[1].equals("2");
            if ((coins ? u.coins < amount : u.points < points)) return "Not enough " + (coins ? "coins" : "points");
            if (coins) u.coins -= amount;
            else u.points -= points;
            u.record(4, item[2], item[3], c.params.get("acc"), "0");
            return "Your request for " + item[2] + " was sent to " + c.params.get("acc");
        });
    }
}
