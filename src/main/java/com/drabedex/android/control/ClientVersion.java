/*
 * Read-only data tree for a JSON document: a root holding one ad-settings object and a list of
 * content groups, each group a list of entries with three text fields. No setters or constructors
 * exist, so fields are only filled reflectively, as Gson does by matching JSON keys to the exact
 * field names, underscores included. Absent keys stay null.
 */
package com.drabedex.android.control;

import java.util.List;

/**
 * 服务器 api.json 的数据：app 为广告设置，contents 为应用列表
 */
public class ClientVersion {

	private BannerData app;
	private List<Content> contents;

	public BannerData getApp() {
		return app;
	}

	public List<Content> getContents() {
		return contents;
	}

	public static class BannerData {
		private String ads_interval;
		private String ads_baidu;
		private String ads_qq;
		private String ads_1;
		private String ads_baidux;

		public String getAds_interval() {
			return ads_interval;
		}

		public String getAds_baidu() {
			return ads_baidu;
		}

		public String getAds_qq() {
			return ads_qq;
		}

		public String getAds_1() {
			return ads_1;
		}

		public String getAds_baidux() {
			return ads_baidux;
		}
	}

	public static class Content {
		private List<CatContent> cat_contents;

		public List<CatContent> getCat_contents() {
			return cat_contents;
		}
	}

	public static class CatContent {
		private String playurl_h;// 应用包名
		private String pic_s;// 下载地址
		private String playurl;// 下载的游戏包名

		public String getPlayurl_h() {
			return playurl_h;
		}

		public String getPic_s() {
			return pic_s;
		}

		public String getPlayurl() {
			return playurl;
		}
	}
}
