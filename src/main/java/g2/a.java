package g2;

/**
 * Version made of three components, each in the range 0–255.
 * The components are also packed into a single int used for comparing and hashing.
 */
public final class a implements Comparable {
    public static final a e = new a(1, 3, 50);
    public final int b;
    public final int c;
    public final int d;
    public final int a_4;

    public a(int major, int minor, int patch) {
        this.b = major;
        this.c = minor;
        this.d = patch;

        if (major < 0 || 255 < major || minor < 0 || 255 < minor || patch < 0 || 255 < patch) {
            throw new IllegalArgumentException("Version components are out of range: " + major + "." + minor + "." + patch);
        }

        a_4 = (major << 16) + (minor << 8) + patch;
    }

    @Override
    public int compareTo(Object o) {
        a other = (a) o;
        if (other == null) {
            g2.c.a.a.a("other");
            throw null;
        }
        return a_4 - other.a_4;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof a)) {
            return false;
        }
        return a_4 == ((a) o).a_4;
    }

    @Override
    public int hashCode() {
        return a_4;
    }

    @Override
    public String toString() {
        return b + "." + c + "." + d;
    }
}
