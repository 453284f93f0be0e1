// Stand-in for the Chartboost SDK's precondition check: the SDK has its context.
package s1.e.a;

public class l {
    public static boolean b() {
        return v.k != null;
    }
}
