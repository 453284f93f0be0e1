/*
 * Holds a major.minor.patch version whose parts must each fit in 0–255, and packs them into one
 * int that compareTo, equals and hashCode all use, while toString prints the three parts joined by
 * dots.
 */
package kotlin;

/**
 * Version made of three components, each in the range 0–255.
 * The components are also packed into a single int used for comparing and hashing.
 */
public final class KotlinVersion implements Comparable {
    public static final KotlinVersion CURRENT = new KotlinVersion(1, 3, 50);
    public final int major;
    public final int minor;
    public final int patch;
    public final int version;

    public KotlinVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;

        if (major < 0 || 255 < major || minor < 0 || 255 < minor || patch < 0 || 255 < patch) {
            throw new IllegalArgumentException("Version components are out of range: " + major + "." + minor + "." + patch);
        }

        // Each part takes 8 bits, so for CURRENT the value is 1<<16 + 3<<8 + 50 = 65536 + 768 + 50
        // = 66354.
        version = (major << 16) + (minor << 8) + patch;
    }

    @Override
    public int compareTo(Object o) {
        KotlinVersion other = (KotlinVersion) o;
        if (other == null) {
            kotlin.jvm.internal.Intrinsics.throwParameterIsNullException("other");
            throw null;
        }
        // Packed values lie in 0..16777215, so the difference cannot overflow and its sign orders
        // versions; for example, 1.3.50 against 1.4.0 gives 66354 − 66560 = −206.
        return version - other.version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KotlinVersion)) {
            return false;
        }
        return version == ((KotlinVersion) o).version;
    }

    @Override
    public int hashCode() {
        return version;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
