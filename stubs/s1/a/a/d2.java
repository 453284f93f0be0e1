// Stand-in for the AdColony SDK's log levels: a is the level, b whether the line is also reported
// remotely (nothing is reported here).
package s1.a.a;

public class d2 {
    public static final d2 d = new d2(1, false);
    public static final d2 g = new d2(3, true);
    public final int a;
    public final boolean b;

    public d2(int a, boolean b) {
        this.a = a;
        this.b = b;
    }
}
