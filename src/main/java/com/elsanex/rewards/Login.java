/*
 * Sign-in screen with three routes to the same backend: email and password, the Facebook button
 * and the Google button. onCreate reads the device id ("dtkID"), country code ("cc") and referrer
 * ("rfb") from the default SharedPreferences once and passes them to the login calls. The email
 * route validates locally and calls AppConfig.emailLogin straight from its click handler. The
 * other two routes finish in onActivityResult, which treats request code 231 as the Google result
 * and passes any other code to callbackManager once the Facebook button has set it. Every call
 * into AppConfig is followed by setting the "oreload" flag, and both the home button and system
 * back open Home and finish this activity.
 */
package com.elsanex.rewards;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.feed.AppConfig;
import app.fullscreen.FullscreenActivity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.elsanex.rewards.helper.Popup;

import java.util.Arrays;
import java.util.HashMap;

import s1.c.a.e.e0.d;
import s1.f.e;
import s1.f.h0.j;
import s1.f.h0.m;
import s1.h.b.b.b.b.h.c;
import s1.h.b.b.b.b.h.d.g;
import s1.h.b.b.b.b.h.i;

public class Login extends FullscreenActivity {

    /**
     * Default shared preferences; Register reads the same "dtkID", "cc" and "rfb" keys from them.
     */
    public SharedPreferences prefs;
    public EditText emailField, passwordField;
    public ImageView loginButton;
    /**
     * Values copied from preferences in onCreate. dtkId and countryCode are null when unset, and
     * referrerCode falls back to "none".
     */
    public String dtkId, countryCode, referrerCode;
    /**
     * One indeterminate dialog shared by all three login routes and handed to AppConfig with each
     * call.
     */
    public ProgressDialog progressDialog;
    //Facebook
    public e callbackManager;

