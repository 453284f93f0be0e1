/*
 * Runs the support screen's three modes against StandInServer: FAQ, ticket list and ticket
 * creation, chosen by the "type" extra. The helpers wait for a list's adapter and render rows
 * off-screen, so that texts and backgrounds can be checked. The tests cover creating, reading and
 * replying to a ticket, guest and other-user refusals, and what the FAQ does once the server is
 * stopped.
 */
package com.elsanex.rewards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.elsanex.rewards.HomeTest.settle;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsanex.rewards.helper.Locked;
import com.elsanex.rewards.support.Support;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.StandInServer;

/** Jobs 32 (FAQ) and 33 (Tickets). */
public class SupportTest extends AppTest {
    Support support(int type) {
        // As the tests use it, type 0 opens the FAQ, type 1 the ticket list and type 2 ticket
        // creation.
        return Robolectric.buildActivity(Support.class, new Intent().putExtra("type", type)).setup().get();
    }

    /** Waits for the list's answer. */
    static ListView loaded(Support s, int id) throws InterruptedException {
        final ListView list = s.findViewById(id);
        // settle keeps idling until the adapter is set, because the list is filled by the server's
        // answer.
        settle(() -> list.getAdapter() != null);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View row(ListView list, int i) {
        // A fresh row is built each call (no convertView), so the check does not depend on the
        // ListView having laid out any children.
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void faqThenTickets() throws Exception {
        login();
        Support s = support(0);
        ListView faq = loaded(s, R.id.faq_listView);
        assertEquals(2, faq.getAdapter().getCount());
        assertEquals("Within three working days.", text(row(faq, 1), R.id.faq_item_ans));
        // The FAQ button swaps the ticket list into the same activity, and that list's back button
        // finishes the activity.
        s.findViewById(R.id.faq_go_support).performClick();
        assertTrue(s.findViewById(R.id.tickets_listView) != null);
        s.findViewById(R.id.tickets_go_back).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void guestsTicketListIsEmpty() throws Exception {
        // Without login the ticket list still loads, but empty, and even after 200 ms no popup or
        // other screen is started.
        Support s = support(0);
        s.findViewById(R.id.faq_go_support).performClick();
        assertEquals(0, loaded(s, R.id.tickets_listView).getAdapter().getCount());
        idle(200);
        assertEquals(null, shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void createReadAndReplyToATicket() throws Exception {
        StandInServer.User u = login();
        Support s = support(2);
        type(s, R.id.ticket_create_title_edit, "Missing points");
        type(s, R.id.ticket_create_compose, "My scratch win was not credited.");
        s.findViewById(R.id.ticket_create_send).performClick();
        assertEquals("Your ticket was created", started(s).getStringExtra("info"));
        // Creating a ticket makes the server set staffReplied; reading the ticket later clears it
        // again.
        assertTrue(u.staffReplied);

        s = support(1);
        ListView tickets = loaded(s, R.id.tickets_listView);
        assertEquals("Missing points Staff replied", text(row(tickets, 0), R.id.tickets_title) + " " + text(row(tickets, 0), R.id.tickets_staff));
        tickets.performItemClick(null, 0, 0);
        ListView messages = loaded(s, R.id.ticket_listView);
        assertEquals("Missing points", ((TextView) s.findViewById(R.id.ticket_title)).getText().toString());
        View staff = row(messages, 1);
        assertEquals("Staff", text(staff, R.id.ticket_user));
        // getCreatedFromResId tells which drawable was used: staff rows get the admin background
        // and the user's own rows get the user background.
        assertEquals(R.drawable.support_adminbg, shadowOf(staff.findViewById(R.id.ticket_msg_holder).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.support_userbg, shadowOf(row(messages, 0).findViewById(R.id.ticket_msg_holder).getBackground()).getCreatedFromResId());
        assertFalse(u.staffReplied);
        type(s, R.id.ticket_compose, "Thanks!");
        s.findViewById(R.id.ticket_send).performClick();
        assertEquals("Your reply was sent", started(s).getStringExtra("info"));
        // Two messages were shown before the reply and one was just sent, giving 3 replies on
        // ticket "1".
        assertEquals(3, u.tickets.get("1").getJSONArray("replies").length());
    }

    @Test
    public void refusalsAndFailedLoad() throws Exception {
        StandInServer.User u = login();
        Support s = support(2);
        type(s, R.id.ticket_create_title_edit, "No text");
        s.findViewById(R.id.ticket_create_send).performClick();
        // A title without a message is refused, and no ticket reaches the server.
        assertEquals("Please enter a title and a message", started(s).getStringExtra("info"));
        assertTrue(u.tickets.isEmpty());

        // Ticket "9" belongs to another user. Opening its fragment by id makes the server refuse
        // both reading it and replying to it.
        server.add("Bo", "bo@x.example", "p").tickets.put("9", new org.json.JSONObject().put("id", "9").put("subject", "Bo's")
                .put("date", "01 Jan 2025").put("replies", new org.json.JSONArray()));
        app.support.ui.TicketFragment other = new app.support.ui.TicketFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("id", "9");
        other.setArguments(args);
        s.getSupportFragmentManager().beginTransaction().replace(R.id.support_frameLayout, other).commit();
        assertEquals("This ticket is not yours", started(s).getStringExtra("info"));
        type(s, R.id.ticket_compose, "Hello");
        s.findViewById(R.id.ticket_send).performClick();
        assertEquals("This ticket is not yours", started(s).getStringExtra("info"));

        // With the server stopped, the FAQ load fails; the screen then opens Locked and finishes
        // itself.
        server.stop();
        Support faq = support(0);
        Intent locked = started(faq);
        assertEquals(Locked.class.getName(), locked.getComponent().getClassName());
        assertTrue(faq.isFinishing());
    }
}
