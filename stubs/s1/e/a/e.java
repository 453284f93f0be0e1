// Stand-in for the Chartboost SDK's ChartboostDelegate: a(String) a rewarded video was cached,
// b(String) may it be shown, b(String, error) it failed to load.
package s1.e.a;

public class e {
    public void a(String location) {
    }

    public boolean b(String location) {
        return true;
    }

    public void b(String location, s1.e.a.h.a.b error) {
    }
}
