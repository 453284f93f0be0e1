/*
 * Profile screen that shows the stored account through AppConfig.loadProfile and lets the user
 * change the avatar URL, display name or password. Each edit button calls showEdit with a mode
 * number. The dialog's Submit handler checks the text for that mode, and only accepted values go
 * through submitUpdate to AppConfig.updateProfile. Views and prefs are bound in onCreate, while
 * loading and every click listener are set up in onAttachedToWindow, which the framework calls
 * after onCreate.
 */
package com.elsanex.rewards;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.feed.AppConfig;
import app.fullscreen.FullscreenActivity;

import com.elsanex.rewards.helper.Popup;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class Profile extends FullscreenActivity {

    public TextView idView, nameView, emailView;
    public ImageView avatarView;
    public SharedPreferences prefs;
    /**
     * These are fields rather than locals because the Submit listener reads them after showEdit
     * returns; each call to showEdit replaces input.
     */
    public EditText input, pwInput;

    /**
     * Builds the edit dialog for mode 0 (avatar URL), 1 (name) or 2 (password with confirmation).
     * input always holds the first field, and pwInput is only replaced for mode 2.
     */
    public final void showEdit( final String title, final int mode ) {
        AlertDialog.Builder builder = new AlertDialog.Builder( this, R.style.AlertDialogCustom );
        builder.setTitle( title );
        input = new EditText( this );
        input.setBackgroundColor( Color.argb( 30, 0, 0, 0 ) );
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(30,10,30,0);
        layout.setOrientation(LinearLayout.VERTICAL);
        input.setPadding( 20, 15, 20, 15 );
        EditText lastInput;
        // Password mode adds input here and the confirmation field at the shared addView below.
        // The other modes add only input there, so the layout holds one or two fields.
        if ( mode == 2) {
            input.setInputType( InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT );
            layout.addView(input, lp);
            pwInput = new EditText( this );
            pwInput.setPadding( 20, 15, 20, 15 );
            pwInput.setBackgroundColor( Color.argb( 30, 0, 0, 0 ) );
            pwInput.setInputType( InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT );
            lastInput = pwInput;
        }
        else {
            input.setInputType( InputType.TYPE_CLASS_TEXT );
            lastInput = input;
        }

        layout.addView(lastInput,lp);

        builder.setView( layout );

        builder.setPositiveButton( "Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ) {
                // t is the raw text, and text has each space replaced by %20. Only the avatar
                // branch uses text. Because replacing spaces cannot empty a string, the emptiness
                // test rejects an empty field in every mode.
                String t = input.getText().toString(), text = t.replaceAll( " ", "%20" );
                if ( !text.isEmpty() ) {
                    if( mode == 0 ) { //avatar
                        String [] arr = { "png", "jpg", "gif", "jpeg" };
                        for( String s : arr ) {
                            if( text.endsWith( s ) ) {
                                boolean isVer = false;
                                try {
                                    // setFollowRedirects is static and changes the default for
                                    // every later HttpURLConnection in the process.
                                    HttpURLConnection.setFollowRedirects(false);
                                    // The cast succeeds for http and https URLs. A malformed URL
                                    // or another scheme throws and falls to the catch.
                                    // openConnection and setRequestMethod send no request, so
                                    // isVer depends only on the URL's form.
                                    HttpURLConnection con =  (HttpURLConnection) new URL(text).openConnection();
                                    con.setRequestMethod("HEAD");
                                    isVer = true;
                                }
                                catch (Exception e1) {
                                    try {
                                        // Repeats the parse with a cast to HttpsURLConnection; if
                                        // that also throws, isVer stays false.
                                        HttpsURLConnection.setFollowRedirects(false);
                                        HttpsURLConnection con = (HttpsURLConnection) new URL(text).openConnection();
                                        con.setRequestMethod("HEAD");
                                        isVer = true;
                                    }
                                    catch (Exception e2) {
                                        isVer = false;
                                    }
                                }
                                // An accepted URL submits the encoded text; otherwise Popup opens
                                // with a fixed title and the badimageurl text.
                                if(isVer) submitUpdate(Profile.this, mode, text);
                                else {
                                    Intent i = new Intent( Profile.this, Popup.class ).putExtra("title", "Image checker response")
                                            .putExtra("info", getString(R.string.badimageurl));
                                    startActivity(i);
                                }
                            }
                        }
                    }
                    else if( mode == 1 ) { //name
                        // Length is taken on the raw text, so spaces count. A name like "ab" or
                        // one of 16 characters is rejected with a toast.
                        int length = t.length();
                        if( length < 3 || length > 15 )
                            Toast.makeText(Profile.this, getString(R.string.namelimit), Toast.LENGTH_LONG).show();
                        else submitUpdate(Profile.this, mode, t);
                    }
                    else if( mode == 2 ) { //password
                        // The two fields must match exactly before the length is checked, so a
                        // mismatch reports only the mismatch.
                        String confirmPassword = pwInput.getText().toString();
                        if( !t.equals(confirmPassword) )
                            Toast.makeText(Profile.this, getString(R.string.pass_not_match), Toast.LENGTH_LONG).show();
                        else {
                            int length = t.length();
                            // Same 6 to 20 character range as Login and Register.
                            if (length < 6 || length > 20)
                                Toast.makeText(Profile.this, getString(R.string.passlimit), Toast.LENGTH_LONG).show();
                            else submitUpdate(Profile.this, mode, t);
                        }
                    }
                }
            }
        } );
        builder.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialog, int which ) {
                dialog.cancel();
            }
        } );
        builder.create().show();
    }

    /**
     * Mode 0 passes the avatar view with no restart class. Modes 1 and 2 pass the name view with
     * Splash as the restart class, so a password change uses the same arguments as a name change.
     * The unused view argument stays null.
     */
    public static void submitUpdate( Profile context, int mode, String value ) {
        SharedPreferences prefs = context.prefs;
        ImageView avatar = null;
        TextView name = null;
        Class<?> restartClass;
        if(mode == 0) { restartClass = null; avatar = context.avatarView; }
        else { restartClass = Splash.class; name = context.nameView; }

        AppConfig.updateProfile( context, "https://service.example", prefs, mode, value, avatar, name, Popup.class, restartClass );
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.profile );

        idView = findViewById(R.id.profile_id);
        nameView = findViewById(R.id.profile_name);
        emailView = findViewById(R.id.profile_email);
        avatarView = findViewById(R.id.profile_avatar);
        prefs = PreferenceManager.getDefaultSharedPreferences( getApplicationContext() );
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        AppConfig.loadProfile( this, "https://service.example", prefs,
                idView, nameView, emailView, avatarView, Popup.class );

        // Tapping the outer holder closes the screen.
        findViewById( R.id.profile_holder ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Profile.this.finish();
            }
        });

        findViewById(R.id.profile_avatar_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode numbers 0, 1 and 2 select the avatar, name and password branches of
                // showEdit.
                showEdit("Enter avatar URL:", 0);
            }
        });

        findViewById(R.id.profile_password_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEdit("Change password:", 2);
            }
        });

        findViewById(R.id.profile_name_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEdit("Enter a name:", 1);
            }
        });
    }
}
