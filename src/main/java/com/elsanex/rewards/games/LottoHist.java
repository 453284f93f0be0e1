/*
 * Lists the user's lottery tickets from the server and hands the latest balance back to Lotto.
 * When the window attaches, a history request is queued. Its callback fills a summary line and a
 * list in which each ticket shows its spaced number, a star image, a coin or gem icon and an
 * amount. The result code starts at 99 and becomes 88, with a balance extra, once the history
 * arrives. Tapping the holder or pausing the screen closes it.
 */
package com.elsanex.rewards.games;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import app.feed.ActivityLauncher;
import app.feed.FormRequest;
import app.feed.HistoryCallback;
import app.feed.HistoryListener;
import app.feed.api.Endpoints;
import app.fullscreen.FullscreenActivity;
import app.net.QueueProvider;

import com.elsanex.rewards.R;
import com.elsanex.rewards.helper.Locked;
import com.elsanex.rewards.helper.Popup;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.RequestQueue;

public class LottoHist extends FullscreenActivity {
    /**
     * Indexed by a ticket's "c" value, so that value has to be from 0 to 5.
     */
    public int[] starDrawables = new int[]{R.drawable.star_0, R.drawable.star_1, R.drawable.star_2, R.drawable.star_3, R.drawable.star_4, R.drawable.star_5};
    public ListView listView;
    public ProgressBar progressBar;
    public TextView newTicketsView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lotto_history);
        newTicketsView = (TextView) findViewById(R.id.lotto_history_new_tickets);
        listView = (ListView) findViewById(R.id.lotto_history_listView);
        progressBar = (ProgressBar) findViewById(R.id.lotto_history_progress);
        // Default result until the history arrives; Lotto acts only on 88.
        setResult(99);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause closes this screen, including opening the error Popup or leaving the app.
        finish();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        HistoryCallback histCallback = new HistoryCallback() {
            public void onResult(ArrayList<String> details, ArrayList<Map<String, Object>> tickets) {
                progressBar.setVisibility(View.GONE);
                // details holds the balance at index 0 and a comma-separated summary at index 1. A
                // summary of a,b is shown as a   ||   b.
                String info = details.get(1).replace(",", "   ||   ");
                newTicketsView.setText(info);
                ArrayList<Map<String, Object>> data = new ArrayList<>();
                for (int i = 0; i < tickets.size(); i++) {
                    Map<String, Object> map = tickets.get(i);
                    Map<String, Object> item = new HashMap<>();
                    item.put("n", formatNumber(String.valueOf(map.get("n"))));
                    // The "c" value is cast to int, so it has to be an Integer within the range of
                    // starDrawables.
                    item.put("s", starDrawables[(int) map.get("c")]);
                    // An isCash value of 1 shows a coin; any other value shows a gem.
                    item.put("t", ((int) map.get("isCash")) == 1 ? R.drawable.coin : R.drawable.gem);
                    item.put("a", String.valueOf(map.get("r")));
                    data.add(item);
                }
                // The keys n, s, t and a map, in order, to the number, star, icon and amount views
                // of each row.
                SimpleAdapter adapter = new SimpleAdapter(LottoHist.this, data, R.layout.item_lotto_hist, new String[]{"n", "s", "t", "a"}, new int[]{R.id.item_lotto_hist_number, R.id.item_lotto_hist_star, R.id.item_lotto_hist_coin_points, R.id.item_lotto_hist_amount});
                listView.setAdapter(adapter);
                setResult(88);
                // The balance string goes back as the "balance" extra that Lotto parses on result
                // code 88. This setResult replaces the one just before it.
                Intent intent = new Intent();
                intent.putExtra("balance", details.get(0));
                setResult(88, intent);
            }

            public void onError(String message) {
                Intent i = new Intent(LottoHist.this, Popup.class);
                i.putExtra("title", "Oops!");
                i.putExtra("info", message);
                startActivity(i);
            }
        };
        // The token comes from the preference key held in Endpoints.paths[7]. HistoryListener
        // receives the response together with the callback above.
        FormRequest histRequest = new FormRequest("https://api.example" + Endpoints.paths[2], new HistoryListener(preferences, histCallback), new ActivityLauncher(LottoHist.this, Locked.class), preferences.getString(Endpoints.paths[7], ""));
        RequestQueue queue = QueueProvider.getQueue(getApplicationContext());
        queue.add(histRequest);
        findViewById(R.id.lotto_history_holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Groups the digits in pairs, with a comma as the locale's grouping separator, then turns the
     * commas into spaces: 1122334455 becomes 11 22 33 44 55. Text that does not parse as a long is
     * returned unchanged.
     */
    public final String formatNumber(String n) {
        try {
            long nLong = Long.parseLong(n);
            n = new DecimalFormat("##,##,##,##,##").format(nLong).replaceAll(",", " ");
        } catch (Exception ignored) {
        }
        return n;
    }
}
