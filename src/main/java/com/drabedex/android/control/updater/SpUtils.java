/*
 * Wraps the application's private preferences file "config", and each getInstance call builds a
 * new wrapper over that same store. putString uses apply(), so the value is readable at once while
 * the disk write happens in the background.
 */
package com.drabedex.android.control.updater;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的 SharedPreferences 读写
 */
public class SpUtils {

	private static final String NAME = "config";
	private final SharedPreferences sp;

	private SpUtils(Context context) {
		sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	// Android 自己缓存 SharedPreferences，这里每次只包一层
	public static SpUtils getInstance(Context context) {
		return new SpUtils(context);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).apply();
	}

	public String getString(String key, String defValue) {
		return sp.getString(key, defValue);
	}
}
