/*
 * Shows a dismissible message from the "title" and "info" extras, both rendered as HTML; the title
 * is optional. A touch closes it only after two seconds have passed, and any exception while
 * reading the extras or building the views closes it at once.
 */
package com.elsanex.rewards.helper;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elsanex.rewards.R;

import app.fullscreen.FullscreenActivity;

public class Popup extends FullscreenActivity {
    public long startTime=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller gets result 9.
        setResult(9);
        startTime=System.currentTimeMillis();
        try {
            Bundle bundle = getIntent().getExtras();
            String title = bundle.getString("title");
            String details = bundle.getString("info");
            setContentView(R.layout.popup);
            if (title != null) {
                TextView titleView = findViewById(R.id.popup_title);
                // From Android N the mode flag is passed, because the one-argument fromHtml is
                // deprecated there.
                titleView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY):Html.fromHtml(title));
            }
            TextView textView = findViewById(R.id.popup_details);
            textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?Html.fromHtml(details, Html.FROM_HTML_MODE_LEGACY):Html.fromHtml(details));
            findViewById(R.id.popop_layout).setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // ignore touches during the first two seconds
                    if ((startTime + 2000) < System.currentTimeMillis()) {
                        // The comparison is strict: if the popup was created at t, a touch at
                        // t+1500 ms is ignored and one at t+2500 ms closes it; returning false
                        // leaves the touch unconsumed.
                        finish();
                    }
                    return false;
                }
            });
        }catch (Exception e){
            // With no extras the bundle is null, and the exception that follows lands here and
            // closes the popup.
            finish();
        }
    }
}
