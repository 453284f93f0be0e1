// Part of the stand-in server (see StandInServer): the games, played with the points balance.
// Lotto: a daily quota of tickets, settled by the draw (a star per pair in its place). Scratcher:
// rounds priced by their levels, cells from a reward table, three alike pay. Tripler: daily
// chances, a bet lost, kept or tripled. Wheel: one spin per cooldown. Scratch rounds, tripler
// spins and the ticket list answer encrypted ({"cipher": Base64(IV || AES/CBC(json))}) with the
// user's key.
package server;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

class GameRoutes {
    static final int TICKETS = 3, TICKET_COST = 10, BLESSING_COST = 2, BASE_COST = 5, CHANCES = 5, BET = 5;
    static final int[] LOTTO_PRIZES = {0, 5, 25, 100, 500, 5000}, CELLS = {0, 1, 2, 3, 5, 8, 10, 15, 25, 50},
            WHEEL = {5, 10, 15, 20, 25, 50, 75, 100};
    static final long WHEEL_COOLDOWN = 3_600_000L;
    static final Random RANDOM = new Random();

    /** One player's game state. */
    static class Player {
        int ticketsLeft = TICKETS, chances;
        long chanceDay = -1, wheelLast;
        List<JSONObject> tickets = new ArrayList<>();
    }

    static void register(StandInServer s) {
        Map<StandInServer.User, Player> players = new HashMap<>();
        // The last draw's number, and its day: the first lotto call of a new day draws again.
        String[] draw = {pairs()};
        long[] drawDay = {day()};
        StandInServer.Route settle = c -> {
            draw[0] = pairs();
            drawDay[0] = day();
            for (Map.Entry<StandInServer.User, Player> e : players.entrySet()) {
                e.getValue().ticketsLeft = TICKETS;
                for (JSONObject t : e.getValue().tickets) if (t.getString("r").equals("Pending")) {
                    int stars = 0;
                    for (int i = 0; i < 10; i += 2) if (t.getString("n").regionMatches(i, draw[0], i, 2)) stars++;
                    int prize = LOTTO_PRIZES[stars], cash = stars > 3 ? 1 : 0;
                    if (cash == 1) e.getKey().coins += prize;
                    else e.getKey().points += prize;
                    t.put("c", stars).put("isCash", cash).put("r", String.valueOf(prize));
                }
            }
            return new JSONObject().put("status", "").put("text", draw[0]);
        };
        s.routes.put("/lotto/draw", settle);
        play(s, "/lotto/info", (c, u) -> {
            if (drawDay[0] != day()) settle.answer(c);
            return new JSONObject().put("status", "").put("text", draw[0])
                    .put("list", new JSONArray().put(u.points).put(TICKET_COST).put(player(players, u).ticketsLeft));
        });
        play(s, "/lotto/buy", (c, u) -> {
            if (drawDay[0] != day()) settle.answer(c);
            Player p = player(players, u);
            String n = String.valueOf(c.params.get("numbers"));
            String fault = p.ticketsLeft < 1 ? "No tickets left for today" : u.points < TICKET_COST ? "Not enough points"
                    : !n.matches("([1-5][1-9]|[2-6]0){5}") ? "Pick five numbers from 11 to 60" : null;
            if (fault != null) return AccountRoutes.refuse(fault);
            p.ticketsLeft--;
            u.points -= TICKET_COST;
            p.tickets.add(0, new JSONObject().put("n", n).put("c", 0).put("isCash", 0).put("r", "Pending"));
            u.record(2, String.valueOf(TICKET_COST), "0", "0", HomeRoutes.today());
            return new JSONObject().put("status", "").put("text", "Your ticket is in the next draw");
        });
        play(s, "/lotto/tickets", (c, u) -> {
            Player p = player(players, u);
            int won = 0;
            for (JSONObject t : p.tickets) won += t.getInt("c") > 0 ? LOTTO_PRIZES[t.getInt("c")] : 0;
            return sealed(u, new JSONObject().put("status", "").put("balance", String.valueOf(u.points))
                    .put("summary", "Tickets left today: " + p.ticketsLeft + ",Won: " + won).put("tickets", new JSONArray(p.tickets)));
        });
        play(s, "/scratcher/info", (c, u) -> new JSONObject().put("status", "").put("num", u.points)
                .put("text", String.valueOf(BLESSING_COST)).put("count", BASE_COST));
        play(s, "/scratcher/play", (c, u) -> {
            int level = Integer.parseInt(c.params.get("blessing")), multiply = Integer.parseInt(c.params.get("multiply"));
            // The same price as the app's checkCost.
            int cost = BLESSING_COST * level * multiply + BASE_COST * multiply;
            if (level < 0 || level > 5 || multiply < 1 || multiply > 10 || cost > u.points)
                return sealed(u, new JSONObject().put("status", "fail").put("message", "Not enough points for this round"));
            // Each blessing level adds a richer value to the cells drawn; three alike pay that value.
            JSONArray cells = new JSONArray();
            int[] seen = new int[CELLS.length];
            int reward = 0;
            for (int i = 0; i < 9; i++) {
                int k = RANDOM.nextInt(5 + level);
                cells.put(CELLS[k] * multiply);
                if (++seen[k] >= 3) reward = Math.max(reward, CELLS[k] * multiply);
            }
            u.points += reward - cost;
            u.record(2, String.valueOf(cost), String.valueOf(reward), "0", HomeRoutes.today());
            return sealed(u, new JSONObject().put("status", "").put("reward", reward)
                    .put("bigwin", reward > 0 && reward == CELLS[4 + level] * multiply ? 1 : 0).put("list", cells));
        });
        play(s, "/tripler/status", (c, u) -> {
            Player p = chances(player(players, u));
            // With no chances left, the ms until they come back at the start of the next day.
            long reset = p.chances > 0 ? 0 : HomeRoutes.DAY - System.currentTimeMillis() % HomeRoutes.DAY;
            return new JSONObject().put("status", "").put("num", u.points).put("count", BET)
                    .put("text", String.valueOf(reset)).put("list", new JSONArray().put(p.chances));
        });
        play(s, "/tripler/spin", (c, u) -> {
            Player p = chances(player(players, u));
            int bet = Integer.parseInt(c.params.get("bet")), stake = bet * BET;
            String fault = bet < 1 || bet > p.chances ? "No chances left for this bet" : stake > u.points ? "Not enough points" : null;
            if (fault != null) return sealed(u, new JSONObject().put("status", "fail").put("message", fault));
            // The card turned up loses the stake, gives it back or triples it.
            int times = new int[]{0, 1, 3}[RANDOM.nextInt(3)];
            p.chances--;
            u.points += stake * times - stake;
            u.record(2, String.valueOf(stake), String.valueOf(stake * times), "0", HomeRoutes.today());
            return sealed(u, new JSONObject().put("status", "").put("reward", stake * times).put("bigwin", times == 3 ? 1 : 0)
                    .put("list", new JSONArray().put(u.points).put(p.chances)));
        });
        play(s, "/wheel/info", (c, u) -> {
            StringBuilder labels = new StringBuilder();
            for (int prize : WHEEL) labels.append(labels.length() == 0 ? "" : ",").append(prize);
            return new JSONObject().put("status", "").put("num", u.points).put("text", labels).put("count", cooldown(player(players, u)));
        });
        play(s, "/wheel/spin", (c, u) -> {
            Player p = player(players, u);
            if (cooldown(p) > 0) return new JSONObject().put("status", "wait").put("msg", "The wheel is cooling down");
            // The index counts the wheel's segments from 1, as CircleViews.spinTo takes it.
            int index = RANDOM.nextInt(WHEEL.length);
            p.wheelLast = System.currentTimeMillis();
            u.points += WHEEL[index];
            u.record(2, "0", String.valueOf(WHEEL[index]), "0", HomeRoutes.today());
            return new JSONObject().put("status", "").put("num", u.points).put("text", WHEEL[index] + " points")
                    .put("count", index + 1).put("list", new JSONArray().put(WHEEL_COOLDOWN));
        });
    }

