// Stand-in for the Chartboost SDK's string helper: b.a tells an empty location.
package s1.e.a.t;

public class q1 {
    public static class b {
        public static boolean a(String value) {
            return value == null || value.isEmpty();
        }
    }
}
