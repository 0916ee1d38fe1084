// Stand-in for Baidu's ad SDK settings: the keys go nowhere.
package com.baidu.mobads;

public class AdSettings {

	public static void setKey(String[] keys) {
	}
}
