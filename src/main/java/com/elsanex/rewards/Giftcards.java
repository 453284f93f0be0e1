/*
 * Lists gift cards for the stored country code and opens a withdrawal confirmation for a tapped
 * card, but only when "cred" is stored. The list comes from ItemListLoader with list kind 1 and
 * fills the grid, and each tap reads its item back from the grid's adapter. The result is 9 by
 * default and becomes 8 on close when the "reload" preference is set.
 */
package com.elsanex.rewards;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.fullscreen.FullscreenActivity;
import app.feed.ArticleItem;
import app.feed.ItemListLoader;

import com.elsanex.rewards.helper.Locked;

public class Giftcards extends FullscreenActivity {
    public SharedPreferences prefs;

    @Override
    public void finish() {
        // Consumes the "reload" flag: it is cleared before 8 is returned, so only the first close
        // after it was set reports 8.
        boolean reload = prefs.getBoolean("reload", false);
        if (reload) {
            prefs.edit().putBoolean("reload", false).apply();
            setResult(8);
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rewards);

        GridView gridView = findViewById(R.id.rewards_gridView);
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String countryCode = prefs.getString("cc", null);
        // Without a "cc" country code nothing is loaded and the grid has no tap handler.
        if (countryCode != null) {
            ProgressBar progressBar = findViewById(R.id.rewards_progress);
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
                    1);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A missing "cred" means the tap only shows a toast and opens nothing.
                    if (prefs.getString("cred", null) == null) {
                        Toast.makeText(Giftcards.this, getString(R.string.login_first), Toast.LENGTH_LONG).show();
                    } else {
                        ArticleItem it = (ArticleItem) parent.getAdapter().getItem(position);

                        // The amount comes before the name, so amount "25" and title "Gift" give
                        // "25 Gift". This screen sends type 1, where the coin screen sends 2.
                        Intent intent = new Intent(Giftcards.this, WdConfirm.class)
                                .putExtra("id", it.id)
                                .putExtra("title", it.amount + " " + it.title)
                                .putExtra("type", 1);
                        startActivity(intent);
                    }
                }
            });
        } else {
            Toast.makeText(this, getString(R.string.login_first), Toast.LENGTH_LONG).show();
        }

        findViewById(R.id.rewards_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Set last so it stays the result unless finish sees the reload flag.
        setResult(9);
    }
}
