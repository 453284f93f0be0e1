// Stand-in for Firebase's DynamicLink builders. buildShortDynamicLink makes the short link locally:
// the domain prefix + "/" + a base-36 hash of the long link, and records it in
// FirebaseDynamicLinks.links; it fails without a link or a prefix.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class DynamicLink {
    public static class AndroidParameters {
        public final String packageName;
        public final int minimumVersion;

        AndroidParameters(String packageName, int minimumVersion) {
            this.packageName = packageName;
            this.minimumVersion = minimumVersion;
        }

        public static class Builder {
            public final String packageName;
            public int minimumVersion;

            public Builder(String packageName) { this.packageName = packageName; }

            public Builder setMinimumVersion(int version) { minimumVersion = version; return this; }

            public AndroidParameters build() { return new AndroidParameters(packageName, minimumVersion); }
        }
    }

    public static class Builder {
        public Uri link;
        public String prefix;
        public AndroidParameters android;

        public Builder setLink(Uri link) { this.link = link; return this; }

        public Builder setDomainUriPrefix(String prefix) { this.prefix = prefix; return this; }

        public Builder setAndroidParameters(AndroidParameters params) { android = params; return this; }

        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (link == null || prefix == null) return new Task<>(null, new IllegalArgumentException("Missing link or domain"));
            Uri.Builder full = Uri.parse(prefix).buildUpon().appendQueryParameter("link", link.toString());
            if (android != null) full.appendQueryParameter("apn", android.packageName)
                    .appendQueryParameter("amv", String.valueOf(android.minimumVersion));
            String longLink = full.build().toString();
            // Unlike Firebase, which asks its server for the short link, the path here is the long
            // link's hash as unsigned 32 bits, so a hash of -1 becomes 4294967295, written
            // 1z141z3.
            Uri shortLink = Uri.parse(prefix + "/" + Long.toString(longLink.hashCode() & 0xffffffffL, 36));
            FirebaseDynamicLinks.links.put(shortLink.toString(), link);
            return new Task<>(new ShortDynamicLink(shortLink), null);
        }
    }
}
