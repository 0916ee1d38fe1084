/*
 * Holds one Gson instance, created when the class loads, for shared use.
 */
package com.drabedex.android.control;

import com.google.gson.Gson;

/**
 * 全局共用的 Gson
 */
public class GsonUtil {

	private static final Gson gson = new Gson();

	public static Gson getInstance() {
		return gson;
	}
}
