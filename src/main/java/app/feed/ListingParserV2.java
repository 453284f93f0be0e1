package app.feed;

import android.text.Html;
import android.text.Spanned;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListingParserV2
    implements com.android.volley.Response.Listener
{

    public ListingParserV2(ItemListLoader itemlistloader)
    {
        owner = itemlistloader;
    }


    public static final String[] strings;
    public final ItemListLoader owner;

    @Override
    public void onResponse(Object obj)
    {
        com.android.volley.NetworkResponse response = (com.android.volley.NetworkResponse)obj;
        int guard = ItemListLoader.guard;
        try
        {
            String s = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
            JSONArray jsonarray = (new JSONObject(s)).optJSONArray(strings[10]);
            int k = 0;
            do
            {
                if(k >= jsonarray.length())
                {
                    break;
                }
                JSONObject jsonobject = jsonarray.getJSONObject(k);
                if(!(owner.query.contains((new StringBuilder()).append("").append(jsonobject.optString(strings[0])).append("").toString()) || jsonobject.optString(strings[6]).contains(strings[8])))
                {
                    ArticleItem feedarticleitem = new ArticleItem();
                    Spanned title = Html.fromHtml((new StringBuilder()).append(strings[3]).append(jsonobject.optString(strings[4])).toString());
                    Spanned description = Html.fromHtml(jsonobject.optString(strings[7]));
                    feedarticleitem.id = jsonobject.optString(strings[5]);
                    feedarticleitem.title = title.toString();
                    feedarticleitem.description = description.toString();
                    feedarticleitem.amount = (new StringBuilder()).append("").append((int)(Float.parseFloat(jsonobject.getString(strings[9])) * owner.scale)).toString();
                    feedarticleitem.image = jsonobject.getString(strings[1]);
                    feedarticleitem.link = (new StringBuilder()).append(jsonobject.optString(strings[11])).append(strings[2]).append(owner.userId).toString();
                    feedarticleitem.type = 3;
                    owner.items.add(feedarticleitem);
                }
                k++;
            } while(guard == 0);
        }
        // Malformed responses are ignored; the loader still continues below.
        catch(Exception exception)
        {}
        ItemListLoader.incrementProgress(owner);
        ItemListLoader.continueAfterListing(owner);
    }

    static 
    {
        // Decodes the two packed string tables into strings.
        String[] decoded = new String[12];
        int count = 0;
        String packed = "\u001e\u0010\u0005\u001e\u0019>\n\u0015\u0005Q\u0007*\u000fM\u0008QWfZCU[W\u0005\u0003\u001d+\u0001\u0015\u0002\u001e\u0010\u0008\u0007\u0018>\u0019\u0016\u0009\u0012\u001a\u000c\u0005\u0011.\u0018\u0019\u0014\u0005\u001a\u00111\u0019\u0003\u0003\u001e\u001b,\u0006\u0007\u0015&\u0002\u0005\u0012";
        int start = 0;
        int length = 2;
        int limit = 65;
        boolean secondTable = false;
        while(true)
        {
            char ac[] = packed.substring(start, start + length).toCharArray();
            int k = 0;
            do
            {
                int key = k % 7;
                ac[k] = (char)(ac[k] ^ (key == 0 ? 119 : key == 1 ? 116 : key == 2 ? 95 : key == 3 ? 109 : key == 4 ? 112 : key == 5 ? 102 : 96));
                k++;
            } while(k < ac.length);
            decoded[count++] = textutil.Strings.fromChars(ac);
            int next = start + length;
            if(next < limit)
            {
                length = packed.charAt(next);
                start = next + 1;
            }
            else if(!secondTable)
            {
                packed = "\u0018\u00129\u0008\u0002\u0015\u000c\u0003\u0006>\u000e\u001b\u000f\u000e\u0010+*\u001f\u001c";
                start = 0;
                length = 6;
                limit = 19;
                secondTable = true;
            }
            else
            {
                break;
            }
        }
        strings = decoded;
    }
}
