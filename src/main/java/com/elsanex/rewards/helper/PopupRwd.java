/*
 * Shows a full-screen reward popup. onCreate inflates the layout, loads the background image with
 * Picasso and puts the intent's "info" extra into the amount text. A start time recorded at
 * creation gates a touch listener that closes the activity.
 */
package com.elsanex.rewards.helper;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.rewards.R;

import app.fullscreen.FullscreenActivity;

import com.squareup.picasso.Picasso;

public class PopupRwd extends FullscreenActivity {
	public long startTime=0;
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		// Taken before the layout is built, so the one-second touch guard counts from creation.
		startTime = System.currentTimeMillis();
		try{
			Bundle _data = getIntent().getExtras();
			setContentView(R.layout.popup_rewards);
			TextView amount = (TextView) findViewById(R.id.popup_rewards_amount);

			ImageView bg = (ImageView) findViewById(R.id.popup_rewards_bg);
			Picasso.with(this).load(R.drawable.popup_reward_bg).into(bg, null);

			// A missing extras bundle makes this throw, and the catch below turns that into
			// finish().
			amount.setText(_data.getString("info"));

			// Touches close the popup only after it has been shown for a second
			findViewById(R.id.popup_rewards_holder).setOnTouchListener(
					new View.OnTouchListener() {
						@SuppressLint("ClickableViewAccessibility")
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if(startTime+1000<System.currentTimeMillis()){
								finish();
							}
							return false;
						}
					});
			
		}catch(Exception e){
			finish();
		}
	}

}
