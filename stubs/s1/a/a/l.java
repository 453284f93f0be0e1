// Stand-in for the AdColony SDK's AdColonyInterstitialListener: a(k) filled, a(m) not filled,
// b(k) the ad's later events.
package s1.a.a;

public class l {
    public void a(k ad) {
    }

    public void b(k ad) {
    }

    public void a(m zone) {
    }
}
