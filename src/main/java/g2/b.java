package g2;

/**
 * This class represents Unit.
 */
public final class b {

    public static final b a = new b();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }

}
