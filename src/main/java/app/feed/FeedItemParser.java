package app.feed;

import android.text.Html;
import android.text.Spanned;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedItemParser implements com.android.volley.Response.Listener {
	public final ItemListLoader owner;

	public FeedItemParser(ItemListLoader owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Object response) {
		com.android.volley.NetworkResponse result = (com.android.volley.NetworkResponse) response;
		int guard = ItemListLoader.guard;
		try {
			String body = new String(result.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(result.headers));
			JSONObject data = new JSONObject(body);
			JSONArray entries = data.optJSONArray(strings[6]);
			for (int i = 0; i < entries.length(); i++) {
				JSONObject item = entries.getJSONObject(i);
				if (!owner.query.contains("" + item.optString(strings[8]) + "")) {
					ArticleItem it = new ArticleItem();
					Spanned title = Html.fromHtml(item.optString(strings[5]));
					Spanned link = Html.fromHtml(item.optString(strings[0]));
					it.id = item.optString(strings[3]);
					it.title = title.toString();
					it.description = link.toString();
					it.amount = "" + (int) (Float.parseFloat(item.getString(strings[1])) * owner.scale);
					it.image = item.optJSONObject(strings[2]).getString(strings[4]);
					it.link = item.optString(strings[7]) + owner.userId;
					it.type = 2;
					owner.items.add(it);
				}
				if (guard != 0) break;
			}
			owner.adapter.items = owner.items;
			owner.adapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
		ItemListLoader.incrementProgress(owner);
		ItemListLoader.finishLoading(owner);
	}

	public static final String[] strings;

	// Decodes the string table
	static {
		String[] pool = new String[9];
		String data = "~YXe7\u00050c^D\u007f6\u0006gVR~0\u0004\u0006~ZJv \u0003\u0002~S\u0006dF^p7\u0015\u0005c^_} \u0006xQMt7\u0003";
		int pos = -1;
		char chunkLength = '\f';
		int poolIndex = 0;
		int limit = 49;
		outer: while (true) {
			int start = pos + 1;
			String chunk = data.substring(start, start + chunkLength);
			int phase = -1;
			while (true) {
				char[] chars = chunk.toCharArray();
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
									? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 83 : 112 : 69 : 17 : 43 : 55
									: 23));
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
						int nextPoolIndex;
						int nextStart;
						if (phase != 0) {
							nextPoolIndex = poolIndex + 1;
							pool[poolIndex] = decoded;
							pos = start + chunkLength;
							if (pos < limit) {
								chunkLength = data.charAt(pos);
								poolIndex = nextPoolIndex;
								continue outer;
							}
							data = "t[Br./&e[\u0002~S";
							nextStart = -1;
							chunkLength = '\t';
							limit = 12;
						} else {
							nextPoolIndex = poolIndex + 1;
							pool[poolIndex] = decoded;
							nextStart = start + chunkLength;
							if (nextStart >= limit) {
								strings = pool;
								break outer;
							}
							chunkLength = data.charAt(nextStart);
						}
						start = nextStart + 1;
						chunk = data.substring(start, start + chunkLength);
						poolIndex = nextPoolIndex;
						phase = 0;
						break;
					}
					pending = 1;
				}
			}
		}
	}
}
