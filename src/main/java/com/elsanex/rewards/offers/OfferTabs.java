/*
 * Hosts the offers screen, where four image tabs swap fragments into one frame layout and a
 * drawable marks the active tab. onCreate must run first to inflate the layout and cache the views
 * and resource ids that onAttachedToWindow and the tab handlers use. On attach, the activity reads
 * default shared preferences to get the login state and a one-shot reload flag. It then opens the
 * premium tab when logged in, or the install grid otherwise, and wires the tab, back and help
 * buttons. The login state and reload flag live in static fields shared across instances.
 */
package com.elsanex.rewards.offers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elsanex.rewards.R;
import com.elsanex.rewards.helper.Popup;
import com.elsanex.rewards.support.Instruction;

import app.fullscreen.FullscreenActivity;
import app.offers.OffersGridFragment;
import app.offers.OtherOffersFragment;
import app.offers.OffersGridPFragment;
import app.offers.OffersGridSFragment;


import com.squareup.picasso.Picasso;

public class OfferTabs extends FullscreenActivity {
	/**
	 * Static, so the values outlive this activity and every instance shares them; in this code
	 * reloadOffers is only ever set to true.
	 */
	public static boolean loggedIn = false, reloadOffers = false;
	public ImageView surveyTab, premiumTab, background, installTab, othersTab;
	public int frameId, activeTabDrawable;
	public static SharedPreferences prefs;

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		Picasso.with(this).load(R.drawable.offers_bg1).into(background, null);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// A stored "cred" string of any value, even an empty one, counts as logged in; only its
		// absence means logged out.
		loggedIn = prefs.getString("cred",null) != null;
		
		
		// Consumes the "oreload" flag by copying it into reloadOffers and clearing it at once, so
		// one stored true triggers a single reload.
		if(prefs.getBoolean("oreload", false)){
			OfferTabs.reloadOffers = true;
			prefs.edit().putBoolean("oreload", false).apply();
		}
		
		// Logged-in users start on the premium tab (number 3). Others get the install grid with no
		// tab highlighted, because highlightTab is not called in that branch.
		if(loggedIn){
			showFragment(new OffersGridPFragment());
			highlightTab(3);
		}else
			showFragment(new OffersGridFragment());

		findViewById(R.id.offers_install_tab).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						OfferTabs.switchFragment(OfferTabs.this, new OffersGridFragment());
						highlightTab(1);
					}
				});
		findViewById(R.id.offers_survey_tab).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						OfferTabs.switchFragment(OfferTabs.this, new OffersGridSFragment());
						highlightTab(2);
					}
				});
		findViewById(R.id.offers_premium_tab).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// Reads the static loggedIn at click time, so a change made after attach
						// takes effect. Otherwise a Popup says login is needed, and the highlight
						// stays unchanged.
						if(loggedIn){
							showFragment(new OffersGridPFragment());
							highlightTab(3);
						}else{
		                	Intent next = new Intent(OfferTabs.this, Popup.class);
		    		        next.putExtra("title", "Oops!");
		    		        next.putExtra("info", "Login first to check our premium offers for you");
		    		        startActivity(next);
						}
					}
				});
		findViewById(R.id.offers_others_tab).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						OfferTabs.switchFragment(OfferTabs.this, new OtherOffersFragment());
						highlightTab(4);
					}
				});
		findViewById(R.id.offers_back).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						finish();
					}
				});
		findViewById(R.id.offers_help).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						startActivity(new Intent(OfferTabs.this,Instruction.class).putExtra("type", "offer"));
					}
				});
	}

	// Marks the tab at the 1-based position as active and clears the others
	public final void highlightTab(int tab){
		// The order matches the tab numbers: 1 install, 2 survey, 3 premium, 4 others. For tab 3
		// only index 2 gets activeTabDrawable, and any number outside 1 to 4 sets all four to
		// resource 0.
		ImageView[] list = {installTab, surveyTab, premiumTab, othersTab};
		
		for(int i=0;i<list.length;i++){
			if(i == (tab-1))
				list[i].setImageResource(activeTabDrawable);
			else
				list[i].setImageResource(0);
		}
	}
	
	public final void showFragment(Fragment fragment) {
		// Replaces whatever fragment is in frameId, so only one tab's content is shown at a time;
		// commit schedules the change rather than running it immediately.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(frameId, fragment);
		transaction.commit();
	}

	public static void switchFragment(OfferTabs tabs, Fragment fragment) {
		tabs.showFragment(fragment);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offers);
		// Stored for showFragment and highlightTab, which run later from onAttachedToWindow and
		// the click handlers.
		frameId = R.id.offers_frameLayout;
		activeTabDrawable = R.drawable.offers_tab_active;
		installTab = (ImageView) findViewById(R.id.offers_install_tab);
		surveyTab = (ImageView) findViewById(R.id.offers_survey_tab);
		premiumTab = (ImageView) findViewById(R.id.offers_premium_tab);
		othersTab = (ImageView)findViewById(R.id.offers_others_tab);
		background = (ImageView) findViewById(R.id.offers_bg);
	}
}
