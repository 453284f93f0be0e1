// Stand-in for Facebook's FacebookCallback: a(result) on success, b(error) on failure or cancel.
package s1.f;

public interface g<R> {
    default void a(R result) {
    }

    default void b(Exception error) {
    }
}
