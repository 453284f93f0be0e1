/*
 * Binds ArticleItem rows into inflated item views for a list or grid, in one of two modes chosen
 * by whether primaryDrawable was given. The four view ids are kept by position in ids, and each
 * mode reads those positions as different fields: message rows use them for holder, text, date and
 * sender, cards for title, amount, points and image. Rows come straight from the shared items
 * list, so changes to that list show after the adapter is told to refresh.
 */
package app.feed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/** Shows ArticleItem rows in a list or grid. */
public class ArticleAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<ArticleItem> items;
    public int itemLayout;
    /**
     * Index 0 primary, 1 secondary, 2 tertiary, 3 icon, in constructor order.
     */
    public int[] ids;
    public Drawable primaryDrawable, secondaryDrawable;

    public ArticleAdapter(Activity activity, ArrayList<ArticleItem> items, int itemLayout, int primaryViewId, int secondaryViewId, int tertiaryViewId, int iconViewId, Drawable primaryDrawable, Drawable secondaryDrawable) {
        this.activity = activity;
        this.items = items;
        this.itemLayout = itemLayout;
        this.ids = new int[]{primaryViewId, secondaryViewId, tertiaryViewId, iconViewId};
        this.primaryDrawable = primaryDrawable;
        this.secondaryDrawable = secondaryDrawable;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when rows are inserted or removed.
        return position;
    }

    // A message row (drawables given): its holder's background tells staff from user, then the
    // text, date and sender. A card: title, amount, points (or description) and image.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list offers one, inflating itemLayout only for new rows.
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(itemLayout, parent, false);
        ArticleItem item = items.get(position);
        if (primaryDrawable != null) {
            // Only a sender equal to "Staff" gets primaryDrawable; any other sender, including
            // null, gets secondaryDrawable.
            row.findViewById(ids[0]).setBackground("Staff".equals(item.sender) ? primaryDrawable : secondaryDrawable);
            ((TextView) row.findViewById(ids[1])).setText(item.title);
            ((TextView) row.findViewById(ids[2])).setText(item.description);
            ((TextView) row.findViewById(ids[3])).setText(item.sender);
        } else {
            ((TextView) row.findViewById(ids[0])).setText(item.title);
            ((TextView) row.findViewById(ids[1])).setText(item.amount);
            ((TextView) row.findViewById(ids[2])).setText(item.points != null ? item.points : item.description);
            // The image loads only for a non-null, non-empty URL.
            if (item.image != null && !item.image.isEmpty()) Picasso.with(activity).load(item.image).into((ImageView) row.findViewById(ids[3]), null);
        }
        return row;
    }
}
