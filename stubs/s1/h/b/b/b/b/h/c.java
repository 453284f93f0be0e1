// Stand-in for Google sign-in's GoogleSignInResult: a is its Status, a() the account.
package s1.h.b.b.b.b.h;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class c {
    public final Status a;
    public final GoogleSignInAccount account;

    public c(Status status, GoogleSignInAccount account) {
        a = status;
        this.account = account;
    }

    public GoogleSignInAccount a() { return account; }
}
