// Stand-in for the IronSource SDK's OfferwallListener: a() opened, a(boolean) available,
// a(int, int, boolean) credited, b() closed, a(error) show failed, b(error) credits failed.
package s1.j.c.b1;

import s1.j.c.z0.b;

public interface t {
    void a();

    void a(boolean available);

    boolean a(int credits, int totalCredits, boolean totalCreditsFlag);

    void b();

    void a(b error);

    void b(b error);
}
