package app.feed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class JsonFormRequest extends com.android.volley.toolbox.JsonObjectRequest {
	public final String token;

	public JsonFormRequest(String url, JSONObject params, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener, String token) {
		super(url, params, listener, errorListener);
		this.token = token;
	}

	@Override
	public Map getHeaders() {
		HashMap headers = new HashMap();
		textutil.Strings.putJoined(new StringBuilder().append(strings[1]), token, headers, strings[0]);
		return headers;
	}

	public static final String[] strings;

	// Decodes the string table
	static {
		String[] pool = new String[2];
		char chunkLength = '\r';
		int pos = -1;
		int poolIndex = 0;
		outer: while (true) {
			int start = pos + 1;
			char[] chars = textutil.Strings.slice(start, chunkLength, "aZk;}U>ZNk:}I\u0007bJ~!wUw", start);
			int length = chars.length;
			int index = 0;
			int pending;
			if (length <= 1) {
				pending = 1;
			} else {
				pending = 0;
			}
			while (true) {
				if (pending != 0) {
					int keyPos = index;
					while (true) {
						char ch = chars[index];
						int slot = keyPos % 7;
						chars[index] = (char) (ch ^ (slot != 0
								? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 87 : 39 : 18 : 83 : 31 : 47 : 32));
						keyPos++;
						if (length != 0) {
							break;
						}
						index = length;
					}
					index = keyPos;
					pending = 0;
					continue;
				}
				if (length <= index) {
					String decoded = textutil.Strings.fromChars(chars);
					int nextPoolIndex = poolIndex + 1;
					pool[poolIndex] = decoded;
					pos = start + chunkLength;
					if (pos < 21) {
						chunkLength = "aZk;}U>ZNk:}I\u0007bJ~!wUw".charAt(pos);
						poolIndex = nextPoolIndex;
						break;
					}
					strings = pool;
					break outer;
				}
				pending = 1;
			}
		}
	}
}
