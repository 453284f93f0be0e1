/*
 * Sets the retry button back to its retry image when the request fails; the error itself is
 * neither examined nor shown.
 */
package app.feed.api;

import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed retry puts the retry image back on the button. */
public class RetryErrorListener implements Response.ErrorListener {
    public final ImageView retryButton;
    public final int retryImage;

    public RetryErrorListener(ImageView retryButton, int retryImage) {
        this.retryButton = retryButton;
        this.retryImage = retryImage;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        retryButton.setImageResource(retryImage);
    }
}