    interface Play {
        Object answer(StandInServer.Call c, StandInServer.User u) throws Exception;
    }

    /** A route for a logged-in player; anyone else is asked to log in. */
    static void play(StandInServer s, String path, Play play) {
        s.routes.put(path, c -> {
            StandInServer.User u = s.user(c.token);
            return u == null ? refusal() : play.answer(c, u);
        });
    }

    static Player player(Map<StandInServer.User, Player> players, StandInServer.User u) {
        return players.computeIfAbsent(u, k -> new Player());
    }

    /** Gives the day's chances back on the first tripler call of a new day. */
    static Player chances(Player p) {
        if (p.chanceDay != day()) {
            p.chanceDay = day();
            p.chances = CHANCES;
        }
        return p;
    }

    static long cooldown(Player p) {
        return Math.max(0, p.wheelLast + WHEEL_COOLDOWN - System.currentTimeMillis());
    }

    static long day() {
        return System.currentTimeMillis() / HomeRoutes.DAY;
    }

    /** Five two-digit numbers from 11 to 60, run together. */
    static String pairs() {
        StringBuilder n = new StringBuilder();
        for (int i = 0; i < 5; i++) n.append(11 + RANDOM.nextInt(50));
        return n.toString();
    }

    static JSONObject refusal() throws Exception {
        return new JSONObject().put("status", "login").put("msg", "Login to play");
    }

    static JSONObject sealed(StandInServer.User u, JSONObject answer) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(u.key.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(answer.toString().getBytes(StandardCharsets.UTF_8));
        return new JSONObject().put("cipher", Base64.getEncoder().encodeToString(ByteBuffer.allocate(16 + body.length).put(iv).put(body).array()));
    }
}
