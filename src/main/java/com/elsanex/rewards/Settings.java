/*
 * Settings panel that animates in with bounce_popup and binds two checkboxes to the "notif" and
 * "browser" preferences, both defaulting to true. Logout and its spacer are shown only while a
 * "cred" value is stored; logging out removes that value and restarts the app process. The
 * remaining buttons open the store page, open a support email chooser, or close the panel.
 */
package com.elsanex.rewards;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.fullscreen.FullscreenActivity;

public class Settings extends FullscreenActivity {

    public SharedPreferences prefs;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.settings );

        ConstraintLayout vh = findViewById(R.id.settings_viewHolder);
        Animation animation = AnimationUtils.loadAnimation(Settings.this, R.anim.bounce_popup);
        vh.startAnimation(animation);

        prefs = PreferenceManager.getDefaultSharedPreferences( getApplicationContext() );
        CheckBox notificationCheckbox = findViewById( R.id.settings_notification_checkbox ),
                browserCheckbox = findViewById( R.id.settings_browser_checkbox );
        TextView versionView = findViewById( R.id.settings_version );
        ImageView logoutView = findViewById( R.id.settings_logout );
        ImageView spaceView = findViewById( R.id.settings_btn_space );

        // The version label is a fixed string, not read from the package.
        versionView.setText( "1.09" );
        // Checkbox states come from prefs before the listeners are attached, so setting them here
        // writes nothing back.
        notificationCheckbox.setChecked( prefs.getBoolean("notif",true) );
        browserCheckbox.setChecked( prefs.getBoolean( "browser", true ) );
        // With no "cred" value, the logout button and its spacer are set to GONE and take no space
        // in the layout.
        if(prefs.getString("cred",null) == null) {
            logoutView.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        }


        notificationCheckbox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
                // apply writes asynchronously, but the new value is visible in memory at once.
                prefs.edit().putBoolean( "notif", isChecked ).apply();
            }
        } );

        browserCheckbox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked ) {
                prefs.edit().putBoolean( "browser", isChecked ).apply();
            }
        } );

        findViewById(R.id.settings_rateus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the market: URI first and falls back to the web store page when no
                // activity handles it.
                try {
                    startActivity( new Intent( Intent.ACTION_VIEW,
                            Uri.parse( "market://details?id=" + getPackageName() ) ) );
                }
                catch ( android.content.ActivityNotFoundException anfe ) {
                    startActivity( new Intent( Intent.ACTION_VIEW,
                            Uri.parse( "https://play.google.com/store/apps/details?id=" + getPackageName() ) ) );
                }
            }
        });

        logoutView.setOnClickListener(new View.OnClickListener() {
            @SuppressLint( "ApplySharedPref" )
            @Override
            public void onClick(View v) {
                // commit writes synchronously, so the removal reaches storage before exit(0) below
                // ends the process; apply could be cut off by the exit.
                prefs.edit().remove("cred").commit();
                // restart the app from its launcher activity
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage( getPackageName() );
                // When no launch intent exists, the component passed here is null.
                Intent intent = Intent.makeRestartActivityTask(
                        launchIntent != null ? launchIntent.getComponent() : null );
                startActivity( intent );
                // Ending the process drops all in-memory state, so the relaunched app starts again
                // from the stored preferences.
                Runtime.getRuntime().exit(0);
            }
        });

        findViewById(R.id.settings_support).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( Intent.ACTION_SENDTO );
                // The contact_email string is parsed as the SENDTO data URI, and the chooser is
                // titled with supp_req.
                intent.setData( Uri.parse( getString(R.string.contact_email) ) );
                startActivity( Intent.createChooser( intent, getString(R.string.supp_req) ) );
            }
        });

        findViewById( R.id.settings_close ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Settings.this.finish();
            }
        });
    }
}
