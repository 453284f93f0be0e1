// Stand-in for the AdColony SDK's AdColonyZone: one configured zone.
package s1.a.a;

public class m {
    public final String id;

    public m(String id) {
        this.id = id;
    }
}
