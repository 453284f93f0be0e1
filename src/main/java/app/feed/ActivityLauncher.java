package app.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityLauncher implements com.android.volley.Response.ErrorListener {
   public final Context context;
   public final Class targetActivity;
   public static final String[] STRINGS;

   public ActivityLauncher(Context context, Class targetActivity) {
      this.context = context;
      this.targetActivity = targetActivity;
   }

   @Override
   public void onErrorResponse(com.android.volley.VolleyError error) {
      try {
         Context current = this.context;
         Intent intent = new Intent(this.context, this.targetActivity);
         String[] strings = STRINGS;
         intent.putExtra(strings[1], strings[0]);
         current.startActivity(intent);
         ((Activity) this.context).finish();
      } catch (Exception e) {
      }
   }

   // Decodes the XOR-obfuscated string table.
   static {
      String[] decoded = new String[2];
      int offset = -1;
      char segmentLength = '\u0003';
      int index = 0;
      outer: while (true) {
         int start = offset + 1;
         char[] chars = "3\u0013\u0018\u0006\"\u0019\u0017P\u001f7".substring(start, start + segmentLength).toCharArray();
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
                        ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? keyIndex != 4 ? keyIndex != 5 ? 39 : 89 : 112 : 35 : 118 : 124 : 80));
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
               int nextIndex = index + 1;
               decoded[index] = value;
               offset = start + segmentLength;
               if (offset < 10) {
                  segmentLength = "3\u0013\u0018\u0006\"\u0019\u0017P\u001f7".charAt(offset);
                  index = nextIndex;
                  break;
               }
               STRINGS = decoded;
               break outer;
            }
            pending = 1;
         }
      }
   }
}