    @Override
    @SuppressLint( "ApplySharedPref" )
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.login );

        prefs = PreferenceManager.getDefaultSharedPreferences( getApplicationContext() );
        dtkId = prefs.getString("dtkID",null);
        countryCode = prefs.getString("cc",null);
        referrerCode = prefs.getString("rfb","none");
        loginButton = findViewById(R.id.login_button);
        passwordField = findViewById(R.id.login_password);
        emailField = findViewById(R.id.login_email);
        progressDialog = new ProgressDialog( this );
        progressDialog.setIndeterminate( true );
        progressDialog.setMessage(getString(R.string.authing));

        //E-MAIL
        loginButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                // A null Editable from either field makes the click do nothing.
                Editable eText = emailField.getText(), pText = passwordField.getText();
                if(eText != null && pText != null) {
                    String email = eText.toString(), password = pText.toString();
                    // validateCredentials returns true when the input is invalid, so this returns
                    // early with the field errors already set.
                    if(validateCredentials( email, password )) return;
                    else {
                        // The button is hidden before the request and is also passed to emailLogin
                        // along with the dialog.
                        loginButton.setVisibility( View.GONE );
                        progressDialog.show();

                        HashMap<String, String> map = new HashMap<>();
                        map.put( "email", email );
                        map.put( "password", password );
                        // The "did" key is added only when a device id was stored, so the map
                        // holds two or three entries.
                        if( dtkId != null ) map.put("did",dtkId);

                        // Forget.class is passed alongside Home.class as a second destination
                        // class for emailLogin.
                        AppConfig.emailLogin( "https://service.example", Login.this, map, progressDialog,
                                Home.class, loginButton, Forget.class );

                        // The flag is written as soon as the request is dispatched, before its
                        // outcome is known; apply writes it asynchronously.
                        prefs.edit().putBoolean("oreload",true).apply();
                    }
                }
            }
        } );

        //FACEBOOK
        findViewById( R.id.login_f ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this activity and the "email" and "public_profile" permission names to
                // j.a().a.
                j.a().a(Login.this, Arrays.asList("email", "public_profile"));
                // A new callbackManager is created on every click, replacing any earlier one.
                // onActivityResult forwards results other than 231 only while it is non-null.
                callbackManager = new s1.f.g0.d();
                j.a().a(callbackManager, new s1.f.g<m>() {
                    // The Facebook token logs in the way the Google account does.
                    @Override
                    public void a(m result) {
                        progressDialog.show();
                        // result.a fills the token argument that account.c fills in the Google
                        // path; referrer, device id and country code go along as well.
                        AppConfig.googleLogin( "https://service.example", Login.this, result.a, referrerCode, progressDialog, Home.class,
                                loginButton, dtkId, countryCode, Popup.class, getString(R.string.login_error) );
                        prefs.edit().putBoolean("oreload",true).apply();
                    }
                    @Override
                    public void b(Exception error) {
                        // The error path only shows a toast, because the dialog is shown only on
                        // the success path.
                        Toast.makeText(Login.this, getString(R.string.login_error), Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        //GOOGLE
        findViewById(R.id.login_g).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Builds sign-in options from GoogleSignInOptions.p, sets the server client id
                // from the g_server_client_id string resource, and adds GoogleSignInOptions.l
                // before building.
                GoogleSignInOptions.a builder = new GoogleSignInOptions.a(GoogleSignInOptions.p);
                String serverClientId = getString(R.string.g_server_client_id);
                builder.d_3 = true;
                d.f(serverClientId);
                String previousClientId = builder.e;
                // The condition holds when the builder had no id yet or already held this same id;
                // the conflict message goes with it.
                d.a(previousClientId == null || previousClientId.equals(serverClientId),
                        "two different server client ids provided");
                builder.e = serverClientId;
                builder.a.add(GoogleSignInOptions.l);
                GoogleSignInOptions gso = builder.a();
                d.b(gso);
                s1.h.b.b.b.b.h.b signInClient = new s1.h.b.b.b.b.h.b(Login.this, gso);
                Context applicationContext = signInClient.getApplicationContext();
                Intent signInIntent;
                // pick the sign-in intent matching the available sign-in implementation
                switch (i.a_4[signInClient.a() - 1]) {
                    case 1: {
                        GoogleSignInOptions apiOptions = signInClient.getApiOptions();
                        g.a.a("getFallbackSignInIntent()");
                        signInIntent = g.a(applicationContext, apiOptions);
                        signInIntent.setAction("com.google.android.gms.auth.APPAUTH_SIGN_IN");
                        break;
                    }
                    case 2:
                        signInIntent = g.a(applicationContext, signInClient.getApiOptions());
                        break;
                    default: {
                        GoogleSignInOptions apiOptions = signInClient.getApiOptions();
                        g.a.a("getNoImplementationSignInIntent()");
                        signInIntent = g.a(applicationContext, apiOptions);
                        signInIntent.setAction("com.google.android.gms.auth.NO_IMPL");
                        break;
                    }
                }

                // Request code 231 is the code onActivityResult treats as the Google sign-in
                // result.
                startActivityForResult(signInIntent, 231);
            }
        });

        // Skips login and opens Home, finishing this screen so that back does not return here.
        findViewById( R.id.login_home ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity( new Intent( Login.this, Home.class ) );
                Login.this.finish();
            }
        } );

        // Register's own back and cancel buttons start Login again.
        findViewById( R.id.login_register ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity( new Intent( Login.this, Register.class ) );
                Login.this.finish();
            }
        } );
    }

    /**
     * Handles the Google result for code 231 and otherwise forwards the result to the Facebook
     * callbacks. super is called at the end in every case.
     */
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        if (requestCode == 231) {
            try {
                // The dialog is shown before the result is parsed, and the catch below dismisses
                // it on failure.
                progressDialog.show();
                c result = g.a(data);
                s1.h.b.b.d.l.b failure;
                s1.h.b.b.k.g task;
                // The result becomes a task in one of three ways. No result gives a failure built
                // from Status.g. A result where result.a.a() holds and result.a() is non-null
                // gives a success with that value. Anything else gives a failure built from
                // result.a.
                if (result == null) {
                    failure = d.a(Status.g);
                    task = s1.h.b.b.d.m.t.b.a(failure);
                } else if (result.a.a() && result.a() != null) task = s1.h.b.b.d.m.t.b.b( result.a() );
                else {
                    failure = d.a(result.a);
                    task = s1.h.b.b.d.m.t.b.a(failure);
                }
                // A thrown s1.h.b.b.d.l.b is handled by the catch below. A null account ends the
                // handler without calling googleLogin.
                GoogleSignInAccount account = (GoogleSignInAccount) task.a(s1.h.b.b.d.l.b.class);
                if(account == null) return;

                // account.c is passed as the token argument of googleLogin.
                AppConfig.googleLogin( "https://service.example",
                        Login.this, account.c, referrerCode, progressDialog, Home.class,
                        loginButton, dtkId, countryCode, Popup.class, getString(R.string.login_error) );

                prefs.edit().putBoolean("oreload",true).apply();
            }
            catch (s1.h.b.b.d.l.b e) {
                progressDialog.dismiss();
                // The toast appends e.a_4.b_3 to the login error text.
                Toast.makeText(Login.this, getString(R.string.login_error) + ": " + e.a_4.b_3, Toast.LENGTH_LONG ).show();
            }
        }
        else if (callbackManager != null && data != null) {
            // Looks up the callback registered under this request code on the manager instance.
            // When there is none, it tries the static lookup s1.f.g0.d.a with the boxed code.
            final s1.f.g0.d.a callback = ((s1.f.g0.d)callbackManager).a.get(requestCode);
            if (callback != null) callback.a(resultCode, data);
            else {
                s1.f.g0.d.a onActivityResultCallback = s1.f.g0.d.a(Integer.valueOf(requestCode));
                if (onActivityResultCallback != null) onActivityResultCallback.a(resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public final boolean validateCredentials( String email, String password ) {
        boolean invalid = false;
        if( email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher( email ).matches() ) {
            emailField.setError( getString(R.string.enteremail) );
            invalid = true;
        } else emailField.setError( null );

        // Accepts 6 to 20 characters inclusive; the isEmpty test is already covered by the lower
        // bound.
        if (password.isEmpty() || password.length() < 6 || password.length() > 20) {
            passwordField.setError( getString(R.string.passlimit) );
            invalid = true;
        } else passwordField.setError( null );

        return invalid;
    }

    /**
     * Back always opens Home instead of returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        startActivity( new Intent( Login.this, Home.class ) );
        finish();
    }
}
