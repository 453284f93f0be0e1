// Stand-in for the Chartboost SDK's CBError with its impression errors.
package s1.e.a.h;

public class a {
    public enum b { INVALID_LOCATION, END_POINT_DISABLED, NO_AD_FOUND }
}
