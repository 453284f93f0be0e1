package app.feed;

public class AdapterRefreshListener implements com.android.volley.Response.ErrorListener {
   public final ItemListLoader loader;

   public AdapterRefreshListener(ItemListLoader loader) {
      this.loader = loader;
   }

   @Override
   public void onErrorResponse(com.android.volley.VolleyError error) {
      ItemListLoader current = this.loader;
      current.adapter.items = current.items;
      current.adapter.notifyDataSetChanged();
      current.loadStepI();
   }
}
