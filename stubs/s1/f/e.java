// Stand-in for Facebook's CallbackManager (the one kind is s1.f.g0.d).
package s1.f;

public interface e {
}
