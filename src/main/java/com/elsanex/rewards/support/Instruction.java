/*
 * Shows a full-screen instruction image chosen by the intent's "type" extra and closes on a tap
 * anywhere in its holder. onCreate inflates the layout and finds the image view, which
 * onAttachedToWindow later fills through Picasso.
 */
package com.elsanex.rewards.support;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elsanex.rewards.R;

import app.fullscreen.FullscreenActivity;

import com.squareup.picasso.Picasso;

public class Instruction extends FullscreenActivity {
	public ImageView instructionImage;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(getIntent()==null){finish();return;}
		String type = getIntent().getStringExtra("type");
		// A missing or empty type closes the screen before any listener is set. An unknown
		// non-empty type falls through the switch, leaving the image unloaded while the screen can
		// still be closed.
		if (type == null || type.isEmpty()) {
			finish();
			return;
		}else{
			switch (type) {
			case "scratcher":
				Picasso.with(this).load(R.drawable.instruction_scratcher)
						.into(instructionImage, null);
				break;
			case "wheel":
				Picasso.with(this).load(R.drawable.instruction_wheel)
						.into(instructionImage, null);
				break;
			case "offer":
				Picasso.with(this).load(R.drawable.instruction_offer)
						.into(instructionImage, null);
				break;
			}
		}
		findViewById(R.id.instruction_holder).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instruction);
		instructionImage = (ImageView) findViewById(R.id.instruction_text);
	}
}
