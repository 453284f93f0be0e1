// Stand-in for Firebase's FirebaseDynamicLinks. getDynamicLink reads the Intent's data: a short link
// made here gives back its long link, a long one (with "link" parameter) that parameter, other data
// itself; no data gives null data. All succeed at once.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDynamicLinks {
    public static final Map<String, Uri> links = new HashMap<>();
    public static final FirebaseDynamicLinks instance = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() { return instance; }

    public DynamicLink.Builder createDynamicLink() { return new DynamicLink.Builder(); }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent.getData();
        if (data == null) return new Task<>(null, null);
        Uri link = links.get(data.toString());
        String param = data.isHierarchical() ? data.getQueryParameter("link") : null;
        if (link == null) link = param != null ? Uri.parse(param) : data;
        return new Task<>(new PendingDynamicLinkData(link), null);
    }
}
