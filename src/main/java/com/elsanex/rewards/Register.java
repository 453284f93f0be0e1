/*
 * Account creation form with name, email, password and confirmation fields. Submit runs
 * submitRegistration, which validates through validateInput. It then builds the request map from
 * the fields and stored preferences and hands it to AppConfig.register with a new progress dialog;
 * invalid input only shows the failure toast. The on-screen back and cancel buttons both return to
 * Login.
 */
package com.elsanex.rewards;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import rewards.nav.RewardRouter;
import app.feed.AppConfig;
import app.fullscreen.FullscreenActivity;

import com.elsanex.rewards.helper.Popup;

import java.util.HashMap;

import app.prefs.PrefParams;

public class Register extends FullscreenActivity {

    public SharedPreferences prefs;
    public ImageView submitButton;
    public EditText nameField, emailField, passwordField, confirmPasswordField;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.register );

        prefs = PreferenceManager.getDefaultSharedPreferences( getApplicationContext() );
        nameField = findViewById(R.id.reg_name);
        emailField = findViewById(R.id.reg_email);
        passwordField = findViewById(R.id.reg_pass1);
        confirmPasswordField = findViewById(R.id.reg_pass2);
        submitButton = findViewById(R.id.reg_submit);

        submitButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) { submitRegistration( Register.this ); }
        } );

        findViewById(R.id.reg_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity( new Intent( Register.this, Login.class ) );
                Register.this.finish();
            }
        });

        findViewById(R.id.reg_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity( new Intent( Register.this, Login.class ) );
                Register.this.finish();
            }
        });
    }

    /**
     * Shows the regfail toast and makes submit visible again. It is reached only when validation
     * fails, before the button would have been hidden.
     */
    public void showRegisterFailure() {
        Toast.makeText( getBaseContext(), getString(R.string.regfail), Toast.LENGTH_LONG ).show();
        submitButton.setVisibility(View.VISIBLE);
    }

    /**
     * Static and given the activity explicitly. Validation runs first, so the button is hidden and
     * the dialog shown only when a request is actually sent.
     */
    public static void submitRegistration( final Register context ) {
        if( context.validateInput() ) {
            context.submitButton.setVisibility(View.GONE);

            ProgressDialog progressDialog = new ProgressDialog( context );
            progressDialog.setIndeterminate( true );
            progressDialog.setMessage(context.getString(R.string.creatingacc));
            progressDialog.show();

            String name = context.nameField.getText().toString();
            String email = context.emailField.getText().toString();
            String password = context.passwordField.getText().toString();
            // The confirmation is not compared with the password here; it only goes into the map
            // as password_confirmation.
            String confirmPassword = context.confirmPasswordField.getText().toString();
            String dtkId = context.prefs.getString("dtkID",null);
            String countryCode = context.prefs.getString("cc",null);

            HashMap<String, String> map = new HashMap<>();
            map.put( "name", name );
            map.put( "email", email );
            map.put( "password", password );
            map.put( "password_confirmation", confirmPassword );
            // countryCode may be null; HashMap accepts a null value, so the "cc" key is always
            // present.
            map.put( "cc", countryCode );
            // The referrer falls back to "none", as in Login.
            map.put( "ref", context.prefs.getString("rfb","none") );
            // "data" carries the toString form of whatever PrefParams.toMap builds from the
            // preferences.
            map.put( "data", PrefParams.toMap( context.prefs ).toString() );

            // "did" is added only when a device id was stored.
            if( dtkId != null ) map.put("did",dtkId);
            // The regfail text is passed to register along with the button, the dialog, the Home
            // destination and Popup.
            AppConfig.register( "https://service.example", context, map, progressDialog,
                    context.submitButton, Home.class, Popup.class, context.getString( R.string.regfail ) );
        }
        else context.showRegisterFailure();
    }

    /**
     * Returns true when all fields pass, the opposite sense of Login.validateCredentials. Every
     * field is checked, so all errors show together. For example, name "ab", email "x" and
     * password "12345" set three errors and return false.
     */
    public boolean validateInput() {
        boolean valid = true;
        String name = nameField.getText().toString(), email = emailField.getText().toString(),
                password = passwordField.getText().toString();

        // Name length must be 3 to 15 inclusive, matching Profile's rename check.
        if (name.isEmpty() || name.length() < 3 || name.length() > 15) {
            nameField.setError(getString(R.string.namelimit));
            valid = false;
        } else nameField.setError(null);

        if( email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher( email ).matches() ) {
            emailField.setError( getString(R.string.enteremail) );
            valid = false;
        } else emailField.setError( null );

        if (password.isEmpty() || password.length() < 6 || password.length() > 20) {
            passwordField.setError( getString(R.string.passlimit) );
            valid = false;
        } else passwordField.setError( null );
        return valid;
    }

    @Override
    public void onBackPressed() {
        // System back goes to RewardRouter.destination, while the on-screen back and cancel buttons
        // go to Login.
        startActivity( new Intent( Register.this, RewardRouter.destination ) );
        Register.this.finish();
    }
}
