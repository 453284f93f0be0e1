package app.feed;

import android.text.Html;
import android.text.Spanned;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListingParser
    implements com.android.volley.Response.Listener
{

    public ListingParser(ItemListLoader itemlistloader)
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
            JSONArray jsonarray = (new JSONObject(s)).optJSONArray(strings[9]);
            int k = 0;
            do
            {
                if(k >= jsonarray.length())
                {
                    break;
                }
                JSONObject jsonobject = jsonarray.getJSONObject(k);
                if(!owner.query.contains((new StringBuilder()).append("").append(jsonobject.optString(strings[5])).append("").toString()))
                {
                    ArticleItem feedarticleitem = new ArticleItem();
                    Spanned title = Html.fromHtml(jsonobject.optString(strings[1]));
                    Spanned description = Html.fromHtml(jsonobject.optString(strings[6]));
                    feedarticleitem.id = jsonobject.optString(strings[2]);
                    feedarticleitem.title = title.toString();
                    feedarticleitem.description = description.toString();
                    feedarticleitem.amount = (new StringBuilder()).append("").append((int)(Float.parseFloat(jsonobject.getString(strings[4])) * owner.scale)).toString();
                    feedarticleitem.image = (new StringBuilder()).append(strings[8]).append(jsonobject.optJSONArray(strings[7]).getJSONObject(0).optString(strings[3])).toString();
                    feedarticleitem.link = jsonobject.optString(strings[0]);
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
        ItemListLoader.runRefreshList(owner);
    }

    static 
    {
        // Decodes the two packed string tables into strings.
        String[] decoded = new String[10];
        int count = 0;
        String packed = "+>@\u00040-Ab\u00027(\u0004.-Xo\u0006,)[fXK\u00027(\u000b:)_dXFQ*%Ci\u00067!M`O\\";
        int start = 0;
        int length = 3;
        int limit = 45;
        boolean secondTable = false;
        while(true)
        {
            char ac[] = packed.substring(start, start + length).toCharArray();
            int k = 0;
            do
            {
                int key = k % 7;
                ac[k] = (char)(ac[k] ^ (key == 0 ? 94 : key == 1 ? 76 : key == 2 ? 44 : key == 3 ? 7 : key == 4 ? 42 : key == 5 ? 47 : 33));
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
                packed = "68Xw\u0010\u00061*JbX\\";
                start = 0;
                length = 5;
                limit = 12;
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
