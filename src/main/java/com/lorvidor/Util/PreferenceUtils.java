package com.lorvidor.Util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * String preferences shared by the whole app: every Context reads and writes the same default
 * preferences file, unlike Utils.getSharePreference, which is private to one activity.
 */
public class PreferenceUtils {

	public static void writeString(Context context, String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
	}
}
