package app.feed;

import android.app.ProgressDialog;
import android.widget.LinearLayout;

import org.json.JSONObject;

public final class ProgressListener implements s1.b.b.q_2.b {
	public final ProgressDialog progressDialog;
	public final LinearLayout contentLayout;

	public ProgressListener(ProgressDialog progressDialog, LinearLayout contentLayout) {
		this.progressDialog = progressDialog;
		this.contentLayout = contentLayout;
	}

	@Override
	public void a(Object response) {
		JSONObject json = (JSONObject) response;
		progressDialog.dismiss();
		contentLayout.setVisibility(0);
	}
}
