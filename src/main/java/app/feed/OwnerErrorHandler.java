/*
 * Passes any Volley request failure to ItemListLoader.handleError for the stored loader, ignoring
 * the error itself.
 */
package app.feed;

public class OwnerErrorHandler implements com.android.volley.Response.ErrorListener {
	public final ItemListLoader owner;

	public OwnerErrorHandler(ItemListLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		ItemListLoader.handleError(owner);
	}
}
