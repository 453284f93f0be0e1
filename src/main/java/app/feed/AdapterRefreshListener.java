package app.feed;

public class AdapterRefreshListener implements s1.b.b.q_2.a {
   public final ItemListLoader loader;

   public AdapterRefreshListener(ItemListLoader loader) {
      this.loader = loader;
   }

   @Override
   public void a(s1.b.b.u error) {
      ItemListLoader current = this.loader;
      current.adapter.items = current.items;
      current.adapter.notifyDataSetChanged();
      current.loadStepI();
   }
}
