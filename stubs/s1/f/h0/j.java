// Stand-in for Facebook's LoginManager. a(Activity, permissions) starts, for request code REQUEST,
// an Intent of action ACTION with the permissions in extra "permissions"; nothing answers it but the
// host. a(callbackManager, callback) registers for REQUEST: a result RESULT_OK with extra
// "accessToken" goes to callback.a(new m(token)), anything else to callback.b(error).
package s1.f.h0;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;

import s1.f.e;
import s1.f.g;
import s1.f.g0.d;

public class j {
    public static final String ACTION = "s1.f.LOGIN";
    public static final int REQUEST = 64206;
    public static j instance;

    public static j a() {
        if (instance == null) instance = new j();
        return instance;
    }

    public void a(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION).putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST);
    }

    public void a(e callbackManager, final g<m> callback) {
        ((d) callbackManager).a.put(REQUEST, new d.a() {
            public boolean a(int resultCode, Intent data) {
                String token = data == null ? null : data.getStringExtra("accessToken");
                if (resultCode == Activity.RESULT_OK && token != null) callback.a(new m(token));
                else callback.b(new Exception("Facebook login failed"));
                return true;
            }
        });
    }
}
