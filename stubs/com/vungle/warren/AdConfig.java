// Stand-in for the Vungle SDK's AdConfig: playback options for one ad.
package com.vungle.warren;

public class AdConfig {
    public boolean backButtonImmediatelyEnabled;

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
        backButtonImmediatelyEnabled = enabled;
    }
}
