// Stand-in for Tencent's ad SDK banner sizes.
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
