// Stand-in for Google sign-in's GoogleSignInOptions (p = default sign-in, l = the email scope) and
// its builder a (d_3 = request id token, e = server client id, a = scopes).
package com.google.android.gms.auth.api.signin;

import java.util.HashSet;
import java.util.Set;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions p = new GoogleSignInOptions(false, null, new HashSet<String>());
    public static final String l = "email";
    public final boolean idToken;
    public final String serverClientId;
    public final Set<String> scopes;

    public GoogleSignInOptions(boolean idToken, String serverClientId, Set<String> scopes) {
        this.idToken = idToken;
        this.serverClientId = serverClientId;
        this.scopes = scopes;
    }

    public static class a {
        public boolean d_3;
        public String e;
        public Set<String> a;

        public a(GoogleSignInOptions o) {
            d_3 = o.idToken;
            e = o.serverClientId;
            a = new HashSet<>(o.scopes);
        }

        /** build */
        public GoogleSignInOptions a() { return new GoogleSignInOptions(d_3, e, a); }
    }
}
