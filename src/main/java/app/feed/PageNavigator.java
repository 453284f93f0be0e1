package app.feed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.ScaleAnimation;

public class PageNavigator {
	public Context context;
	public Class targetActivity;
	public int currentPage, pageCount, pageSize;
	public String label, title;
	public PageListener callback;
	public View prevButton, nextButton;
	public boolean showPrev = true;
	public boolean enabled = true;
	public ScaleAnimation slideOut, slideIn;
	public SharedPreferences prefs;
	public int offset = 0;
	public int duration = 200;
	public int delay = 20;
	public String query = null;
	public Class detailActivity;

	public final void launchActivity(String q, String pageNum) {
		int guard = ItemListLoader.guard;
		Intent intent = new Intent(context, targetActivity);
		if (q == null) {
			intent.putExtra(strings[4], strings[8]);
			if (guard != 0) intent.putExtra(strings[0], q);
		} else {
			intent.putExtra(strings[0], q);
		}
		intent.putExtra(strings[2], pageNum);
		context.startActivity(intent);
	}

	public final String formatNumber(int num) {
		if (num < 10) return new StringBuilder().append(strings[3]).append(num).toString();
		else if (num < 100) return new StringBuilder().append("").append(num).toString();
		else return String.valueOf(num);
	}

	public static String formatNumberOf(PageNavigator pn, int num) {
		return pn.formatNumber(num);
	}

	public static void launchActivityFor(PageNavigator pn, String q, String pageNum) {
		pn.launchActivity(q, pageNum);
	}

	public static final String[] strings;

	// Decodes the string table
	static {
		String[] pool = new String[9];
		String data = "";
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
						String decoded = s1.b.a.a.a.a(chars);
						if (phase != 0) {
							int nextPoolIndex = poolIndex + 1;
							pool[poolIndex] = decoded;
							pos = start + chunkLength;
							if (pos < limit) {
								chunkLength = data.charAt(pos);
								poolIndex = nextPoolIndex;
								continue outer;
							}
							data = "";
							start = -1;
							chunkLength = '\u000e';
							poolIndex = nextPoolIndex;
							limit = 20;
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
