package s1.b.a.a;

import java.util.Map;

/** Helpers the string-table blocks call: they only cut and join strings, they decode nothing. */
public class a {
    public static String a(char[] chars) {
        return new String(chars).intern();
    }

    public static char[] a(int start, int length, String data, int unused) {
        return data.substring(start, start + length).toCharArray();
    }

    public static void a(StringBuilder prefix, String value, Map map, String key) {
        map.put(key, prefix.append(value).toString());
    }
}
