// Stand-in for the IronSource SDK's logger, holding its log tags.
package s1.j.c.z0;

public class c {
    public enum a { API }
}
