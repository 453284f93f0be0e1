// Part of the stand-in server (see StandInServer): balances, free credits, the account check,
// the message icon, the leaderboard and the history.
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handlers find the user by token ("cred" for /check). /collect adds 50 points once DAY has passed
 * since lastClaim, logging history type 1; /leaderboard sorts all users by points, descending, and
 * keeps the first "count"; progress is points % 1000 / 10 and coins % 100.
 */
class HomeRoutes {
    static final long DAY = 86_400_000L;

    static void register(StandInServer s) {
        s.routes.put("/balance", c -> balance(s.user(c.token)));
        s.routes.put("/user", c -> {
            StandInServer.User u = s.user(c.token);
            return balance(u).put("nme", u.name).put("avt", u.avatar)
                    .put("wait", Math.max(0, u.lastClaim + DAY - System.currentTimeMillis()));
        });
        s.routes.put("/collect", c -> {
            StandInServer.User u = s.user(c.token);
            long now = System.currentTimeMillis();
            if (now < u.lastClaim + DAY) return new JSONObject().put("status", "fail").put("next", u.lastClaim + DAY);
            u.lastClaim = now;
            u.points += 50;
            u.record(1, "50", today());
            return new JSONObject().put("status", "").put("wait", DAY);
        });
        s.routes.put("/check", c -> {
            StandInServer.User u = s.user(c.json.optString("cred"));
            return new JSONObject().put("status", u != null && u.locked ? "lok" : "").put("msg", "");
        });
        s.routes.put("/messages", c -> {
            StandInServer.User u = s.user(c.token);
            return new JSONObject().put("unread", u != null && u.staffReplied);
        });
        s.routes.put("/leaderboard", c -> {
            List<StandInServer.User> ranked = new ArrayList<>(s.users.values());
            ranked.sort((a, b) -> b.points - a.points);
            JSONArray rows = new JSONArray();
            for (StandInServer.User u : ranked.subList(0, Math.min(ranked.size(), Integer.parseInt(c.params.get("count")))))
                rows.put(new JSONObject().put("name", u.name).put("amount", u.points));
            return new JSONObject().put("status", 1).put("users", rows);
        });
        s.routes.put("/history", c -> {
            StandInServer.User u = s.user(c.token);
            List<List<String>> rows = u == null ? null : u.history.get(Integer.parseInt(c.params.get("type")));
            return new JSONObject().put("rows", new JSONArray(rows == null ? new ArrayList<>() : rows));
        });
    }

    static JSONObject balance(StandInServer.User u) throws Exception {
        return new JSONObject().put("points", u.points).put("coins", u.coins)
                .put("pprog", u.points % 1000 / 10).put("cprog", u.coins % 100);
    }

    static String today() {
        return new SimpleDateFormat("dd MMM yyyy").format(new Date());
    }
}
