package app.feed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class JsonKeyedRequest extends com.android.volley.toolbox.JsonObjectRequest {
   public static final String[] STRINGS;
   public final String token;

   public JsonKeyedRequest(int method, String url, JSONObject body, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, String token) {
      super(method, url, body, listener, errorListener);
      this.token = token;
   }

   @Override
   public Map getHeaders() {
      HashMap map = new HashMap();
      String[] strings = STRINGS;
      map.put(strings[0], strings[1] + this.token);
      return map;
   }

   // Decodes the XOR-obfuscated string table.
   static {
      String[] decoded = new String[2];
      char segmentLength = '\r';
      int offset = -1;
      int index = 0;
      outer: while (true) {
         int start = offset + 1;
         char[] chars = "-3\u0005R<Zs\u0016'\u0005S<F\u0007.#\u0010H6Z:".substring(start, start + segmentLength).toCharArray();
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
                        ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? keyIndex != 4 ? keyIndex != 5 ? 26 : 40 : 83 : 58 : 113 : 70 : 108));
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
               if (offset < 21) {
                  segmentLength = "-3\u0005R<Zs\u0016'\u0005S<F\u0007.#\u0010H6Z:".charAt(offset);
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
