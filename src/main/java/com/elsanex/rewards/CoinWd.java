/*
 * Shows a grid of reward items for the stored country code and turns taps into either a withdrawal
 * confirmation screen or an exchange request. onCreate loads the list through ItemListLoader into
 * the shared gridView and progressBar. Two tab buttons reload the same grid with a different list
 * kind and swap in a matching tap handler. Every tap first checks for a stored "cred" and, without
 * it, only shows a login toast. The screen's result starts as 9, and finish turns it into 8 once
 * when the "reload" preference is set.
 */
package com.elsanex.rewards;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.fullscreen.FullscreenActivity;
import app.feed.ArticleItem;
import app.feed.FeedRequests;
import app.feed.ItemListLoader;

import com.elsanex.rewards.helper.Locked;
import com.elsanex.rewards.helper.Popup;

public class CoinWd extends FullscreenActivity {
    /**
     * The grid and progress bar are shared by the first load and both tabs, so each reload
     * replaces what the grid shows.
     */
    public GridView gridView;
    public ProgressBar progressBar;
    /**
     * Default shared preferences, read for "cc", "cred" and "reload". They are set in onCreate, so
     * finish relies on onCreate having run.
     */
    public SharedPreferences prefs;
    public String countryCode;

    /**
     * Asks the user to confirm an exchange of the item with this id. Only the yes button sends a
     * request; no just closes the dialog.
     */
    public void showExchangeDialog(String message, String itemId) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back or an outside tap cannot close it; the dialog ends only through
        // yes or no.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog);
        TextView info = dialog.findViewById(R.id.dialog_text);
        info.setText(message);
        dialog.findViewById(R.id.dialog_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // This progress dialog is handed to the request below and is not dismissed here.
                ProgressDialog progressDialog = new ProgressDialog(CoinWd.this, ProgressDialog.THEME_HOLO_DARK);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(getString(R.string.wait));
                progressDialog.show();

                // The item id gets a fixed account suffix, so id "17" is sent as "17&acc=none".
                FeedRequests.withdraw("https://backend.example", CoinWd.this,
                        itemId + "&acc=none",
                        progressDialog,
                        Locked.class,
                        Popup.class,
                        0);
            }
        });

        dialog.findViewById(R.id.dialog_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void finish() {
        // The flag is read on every close. Once it is cleared, later closes keep the result set
        // last, which is 9 from onCreate.
        boolean reload = prefs.getBoolean("reload", false);
        if (reload) {
            prefs.edit().putBoolean("reload", false).apply();
            // Replaces the default 9 set at the end of onCreate.
            setResult(8);
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rewards_coin);

        gridView = findViewById(R.id.rewards_coin_gridView);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A null "cc" country code means nothing is loaded. The grid and both tab buttons then get no
        // listeners, and only close works.
        countryCode = prefs.getString("cc", null);

        progressBar = findViewById(R.id.rewards_coin_progress);

        if (countryCode != null) {
            // The first load uses list kind 2, the same kind as the withdraw tab, so the screen
            // opens on that list.
            new ItemListLoader().fetchAndShow("https://backend.example",
                    this,
                    R.layout.item_rewards,
                    R.id.igiftcard_item_title,
                    R.id.igiftcard_item_img,
                    R.id.igiftcard_item_amt,
                    R.id.igiftcard_item_pts,
                    gridView,
                    progressBar,
                    Locked.class,
                    countryCode,
                    2);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A missing "cred" means the tap only shows a toast and opens nothing.
                    if (prefs.getString("cred", null) == null) {
                        Toast.makeText(CoinWd.this, getString(R.string.login_first), Toast.LENGTH_LONG).show();
                    } else {
                        ArticleItem it = (ArticleItem) parent.getAdapter().getItem(position);

                        // The title puts the amount before the name, so amount "10" and title
                        // "Coins" give "10 Coins". Type 2 is sent with every confirmation opened
                        // from this screen.
                        Intent intent = new Intent(CoinWd.this, WdConfirm.class)
                                .putExtra("id", it.id)
                                .putExtra("title", it.amount + " " + it.title)
                                .putExtra("type", 2);
                        startActivity(intent);
                    }
                }
            });

            // The exchange tab reloads with list kind 0 and then replaces the grid's single tap
            // handler. Taps then open the confirmation dialog instead of a new screen.
            findViewById(R.id.rewards_coin_go_exchange).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bar is made visible before every reload and is also handed to the
                    // loader.
                    progressBar.setVisibility(View.VISIBLE);
                    new ItemListLoader().fetchAndShow("https://backend.example",
                            CoinWd.this,
                            R.layout.item_rewards,
                            R.id.igiftcard_item_title,
                            R.id.igiftcard_item_img,
                            R.id.igiftcard_item_amt,
                            R.id.igiftcard_item_pts,
                            gridView,
                            progressBar,
                            Locked.class,
                            countryCode,
                            0);

                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (prefs.getString("cred", null) == null) {
                                Toast.makeText(CoinWd.this, getString(R.string.login_first), Toast.LENGTH_LONG).show();
                            } else {
                                ArticleItem it = (ArticleItem) parent.getAdapter().getItem(position);
                                // The prompt shows the tapped item's amount next to its points
                                // price.
                                String prompt = "Are you sure you want to exchange coin" + it.amount + " with " + it.points + " points?";
                                showExchangeDialog(prompt, it.id);
                            }
                        }
                    });
                }
            });

            // The withdraw tab reloads list kind 2, the same as the first load, and puts back a
            // withdraw handler after a visit to the exchange tab.
            findViewById(R.id.rewards_coin_go_withdraw).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressBar.setVisibility(View.VISIBLE);
                    new ItemListLoader().fetchAndShow("https://backend.example",
                            CoinWd.this,
                            R.layout.item_rewards,
                            R.id.igiftcard_item_title,
                            R.id.igiftcard_item_img,
                            R.id.igiftcard_item_amt,
                            R.id.igiftcard_item_pts,
                            gridView,
                            progressBar,
                            Locked.class,
                            countryCode,
                            2);

                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if (prefs.getString("cred", null) == null) {
                                Toast.makeText(CoinWd.this, getString(R.string.login_first), Toast.LENGTH_LONG).show();
                            } else {
                                ArticleItem it = (ArticleItem) parent.getAdapter().getItem(position);
                                // This title puts the name first and adds " points", so title
                                // "Coins" and amount "10" give "Coins10 points". The first handler
                                // gives "10 Coins" for the same item.
                                Intent intent = new Intent(CoinWd.this, WdConfirm.class)
                                        .putExtra("id", it.id)
                                        .putExtra("title", it.title + it.amount + " points")
                                        .putExtra("type", 2);

                                startActivity(intent);
                            }
                        }
                    });
                }
            });

        } else {
            // Without a country code, the same login toast as a tap without "cred" is shown.
            Toast.makeText(this, getString(R.string.login_first), Toast.LENGTH_LONG).show();
        }

        findViewById(R.id.rewards_coin_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Default result for any close; finish replaces it with 8 only when "reload" is set.
        setResult(9);
    }
}
