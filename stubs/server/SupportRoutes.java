// Part of the stand-in server (see StandInServer): the FAQ and support tickets. Staff answer
// each new ticket at once, which lights the app's new-message icon until the ticket is read.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

class SupportRoutes {
    static int nextId = 1;

    static void register(StandInServer s) {
        s.routes.put("/faq", c -> new JSONObject().put("faq", new JSONArray()
                .put(new JSONObject().put("question", "How do I earn points?").put("answer", "Play the games and complete offers."))
                .put(new JSONObject().put("question", "When are withdrawals paid?").put("answer", "Within three working days."))));
        s.routes.put("/tickets", c -> {
            JSONArray list = new JSONArray();
            StandInServer.User u = s.user(c.token);
            // A guest has no tickets.
            if (u != null) for (JSONObject t : u.tickets.values())
                list.put(new JSONObject().put("id", t.getString("id")).put("title", t.getString("subject"))
                        .put("replied", t.optBoolean("unread")).put("date", t.getString("date")));
            return new JSONObject().put("tickets", list);
        });
        s.routes.put("/ticket", c -> {
            StandInServer.User u = s.user(c.token);
            if (u == null) return AccountRoutes.refuse("Please log in first");
            JSONObject ticket = u.tickets.get(c.json == null ? c.params.get("id") : c.json.optString("id"));
            if (c.json == null) {
                if (ticket == null) return AccountRoutes.refuse("This ticket is not yours");
                ticket.put("unread", false);
                u.staffReplied = false;
                for (JSONObject t : u.tickets.values()) u.staffReplied |= t.optBoolean("unread");
                return new JSONObject().put("status", "").put("subject", ticket.getString("subject")).put("replies", ticket.getJSONArray("replies"));
            }
            String text = c.json.optString("text");
            if (!c.json.isNull("id")) {
                if (ticket == null) return AccountRoutes.refuse("This ticket is not yours");
                if (text.isEmpty()) return AccountRoutes.refuse("Please enter a message");
                ticket.getJSONArray("replies").put(reply(text, "You"));
                return new JSONObject().put("status", "").put("msg", "Your reply was sent");
            }
            String title = c.json.optString("title");
            if (title.isEmpty() || text.isEmpty()) return AccountRoutes.refuse("Please enter a title and a message");
            String id = "" + nextId++;
            u.tickets.put(id, new JSONObject().put("id", id).put("subject", title).put("date", HomeRoutes.today()).put("unread", true)
                    .put("replies", new JSONArray().put(reply(text, "You")).put(reply("Thank you, we are looking into it.", "Staff"))));
            u.staffReplied = true;
            return new JSONObject().put("status", "").put("msg", "Your ticket was created");
        });
    }

    static JSONObject reply(String message, String sender) throws Exception {
        return new JSONObject().put("message", message).put("date", HomeRoutes.today()).put("sender", sender);
    }
}
