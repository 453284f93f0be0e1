// Stand-in for play-services' Status: b_3 is the status code, a() is isSuccess, g the internal error.
package com.google.android.gms.common.api;

public class Status {
    public static final Status g = new Status(8);
    public final int b_3;

    public Status(int code) { b_3 = code; }

    public boolean a() { return b_3 <= 0; }
}
