package app.feed;

import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PrefsResultHandler implements com.android.volley.Response.Listener {
   public final SharedPreferences preferences;
   public final ItemCallback callback;
   public static final String[] STRINGS;

   public PrefsResultHandler(SharedPreferences preferences, ItemCallback callback) {
      this.preferences = preferences;
      this.callback = callback;
   }

   @Override
   public void onResponse(Object response) {
      String body = (String) response;
      int flag = ItemListLoader.guard;

      try {
         String key = this.preferences.getString(STRINGS[2], null);
         JSONObject object = new JSONObject(Crypto.decrypt(key, new JSONObject(body).getString(STRINGS[3]), false));
         if (object.getString(STRINGS[1]).equals("")) {
            JSONArray array = object.optJSONArray(STRINGS[4]);
            ArrayList<Integer> values = new ArrayList<>();

            for (int i = 0; i < array.length(); ++i) {
               values.add(Integer.valueOf(array.getInt(i)));
               if (flag != 0) {
                  break;
               }
            }

            this.callback.onResult(object.getInt(STRINGS[5]), null, object.getInt(STRINGS[6]), values);
            if (flag == 0) {
               return;
            }
         }

         this.callback.onError(object.getString(STRINGS[0]));
      } catch (Exception e) {
         this.callback.onError(body);
      }
   }

   // Decodes the XOR-obfuscated string table.
   static {
      String[] decoded = new String[7];
      String source = "\u0017N9G2WI\u0006\u0009_+@&C\u0004\u0019@/M\u0006\u0019B:\\6B\u0004\u0016B9@";
      int offset = -1;
      char segmentLength = '\u0007';
      int index = 0;
      int limit = 31;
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
                           ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? keyIndex != 4 ? keyIndex != 5 ? 44 : 48 : 83 : 52 : 74 : 43
                           : 122));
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
                     source = "\u0008N=U!T\u0006\u0018B-C:^";
                     start = -1;
                     segmentLength = '\u0006';
                     index = nextIndex;
                     limit = 13;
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
