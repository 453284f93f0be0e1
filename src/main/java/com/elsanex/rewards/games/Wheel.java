package com.elsanex.rewards.games;

import android.widget.TextView;

import app.fullscreen.FullscreenActivity;

/** The wheel of fortune screen. */
public class Wheel extends FullscreenActivity {
    public TextView timerText;
}
