/*
 * Opens the support screen and fills its single frame layout with one of three fragments, chosen
 * by the integer "type" extra.
 */
package com.elsanex.rewards.support;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.elsanex.rewards.R;

import app.fullscreen.FullscreenActivity;
import app.support.ui.FaqFragment;
import app.support.ui.TicketCreateFragment;
import app.support.ui.TicketsFragment;


public class Support extends FullscreenActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support);
		// An absent extra defaults to 0, which gives the FAQ fragment, while 1 and 2 pick the
		// other two fragments. Any other value returns early, leaving the frame empty.
		int type = getIntent().getIntExtra("type", 0);
		Fragment next;
		FragmentTransaction transaction;
		switch(type){
			case 1:transaction = getSupportFragmentManager().beginTransaction();next = new TicketsFragment();
				break;
			case 2:transaction = getSupportFragmentManager().beginTransaction();next = new TicketCreateFragment();
				break;
			case 0:transaction = getSupportFragmentManager().beginTransaction();next = new FaqFragment();
				break;
			default : return;
		}
		
		transaction.replace(R.id.support_frameLayout, next);
		transaction.commit();
	}
}
