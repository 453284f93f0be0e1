// Stand-in for the AdColony SDK's interstitial request task: the request is filled only when a
// test has set b.adReady; otherwise it is reported as not filled.
package s1.a.a;

public class a implements Runnable {
    public final l listener;
    public final String zoneId;

    public a(l listener, String zoneId, c options) {
        this.listener = listener;
        this.zoneId = zoneId;
    }

    @Override
    public void run() {
        if (b.adReady) listener.a(new k());
        else b.a(listener, zoneId);
    }
}
