package app.feed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.ScaleAnimation;

import app.feed.api.SpinListener;

public class PageNavigator {
	public Context context;
	public Class popupClass;
	public int progress, spinCount, maxBet, cost;
	public String baseUrl, title;
	public SpinListener listener;
	public View frontHolder, backHolder;
	public boolean ready = true;
	public boolean singleBet = true;
	public ScaleAnimation hideAnimation, showAnimation;
	public SharedPreferences prefs;
	public int balance = 0;
	public int duration = 200;
	public int delay = 20;
	public String query = null;
	public Class lockedClass;
	public Integer result;

	public final void showPopup(String q, String pageNum) {
		int guard = ItemListLoader.guard;
		Intent intent = new Intent(context, popupClass);
		if (q == null) {
			intent.putExtra(messages[4], messages[8]);
			if (guard != 0) intent.putExtra(messages[0], q);
		} else {
			intent.putExtra(messages[0], q);
		}
		intent.putExtra(messages[2], pageNum);
		context.startActivity(intent);
	}

	public final String formatNumber(int num) {
		if (num < 10) return new StringBuilder().append(messages[3]).append(num).toString();
		else if (num < 100) return new StringBuilder().append("").append(num).toString();
		else return String.valueOf(num);
	}

	public static String formatNumberOf(PageNavigator pn, int num) {
		return pn.formatNumber(num);
	}

	public static void launchActivityFor(PageNavigator pn, String q, String pageNum) {
		pn.showPopup(q, pageNum);
	}

	public static final String[] messages;

	// Decodes the string table
	static {
		String[] pool = new String[9];
		String data = "bb;k\u0016<Bc*'\u0010efrxof\u0001a4e\u007f&k\u001f$`cy!n\u001dc:6\\.n\u0007$ax\u007f&kSp|\u007fxot\u0003mz6c.tSazrn+)\u0004\u007fe)h\u0001&\u0005bb;k\u0016(Od:uSfuzj!d\u0016$}e+#h\u0004af6\u007f'f\u001d$`~noe\u0016p4ud<s]\u0012Xd;'\u0016j{cl''\u0003k}x\u007f<&";
		int pos = -1;
		char chunkLength = '\u0005';
		int poolIndex = 0;
		int limit = 139;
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
							chars[index] = (char) ((slot != 0
									? slot != 1 ? slot != 2 ? slot != 3 ? slot != 4 ? slot != 5 ? 20 : 4 : 115 : 7 : 79 : 11 : 22)
									^ ch);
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
							data = "Fg*f\u0000a4aj&s]*:\u0005Yd?tR";
							start = -1;
							chunkLength = '\u000e';
							poolIndex = nextPoolIndex;
							limit = 20;
						} else {
							int nextPoolIndex = poolIndex + 1;
							pool[poolIndex] = decoded;
							start += chunkLength;
							if (start >= limit) {
								messages = pool;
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
