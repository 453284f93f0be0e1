package app.feed;

public class OwnerErrorHandler implements s1.b.b.q_2.a {
	public final ItemListLoader owner;

	public OwnerErrorHandler(ItemListLoader owner) {
		this.owner = owner;
	}

	@Override
	public void a(s1.b.b.u error) {
		ItemListLoader.handleError(owner);
	}
}
