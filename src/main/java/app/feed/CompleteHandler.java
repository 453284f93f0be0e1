package app.feed;

public class CompleteHandler
    implements s1.b.b.q_2.a
{

    public final ItemListLoader owner;

    public CompleteHandler(ItemListLoader itemlistloader)
    {
        owner = itemlistloader;
    }

    @Override
    public void a(s1.b.b.u error)
    {
        ItemListLoader.handleLoadError(owner);
    }
}
