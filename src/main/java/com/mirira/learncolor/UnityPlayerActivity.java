/*
 * Adds a top-centred 320 by 50 dp banner container over the Unity player and starts two JSON
 * requests: one stores banner ad settings in preferences, the other may replace the download URL
 * and package that downApp passes on. A static Handler lets the static show and hide methods queue
 * messages that start or close the banner on the thread that created it. onDestroy clears that
 * handler, so later show or hide calls do nothing.
 */
package com.mirira.learncolor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drabedex.android.control.ClientVersion;
import com.drabedex.android.control.GsonUtil;
import com.drabedex.android.control.HttpUtils;
import com.drabedex.android.control.MyBanner;
import com.drabedex.android.control.Unity3dADSDK;
import com.drabedex.android.control.updater.SpUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {

	/**
	 * Static so the static methods can reach the live activity; it is null before onCreate builds
	 * it and after onDestroy.
	 */
	private static Handler handler;
	private LinearLayout adView;
	private static String appDownNum = "66781"; // 多酷包月聚合id
	/**
	 * Defaults kept until getAppData finds an entry for this app; being static, a replaced value
	 * outlives the activity instance.
	 */
	private static String url = "http://dl.vendor.example/app/apk/songs-3.9.3-29.apk";
	private static String packageName = "com.drabedex.android.songs";
	private MyBanner myBanner;
	List<View> view_list;
	private String dataId = "163";

	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: at density 2.0, 320 dp gives
		// 640.5 and becomes 640.
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout.LayoutParams fp1 = new FrameLayout.LayoutParams(
				dip2px(this, 320), dip2px(this, 50));
		// 设置banner显示在指定位置
		fp1.gravity = Gravity.TOP | Gravity.CENTER;
		adView = new LinearLayout(this);
		addContentView(adView, fp1);
		getBannerData();//获取展示数据

		getAppData();
		view_list = new ArrayList<View>();
		ImageView imageView = new ImageView(this);
		view_list.add(adView);
		// The banner gets adView as its container, in a one-item list, along with a fresh
		// ImageView.
		myBanner = new MyBanner(this, view_list, imageView);// 传入对应的ImageView和容器view

		// A no-argument Handler binds to the creating thread's looper, so handleMessage runs on
		// the UI thread whatever thread sends; what 0 starts the banner, 1 closes it, and anything
		// else is ignored.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					myBanner.startBanner();// 开启banner
					adView.setVisibility(View.VISIBLE);
					break;
				case 1:
					myBanner.closeBanner();// 关闭banner
					adView.setVisibility(View.GONE);
					break;

				}
			}
		};

	}

	@Override
	protected void onDestroy() {
		// Drops queued show or hide messages first so none reaches the closed banner.
		handler.removeCallbacksAndMessages(null);
		handler = null;// 不再持有已销毁的界面
		myBanner.closeBanner();// 停止轮播
		super.onDestroy();
	}

	// 获取轮播数据
	private void getBannerData() {

		try {
			// 获取服务器api判断
			HttpUtils httpUtils = new HttpUtils();
			// With dataId 163 the request goes to the api/163/api.json path.
			httpUtils.get("http://api.vendor.example/app/api/" + dataId + "/api.json",
					new HttpUtils.HttpCallback() {

						@Override
						public void onSuccess(String data) {
							if (data != null && data.length() > 0) {
								try {
									// Gson将数据转换成对象
									data = URLDecoder.decode(data, "UTF-8");
									ClientVersion cv = GsonUtil.getInstance()
											.fromJson(data, ClientVersion.class);
									// 当前信息中获取app广告对应的数据设置成广告数据在手机存储中。
									ClientVersion.BannerData app = cv.getApp();
									// Five ad settings are saved as strings under fixed keys for
									// reading elsewhere.
									SpUtils.getInstance(UnityPlayerActivity.this).putString("ads_interval", app.getAds_interval());
									SpUtils.getInstance(UnityPlayerActivity.this).putString("ads_baidu", app.getAds_baidu());
									SpUtils.getInstance(UnityPlayerActivity.this).putString("ads_qq", app.getAds_qq());
									SpUtils.getInstance(UnityPlayerActivity.this).putString("ads_1", app.getAds_1());
									SpUtils.getInstance(UnityPlayerActivity.this).putString("ads_baidux", app.getAds_baidux());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getAppData() {
		// 获取服务器api判断
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.get("http://api.vendor.example/app/api/2165/api.json",
				new HttpUtils.HttpCallback() {

					@Override
					public void onSuccess(String data) {
						if (data != null && data.length() > 0) {
							try {
								// Gson将数据转换成对象
								data = URLDecoder.decode(data, "UTF-8");
								ClientVersion cv = GsonUtil.getInstance()
										.fromJson(data, ClientVersion.class);
								List<ClientVersion.Content> contents = cv.getContents();
								if (contents != null && contents.size() > 0) {
									// Only the first content's categories are searched; an entry
									// matches when its playurl_h equals this app's package name,
									// and since the loop never breaks, the last match wins.
									ClientVersion.Content content = contents.get(0);
									List<ClientVersion.CatContent> cat_contents = content.getCat_contents();
									if (cat_contents != null && cat_contents.size() > 0) {
										// 找到与本应用包名对应的条目，更新下载地址和包名
										for (ClientVersion.CatContent catContent : cat_contents) {
											if (getPackageName().equals(catContent.getPlayurl_h())) {
												url = catContent.getPic_s();
												packageName = catContent.getPlayurl();
											}
										}
									}
									
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}

				});
	}

	/**
	 * 开启banner
	 */
	public void showBannerStatic1() {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = 0;
			handler.sendMessage(msg);
		}
	}	
	
	/**
	 * 多酷游戏下载功能
	 */
	public void downApp() {
		// Uses whatever url and packageName hold now, which are the defaults until the app request
		// has succeeded.
		Unity3dADSDK.downApp(UnityPlayerActivity.this, appDownNum, url,packageName);
	}
	
	public static void showBannerStatic() {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = 0;
			handler.sendMessage(msg);
		}
	}

	public static void hideBannerStatic() {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}
	
}
