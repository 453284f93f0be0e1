// Stand-in for the AdColony SDK's string check: a usable option value is non-empty.
package s1.a.a;

public class a0 {
    public static boolean d(String value) {
        return value != null && !value.isEmpty();
    }
}
