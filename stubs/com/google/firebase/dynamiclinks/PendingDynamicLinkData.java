// Stand-in for Firebase's PendingDynamicLinkData.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    public final Uri link;

    public PendingDynamicLinkData(Uri link) { this.link = link; }

    public Uri getLink() { return link; }
}
