package kotlin;

/**
 * This class represents Unit.
 */
public final class Unit {

    public static final Unit INSTANCE = new Unit();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }

}
