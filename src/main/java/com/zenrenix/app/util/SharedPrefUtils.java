package com.zenrenix.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {
	public static void saveInPreference(Context ctx, String data, String key) {
		// Every value goes into the one "zenrenix" preferences file. commit writes synchronously
		// before returning.
		SharedPreferences preferences = ctx.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(key, data);
		edit.commit();
	}

	public static String getFromPreferences(Context ctx, String key, String def) {
		SharedPreferences preferences = ctx.getSharedPreferences("zenrenix", Context.MODE_MULTI_PROCESS);
		// Returns def when the key is absent.
		return preferences.getString(key, def);
	}
}
