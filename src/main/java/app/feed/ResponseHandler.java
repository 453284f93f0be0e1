package app.feed;

import android.content.SharedPreferences;

import org.json.JSONObject;

public final class ResponseHandler implements com.android.volley.Response.Listener {
	public final SharedPreferences prefs;
	public final ItemCallback callback;
	public final String errorText;

	public ResponseHandler(SharedPreferences prefs, ItemCallback callback, String errorText) {
		this.prefs = prefs;
		this.callback = callback;
		this.errorText = errorText;
	}

	@Override
	public void onResponse(Object response) {
		String body = (String) response;
		int guard = ItemListLoader.guard;
		try {
			String decryptKey = prefs.getString(strings[4], null);
			String encryptedData = new JSONObject(body).getString(strings[3]);
			String decryptedData = Crypto.decrypt(decryptKey, encryptedData, false);
			JSONObject json = new JSONObject(decryptedData);
			String status = json.getString(strings[0]);
			if (status.equals("")) {
				int requestId = json.getInt(strings[1]);
				callback.onResult(requestId, null, 0, null);
				if (guard == 0) return;
			}
			String errorMessage = json.getString(strings[2]);
			callback.onError(errorMessage);
			return;
		} catch (Exception e) {
			callback.onError(errorText);
		}
	}

	public static final String[] strings;

	// Decodes the string table
	static {
		String[] pool = new String[5];
		String data = "}1\u007f\u0015nR\u0007k+j\u0013bh\u001c\u0007c m\u0012zF\u001d";
		int pos = -1;
		char chunkLength = '\u0006';
		int poolIndex = 0;
		int limit = 22;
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
									? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 120 : 33 : 27 : 97 : 30 : 69
									: 14));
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
							data = "m,n\u0009~S\u0004m.{\u0018";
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
