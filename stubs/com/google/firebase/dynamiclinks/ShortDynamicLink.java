// Stand-in for Firebase's ShortDynamicLink.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * A class with no preview link or warnings; Firebase's ShortDynamicLink is an interface.
 */
public class ShortDynamicLink {
    public final Uri shortLink;

    public ShortDynamicLink(Uri shortLink) { this.shortLink = shortLink; }

    public Uri getShortLink() { return shortLink; }
}
