// Stand-in for Google sign-in's GoogleSignInAccount: c is the id token.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public final String c;

    public GoogleSignInAccount(String idToken) { c = idToken; }
}
