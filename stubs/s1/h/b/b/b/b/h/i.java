// Stand-in for Google sign-in's switch map of implementation kinds.
package s1.h.b.b.b.b.h;

public class i {
    public static final int[] a_4 = {1, 2, 3};
}
