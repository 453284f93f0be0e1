// Stand-in for the AdColony SDK's AdColonyInterstitial: a filled interstitial; showing it records
// that an ad was shown.
package s1.a.a;

public class k {
    public static boolean shown;

    public boolean show() {
        shown = true;
        return true;
    }
}
