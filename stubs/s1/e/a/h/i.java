// Stand-in for the Chartboost SDK's config: rewarded video is enabled (u and x), e and h are a
// second pair of enable flags.
package s1.e.a.h;

public class i {
    public boolean u = true;
    public boolean x = true;
    public boolean e;
    public boolean h;
}
