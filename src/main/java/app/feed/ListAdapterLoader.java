package app.feed;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ListAdapterLoader implements com.android.volley.Response.Listener {
	public final int amountViewId, placeViewId, nameViewId;
	public final Context context;
	public final int layoutId;
	public final ListView listView;
	public final Class popupClass;

	public ListAdapterLoader(int amountViewId, int placeViewId, int nameViewId, Context context, int layoutId, ListView listView, Class popupClass) {
		this.amountViewId = amountViewId;
		this.placeViewId = placeViewId;
		this.nameViewId = nameViewId;
		this.context = context;
		this.layoutId = layoutId;
		this.listView = listView;
		this.popupClass = popupClass;
	}

	@Override
	public void onResponse(Object response) {
		String body = (String) response;
		int guard = ItemListLoader.guard;
		try {
			JSONObject json = new JSONObject(body);
			int status = json.getInt(strings[6]);
			if (status == 1) {
				JSONArray menuArr = json.optJSONArray(strings[7]);
				ArrayList list = new ArrayList();
				for (int i = 0; i < menuArr.length(); i++) {
					Map map = new HashMap();
					JSONObject item = menuArr.getJSONObject(i);
					map.put(strings[4], FeedRequests.withOrdinalSuffix(i + 1));
					map.put(strings[11], item.optString(strings[9]));
					map.put(strings[0], item.optString(strings[10]));
					list.add(map);
					if (guard != 0) break;
				}
				String[] keys;
				int[] ids;
				if (amountViewId == 0) {
					keys = new String[]{strings[3], strings[9]};
					ids = new int[]{placeViewId, nameViewId};
				} else {
					keys = new String[]{strings[3], strings[9], strings[10]};
					ids = new int[]{placeViewId, nameViewId, amountViewId};
				}
				SimpleAdapter adapter = new SimpleAdapter(context, list, layoutId, keys, ids);
				listView.setAdapter(adapter);
				if (guard == 0) return;
			}
			Intent intent = new Intent(context, popupClass);
			intent.putExtra(strings[2], strings[5]);
			intent.putExtra(strings[8], json.getString(strings[1]));
			context.startActivity(intent);
		} catch (Exception e) {
		}
	}

	public static final String[] strings;

	// Decodes the string table
	static {
		String[] pool = new String[12];
		String data = ".\u0006\u0016kcW\u0003\"\u0018\u001e\u0005;\u0002\rrh\u0005?\u0007\u0018}h\u0005?\u0007\u0018}h\u000b\u0003\u000e\u0018zhQ1 \n\u000bz\u0006<\u001f\u0018jxP\u0005:\u0018\u001cl~\u0004&\u0005\u001fq\u0004!\n\u0014{";
		int pos = -1;
		char chunkLength = '\u0006';
		int poolIndex = 0;
		int limit = 63;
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
									? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 83 : 35 : 13 : 30 : 121 : 107
									: 79));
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
						if (phase != 0) {
							int nextPoolIndex = poolIndex + 1;
							pool[poolIndex] = decoded;
							pos = start + chunkLength;
							if (pos < limit) {
								chunkLength = data.charAt(pos);
								poolIndex = nextPoolIndex;
								continue outer;
							}
							data = ".\u0006\u0016kcW\u0004!\n\u0014{";
							start = -1;
							chunkLength = '\u0006';
							poolIndex = nextPoolIndex;
							limit = 11;
						} else {
							int nextPoolIndex = poolIndex + 1;
							pool[poolIndex] = decoded;
							start += chunkLength;
							if (start >= limit) {
								strings = pool;
								break outer;
							}
							chunkLength = data.charAt(start);
							poolIndex = nextPoolIndex;
						}
						start++;
						chunk = data.substring(start, start + chunkLength);
						phase = 0;
						break;
					}
					pending = 1;
				}
			}
		}
	}
}
