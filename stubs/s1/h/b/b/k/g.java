// Stand-in for play-services' Task as the sign-in code uses it: a(Class) gives the result, or throws
// the failure when it is of that class.
package s1.h.b.b.k;

public class g {
    public final Object result;
    public final Exception failure;

    public g(Object result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public <X extends Throwable> Object a(Class<X> type) throws X {
        if (failure == null) return result;
        if (type.isInstance(failure)) throw type.cast(failure);
        throw new IllegalStateException(failure);
    }
}
