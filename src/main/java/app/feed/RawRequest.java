/*
 * Queues a GET and hands the listener the untouched NetworkResponse, with status, headers and raw
 * bytes, so each feed parser decodes the body itself; Volley builds its cache entry from the
 * response headers, and failures reach the error listener.
 */
package app.feed;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/** A GET whose listener receives the whole NetworkResponse, as the feed parsers read it. */
public class RawRequest extends Request<NetworkResponse> {
    public final Response.Listener listener;

    public RawRequest(String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
