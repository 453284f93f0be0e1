// Stand-in for Facebook's LoginResult: a is the access token.
package s1.f.h0;

public class m {
    public final String a;

    public m(String token) { a = token; }
}
