// Stand-in for the AdColony SDK's AdColonyInterstitial: a filled interstitial.
package s1.a.a;

public class k {
}
