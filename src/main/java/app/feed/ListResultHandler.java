package app.feed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ListResultHandler implements com.android.volley.Response.Listener {
   public final ProgressBar progressBar;
   public final Activity activity;
   public final String requestTag;
   public final TextView headerView;
   public final int itemLayout;
   public final int primaryViewId;
   public final int secondaryViewId;
   public final int tertiaryViewId;
   public final int iconViewId;
   public final Drawable primaryDrawable;
   public final Drawable secondaryDrawable;
   public final ListView listView;
   public final Class targetActivity;
   public static final String[] STRINGS;

   public ListResultHandler(ProgressBar progressBar, Activity activity, String requestTag, TextView headerView, int itemLayout, int primaryViewId, int secondaryViewId, int tertiaryViewId, int iconViewId, Drawable primaryDrawable, Drawable secondaryDrawable, ListView listView, Class targetActivity) {
      this.progressBar = progressBar;
      this.activity = activity;
      this.requestTag = requestTag;
      this.headerView = headerView;
      this.itemLayout = itemLayout;
      this.primaryViewId = primaryViewId;
      this.secondaryViewId = secondaryViewId;
      this.tertiaryViewId = tertiaryViewId;
      this.iconViewId = iconViewId;
      this.primaryDrawable = primaryDrawable;
      this.secondaryDrawable = secondaryDrawable;
      this.listView = listView;
      this.targetActivity = targetActivity;
   }

   @Override
   public void onResponse(Object response) {
      String body = (String) response;
      int flag = ItemListLoader.guard;
      this.progressBar.setVisibility(View.GONE);
      (new FeedRequests()).finishRequest(this.activity, this.requestTag);

      try {
         JSONObject object = new JSONObject(body);
         if (object.getString(STRINGS[12]).equals("")) {
            this.headerView.setText(object.getString(STRINGS[8]));
            JSONArray array = object.optJSONArray(STRINGS[7]);
            ArrayList<ArticleItem> items = new ArrayList<>();

            for (int i = 0; i < array.length(); ++i) {
               ArticleItem item = new ArticleItem();
               JSONObject entry = array.getJSONObject(i);
               item.title = entry.optString(STRINGS[3]);
               item.description = entry.optString(STRINGS[9]);
               item.sender = entry.optString(STRINGS[5]);
               items.add(item);
               if (flag != 0) {
                  break;
               }
            }

            BaseAdapter adapter = new ArticleAdapter(this.activity, items, this.itemLayout, this.primaryViewId, this.secondaryViewId, this.tertiaryViewId, this.iconViewId, this.primaryDrawable, this.secondaryDrawable);
            this.listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            this.listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            this.listView.setStackFromBottom(true);
            if (flag == 0) {
               return;
            }
         }

         Intent intent = new Intent(this.activity, this.targetActivity);
         intent.putExtra(STRINGS[4], STRINGS[10]);
         intent.putExtra(STRINGS[0], object.getString(STRINGS[6]));
         this.activity.startActivity(intent);
      } catch (Exception e) {
         Intent intent = new Intent(this.activity, this.targetActivity);
         intent.putExtra(STRINGS[4], STRINGS[2]);
         intent.putExtra(STRINGS[11], STRINGS[1]);
         this.activity.startActivity(intent);
      }
   }

   // Decodes the XOR-obfuscated string table.
   static {
      String[] decoded = new String[13];
      String source = "/\u0019\\s\u001e\u0012\u001f_<}\u000e'-\u0012N<j\u00081*\u0013\u001arf\u0013d$\u0012\u001apf\u0006 #\u0013\u0005\u0009\u0018Jo(\u0007+\u0012Ioh\u0000!\u00052\u001eNpl\u00065\u0012Txl\u0015\u0003+\u0004]\u00074\u0012Jp`\u00027\u00075\u0002Xvl\u00040\u0004\"\u0016Ny\u0006\u0012\u001eYwl\u0013";
      int offset = -1;
      char segmentLength = '\u0004';
      int index = 0;
      int limit = 94;
      outer: while (true) {
         int start = offset + 1;
         String segment = source.substring(start, start + segmentLength);
         int phase = -1;
         while (true) {
            char[] chars = segment.toCharArray();
            int count = chars.length;
            int pos = 0;
            int pending;
            if (count <= 1) {
               pending = 1;
            } else {
               pending = 0;
            }
            while (true) {
               if (pending != 0) {
                  int cursor = pos;
                  while (true) {
                     char original = chars[pos];
                     int keyIndex = cursor % 7;
                     chars[pos] = (char) (original ^ (keyIndex != 0
                           ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? keyIndex != 4 ? keyIndex != 5 ? 68 : 103 : 9 : 28 : 58 : 119
                           : 70));
                     cursor++;
                     if (count != 0) {
                        break;
                     }
                     pos = count;
                  }
                  pos = cursor;
                  pending = 0;
                  continue;
               }
               if (count <= pos) {
                  String value = new String(chars).intern();
                  if (phase != 0) {
                     int nextIndex = index + 1;
                     decoded[index] = value;
                     offset = start + segmentLength;
                     if (offset < limit) {
                        segmentLength = source.charAt(offset);
                        index = nextIndex;
                        continue outer;
                     }
                     source = "/\u0019\\s\u00065\u0003[h|\u0014";
                     start = -1;
                     segmentLength = '\u0004';
                     index = nextIndex;
                     limit = 11;
                  } else {
                     int nextIndex = index + 1;
                     decoded[index] = value;
                     start += segmentLength;
                     if (start >= limit) {
                        STRINGS = decoded;
                        break outer;
                     }
                     segmentLength = source.charAt(start);
                     index = nextIndex;
                  }
                  start++;
                  segment = source.substring(start, start + segmentLength);
                  phase = 0;
                  break;
               }
               pending = 1;
            }
         }
      }
   }
}
