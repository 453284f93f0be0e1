/*
 * Receives a Volley request failure and passes it to the owning loader's static error handler,
 * without inspecting the error itself.
 */
package app.feed;

public class CompleteHandler
    implements com.android.volley.Response.ErrorListener
{

    /**
     * Set once in the constructor; every error this listener gets is routed back to this loader.
     */
    public final ItemListLoader owner;

    public CompleteHandler(ItemListLoader itemlistloader)
    {
        owner = itemlistloader;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error)
    {
        ItemListLoader.handleLoadError(owner);
    }
}
