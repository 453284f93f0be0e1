// Stand-in for play-services' Tasks: a = a failed task, b = a task with a result.
package s1.h.b.b.d.m.t;

import s1.h.b.b.k.g;

public class b {
    public static g a(Exception e) { return new g(null, e); }

    public static g b(Object result) { return new g(result, null); }
}
