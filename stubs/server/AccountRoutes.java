// Part of the stand-in server (see StandInServer): accounts (login, social login, register,
// password reset, terms, profile; referrals by the referrer's id).
package server;

import org.json.JSONObject;

/**
 * Handlers read the call's JSON body or token; failures answer status "fail" with a message, and
 * successful login, social login or registration answer the account with its credential and key.
 * Social and registration sign-ups add a type-3 history row to each user whose id equals "ref";
 * /profile with no body reads, mode "0" sets the avatar, "1" the name, anything else the password.
 */
class AccountRoutes {
    static void register(StandInServer s) {
        s.routes.put("/login", c -> {
            StandInServer.User u = s.users.get(c.json.optString("email"));
            if (u == null || !c.json.optString("password").equals(u.password)) return refuse("Wrong email or password");
            return account(u);
        });
        s.routes.put("/social", c -> {
            String token = c.json.optString("token");
            for (StandInServer.User u : s.users.values()) if (token.equals(u.social)) return account(u);
            StandInServer.User u = s.add("Player " + (s.users.size() + 1), token + "@social.example", null);
            u.social = token;
            return referred(s, c, u);
        });
        s.routes.put("/register", c -> {
            String email = c.json.optString("email");
            if (s.users.containsKey(email)) return refuse("This email is already registered");
            if (!c.json.optString("password").equals(c.json.optString("password_confirmation"))) return refuse("The passwords do not match");
            return referred(s, c, s.add(c.json.optString("name"), email, c.json.optString("password")));
        });
        s.routes.put("/password", c -> s.users.containsKey(c.json.optString("email")) ? new JSONObject().put("status", "") : refuse("No account uses this email"));
        s.routes.put("/terms", c -> "<h3>Terms of use</h3><p>Points and coins have no cash value until they are withdrawn.</p>");
        s.routes.put("/profile", c -> {
            StandInServer.User u = s.user(c.token);
            if (u == null) return refuse("Please log in again");
            if (c.json == null) return new JSONObject().put("uid", u.id).put("nme", u.name).put("email", u.email).put("avt", u.avatar);
            String mode = c.json.optString("mode"), value = c.json.optString("value");
            if (mode.equals("0")) u.avatar = value;
            else if (mode.equals("1")) u.name = value;
            else u.password = value;
            return new JSONObject().put("status", "").put("msg", "Your profile was updated");
        });
    }

    static JSONObject refuse(String message) throws Exception {
        return new JSONObject().put("status", "fail").put("msg", message);
    }

    // A new account made with a referral code ("ref" = a user's id) joins that user's referrals.
    static JSONObject referred(StandInServer s, StandInServer.Call c, StandInServer.User u) throws Exception {
        for (StandInServer.User r : s.users.values()) if (c.json.optString("ref").equals(r.id)) r.record(3, u.name, HomeRoutes.today());
        return account(u);
    }

    static JSONObject account(StandInServer.User u) throws Exception {
        return new JSONObject().put("status", "").put("cred", u.cred).put("nme", u.name).put("avt", u.avatar).put("uid", u.id).put("ckey", u.key);
    }
}
