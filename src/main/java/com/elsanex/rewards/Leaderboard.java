/*
 * Shows a leaderboard list that FeedRequests fills using a row layout and the ids of its place,
 * name and amount views, with a close button that finishes the screen.
 */
package com.elsanex.rewards;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.feed.FeedRequests;

import com.elsanex.rewards.helper.Popup;

import app.fullscreen.FullscreenActivity;

public class Leaderboard extends FullscreenActivity
 {
    public ListView leaderboardList;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onAttachedToWindow runs after onCreate has set the layout and found leaderboardList, so
        // the list passed here is not null.
        FeedRequests.loadLeaderboard(this, "https://portal.example", 10, leaderboardList,R.layout.item_leaderboard,R.id.leaderboard_item_place,R.id.leaderboard_item_name, R.id.leaderboard_item_amount, Popup.class);
        findViewById(R.id.leaderboard_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaderboard);
        leaderboardList=findViewById(R.id.leaderboard_listView);


    }
}
