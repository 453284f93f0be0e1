package app.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The one place that builds Volley's request queue. When the system property "rewards.server"
 * is set, every https://*.example address (and the country lookup) is sent to that server.
 */
public class QueueProvider {
    public static RequestQueue queue;

    public static RequestQueue getQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String url) {
                    return redirect(url);
                }
            }));
        }
        return queue;
    }

    // Where "rewards.server" is set, https://api.example/x and https://ipapi.co/x become SERVER/x;
    // other addresses stay.
    public static String redirect(String url) {
        String server = System.getProperty("rewards.server");
        if (server == null || server.isEmpty()) return url;
        return url.replaceFirst("^https://(([A-Za-z0-9-]+\\.)*example|ipapi\\.co)(?=[/?#]|$)", java.util.regex.Matcher.quoteReplacement(server));
    }
}
