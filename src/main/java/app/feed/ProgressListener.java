/*
 * Reacts to a successful Volley response by dismissing the supplied progress dialog and then
 * making the content layout visible.
 */
package app.feed;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONObject;

public final class ProgressListener implements com.android.volley.Response.Listener {
	public final ProgressDialog progressDialog;
	public final LinearLayout contentLayout;

	public ProgressListener(ProgressDialog progressDialog, LinearLayout contentLayout) {
		this.progressDialog = progressDialog;
		this.contentLayout = contentLayout;
	}

	@Override
	public void onResponse(Object response) {
		// A response that is not a JSONObject throws here, so the dialog stays open.
		JSONObject json = (JSONObject) response;
		progressDialog.dismiss();
		contentLayout.setVisibility(View.VISIBLE);
	}
}
