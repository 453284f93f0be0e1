package com.elsanex.rewards.support;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elsanex.rewards.R;

import app.fullscreen.FullscreenActivity;
import app.support.ui.FaqFragment;
import app.support.ui.TicketCreateFragment;
import app.support.ui.TicketsFragment;

import q.j.a.o;

public class Support extends FullscreenActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support);
		int type = getIntent().getIntExtra("type", 0);
		Fragment next;
		o fm;
		switch(type){
			case 1:fm = g().a();next = new TicketsFragment();
				break;
			case 2:fm = g().a();next = new TicketCreateFragment();
				break;
			case 0:fm = g().a();next = new FaqFragment();
				break;
			default : return;
		}
		
		fm.a(R.id.support_frameLayout, next);
		fm.a();
	}
}
