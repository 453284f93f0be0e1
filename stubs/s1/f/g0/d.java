// Stand-in for Facebook's CallbackManagerImpl: a holds the callbacks by request code; a(Integer)
// looks up one registered for the whole process in b.
package s1.f.g0;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import s1.f.e;

public class d implements e {
    public static final Map<Integer, a> b = new HashMap<>();
    public final Map<Integer, a> a = new HashMap<>();

    public interface a {
        boolean a(int resultCode, Intent data);
    }

    public static a a(Integer requestCode) { return b.get(requestCode); }
}
