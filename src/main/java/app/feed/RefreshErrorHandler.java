package app.feed;

public class RefreshErrorHandler implements s1.b.b.q_2.a {
	public final ItemListLoader owner;

	public RefreshErrorHandler(ItemListLoader owner) {
		this.owner = owner;
	}

	@Override
	public void a(s1.b.b.u error) {
		ItemListLoader.runRefreshList(owner);
	}
}
