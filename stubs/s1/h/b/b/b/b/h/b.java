// Stand-in for Google sign-in's GoogleSignInClient: a() is its implementation kind (2 = the plain
// sign-in Intent, see i.a_4).
package s1.h.b.b.b.b.h;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class b {
    public final Context context;
    public final GoogleSignInOptions options;

    public b(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Context getApplicationContext() { return context.getApplicationContext(); }

    public GoogleSignInOptions getApiOptions() { return options; }

    public int a() { return 2; }
}
