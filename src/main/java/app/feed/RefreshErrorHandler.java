/*
 * Answers any Volley request failure by calling ItemListLoader.runRefreshList on the stored
 * loader; the error object is ignored.
 */
package app.feed;

public class RefreshErrorHandler implements com.android.volley.Response.ErrorListener {
	public final ItemListLoader owner;

	public RefreshErrorHandler(ItemListLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		ItemListLoader.runRefreshList(owner);
	}
}
