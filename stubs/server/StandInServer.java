// Stand-in for the app's servers (the https://*.example hosts and the country lookup): one local
// HTTP server on 127.0.0.1 keeping users and their balances in memory. Every answer is computed
// from the request and that state. start() points the app at it through "rewards.server".
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {
    /** One request: its path, query and form values, JSON body (if any) and bearer token. */
    public static class Call {
        public String path, token, body;
        public Map<String, String> params = new HashMap<>();
        public JSONObject json;
    }

    public interface Route {
        Object answer(Call c) throws Exception;
    }

    public static class User {
        public String id, name, email, password, avatar = "", cred, key, social;
        public int points, coins;
        public long lastClaim;
        public boolean locked, staffReplied;
        /** History rows by type (1 credits, 2 games, 3 referrals, 4 withdrawals), newest first. */
        public Map<Integer, List<List<String>>> history = new HashMap<>();
        /** Support tickets by id: "subject", "date" and "replies" ({"message", "date", "sender"}). */
        public Map<String, JSONObject> tickets = new LinkedHashMap<>();

        public void record(int type, String... columns) {
            history.computeIfAbsent(type, t -> new ArrayList<>()).add(0, Arrays.asList(columns));
        }
    }

    public final HttpServer http;
    public final Map<String, Route> routes = new HashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> sessions = new HashMap<>();
    /** Set when the release the app runs is withdrawn: connect then answers "update". */
    public boolean updateRequired;
    public String country = "US";

    public StandInServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        routes.put("/json/", c -> new JSONObject().put("country", country));
        routes.put("/app/connect", this::connect);
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        RewardRoutes.register(this);
        OfferRoutes.register(this);
        SupportRoutes.register(this);
        GameRoutes.register(this);
    }

    public static StandInServer start() throws IOException {
        StandInServer server = new StandInServer();
        server.http.start();
        System.setProperty("rewards.server", "http://127.0.0.1:" + server.http.getAddress().getPort());
        return server;
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("rewards.server");
    }

    /** A new account with a fresh credential and crypto key. */
    public User add(String name, String email, String password) {
        User u = new User();
        u.id = "" + (1000 + users.size());
        u.name = name;
        u.email = email;
        u.password = password;
        u.cred = UUID.randomUUID().toString();
        u.key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        users.put(email, u);
        return u;
    }

    public User user(String cred) {
        for (User u : users.values()) if (u.cred != null && u.cred.equals(cred)) return u;
        return null;
    }

    Object connect(Call c) throws JSONException {
        if (updateRequired) return new JSONObject().put("status", "update");
        String cred = c.json.optString("cred", null);
        User u = user(cred);
        if (u != null && u.locked) return new JSONObject().put("status", "lok");
        String token = UUID.randomUUID().toString();
        sessions.put(token, cred);
        return new JSONObject().put("status", "ok").put("token", token)
                .put("nologin", cred != null && u == null)
                .put("prefs", new JSONObject().put("cc", c.json.optString("cc")));
    }

    void serve(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.path = ex.getRequestURI().getPath();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        c.token = auth == null ? null : auth.substring(auth.indexOf(' ') + 1);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(buf);
        }
        c.body = buf.toString(StandardCharsets.UTF_8);
        String form = ex.getRequestURI().getRawQuery();
        if (c.body.startsWith("{")) {
            try {
                c.json = new JSONObject(c.body);
            } catch (JSONException e) {
                c.json = new JSONObject();
            }
        } else {
            form = form == null ? c.body : form + "&" + c.body;
        }
        if (form != null) for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) c.params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        Route route = routes.get(c.path);
        int status = 200;
        String answer;
        try {
            answer = route == null ? "" : String.valueOf(route.answer(c));
            if (route == null) status = 404;
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
