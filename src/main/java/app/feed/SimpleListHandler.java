package app.feed;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SimpleListHandler implements com.android.volley.Response.Listener {
   public final Context context;
   public final String requestTag;
   public final ProgressBar progressBar;
   public final int itemLayout;
   public final int primaryViewId;
   public final int secondaryViewId;
   public final ListView listView;
   public static final String[] STRINGS;

   public SimpleListHandler(Context context, String requestTag, ProgressBar progressBar, int itemLayout, int primaryViewId, int secondaryViewId, ListView listView) {
      this.context = context;
      this.requestTag = requestTag;
      this.progressBar = progressBar;
      this.itemLayout = itemLayout;
      this.primaryViewId = primaryViewId;
      this.secondaryViewId = secondaryViewId;
      this.listView = listView;
   }

   @Override
   public void onResponse(Object response) {
      com.android.volley.NetworkResponse networkResponse = (com.android.volley.NetworkResponse) response;
      (new FeedRequests()).finishRequest(this.context, this.requestTag);
      int flag = ItemListLoader.guard;
      this.progressBar.setVisibility(View.GONE);

      try {
         byte[] data = networkResponse.data;
         String charset = com.android.volley.toolbox.HttpHeaderParser.parseCharset(networkResponse.headers);
         String body = new String(data, charset);
         JSONArray array = new JSONObject(body).optJSONArray(STRINGS[2]);
         ArrayList rows = new ArrayList();

         for (int i = 0; i < array.length(); ++i) {
            JSONObject entry = array.getJSONObject(i);
            HashMap row = new HashMap();
            row.put(STRINGS[0], entry.optString(STRINGS[4]));
            row.put(STRINGS[1], entry.optString(STRINGS[6]));
            rows.add(row);
            if (flag != 0) {
               break;
            }
         }

         SimpleAdapter adapter = new SimpleAdapter(this.context, rows, this.itemLayout, new String[]{STRINGS[3], STRINGS[5]}, new int[]{this.primaryViewId, this.secondaryViewId});
         this.listView.setAdapter(adapter);
      } catch (Exception e) {
      }
   }

   // Decodes the XOR-obfuscated string table.
   static {
      String[] decoded = new String[7];
      String source = "\u000fC\u0009\u0004\nU\u0005x\u0003\u0018Q\u000c\u0003\u000fC\u0009\u0008\u000fE\u0018\u007f$<\r\u0010";
      int offset = -1;
      char segmentLength = '\u0003';
      int index = 0;
      int limit = 25;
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
                     chars[pos] = (char) ((keyIndex != 0
                           ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? keyIndex != 4 ? keyIndex != 5 ? 98 : 85 : 80 : 12 : 125 : 48
                           : 126) ^ original);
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
                     source = "\nU\u0005x\u0006\u001f^\u000e{5'";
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
