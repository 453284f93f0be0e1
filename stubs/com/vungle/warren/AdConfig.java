// Stand-in for the Vungle SDK's AdConfig: playback options for one ad, which the stand-in player
// does not use.
package com.vungle.warren;

public class AdConfig {
    public void setBackButtonImmediatelyEnabled(boolean enabled) {
    }
}
