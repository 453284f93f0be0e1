// Stand-in for the IronSource SDK's IronSourceError: a_4 is the message.
package s1.j.c.z0;

public class b {
    public final String a_4;

    public b(String message) {
        a_4 = message;
    }
}
