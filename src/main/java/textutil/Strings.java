package textutil;

import java.util.Map;

/** Helpers the string-table blocks call: they only cut and join strings, they decode nothing. */
public class Strings {
    public static String fromChars(char[] chars) {
        return new String(chars).intern();
    }

    public static char[] slice(int start, int length, String data, int unused) {
        return data.substring(start, start + length).toCharArray();
    }

    public static void putJoined(StringBuilder prefix, String value, Map map, String key) {
        map.put(key, prefix.append(value).toString());
    }
}
