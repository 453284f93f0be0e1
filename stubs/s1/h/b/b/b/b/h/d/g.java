// Stand-in for Google sign-in's Intent helper. a(Context, options) makes the sign-in Intent for the
// host: action ACTION, extra "serverClientId". The host answers with a result Intent holding the
// account's id token in extra "idToken"; a(Intent) reads it, and a missing one (or no Intent) gives a
// failed result (status 12500). a.a(String) logs.
package s1.h.b.b.b.b.h.d;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

import s1.h.b.b.b.b.h.c;

public class g {
    public static final String ACTION = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public static class a {
        public static void a(String message) { Log.d("GoogleSignInCommon", message); }
    }

    public static Intent a(Context context, GoogleSignInOptions options) {
        return new Intent(ACTION).putExtra("serverClientId", options.serverClientId);
    }

    public static c a(Intent data) {
        String token = data == null ? null : data.getStringExtra("idToken");
        if (token == null) return new c(new Status(12500), null);
        return new c(new Status(0), new GoogleSignInAccount(token));
    }
}
