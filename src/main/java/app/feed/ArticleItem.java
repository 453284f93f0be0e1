package app.feed;

/** One row of the offer, reward and message lists. */
public class ArticleItem {
    public String id, title, description, amount, points, image, link, sender;
    public int type;
}
