/*
 * Rotates banner ads across a list of container views on a Handler timer. startBanner queues
 * runnableAd after one second; each run calls initBanner, which reads comma-separated ad settings
 * from SpUtils, clears the containers, picks one ad source by weighted random draw and fills every
 * container with it, then reschedules itself after showtime. The loaders' callbacks call
 * showBanner or hideBanner, which toggle all containers and the close image together. closeBanner
 * cancels everything queued on the handler and empties the containers.
 */
package com.drabedex.android.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.mirira.learncolor.R;
import com.drabedex.android.control.updater.SpUtils;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

public class MyBanner {

	private static MyBanner instance;
	private Activity mActivity;
	/**
	 * Ad containers; every entry must be a LinearLayout, since getLinearLayout casts each one, and
	 * entry 0 also receives the background color changes.
	 */
	private List<View> list;
	/**
	 * Shown and hidden together with the containers in showBanner and hideBanner.
	 */
	private ImageView item_del_img;
	/**
	 * Incremented once per rotation round by runnableAd.
	 */
	int rotationCount = 0;
	/**
	 * Delay in milliseconds between rounds; initBanner overwrites it from ads_interval seconds,
	 * e.g. "20" gives 20000, and the new value applies to the delay posted right after that round.
	 */
	int showtime = 12 * 1000;
	/**
	 * Created without a Looper argument, so it binds to the thread that constructs MyBanner; every
	 * ad load and view change posted here runs on that thread, which must be the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * One rotation round: initBanner runs first so an updated showtime is used for the next
	 * postDelayed; the runnable reposts itself, so the chain continues until closeBanner clears
	 * the handler.
	 */
	private Runnable runnableAd = new Runnable() {
		@Override
		public void run() {
			initBanner();
			handler.postDelayed(this, showtime);
			rotationCount++;
		}
	};
	/**
	 * Holds only the most recently created web banner; each container's initAds1Banner call
	 * replaces it.
	 */
	private WebView webView = null;// 用于显示广告1网页
	boolean flag = false;

	public MyBanner(Activity activity, List<View> view_list,ImageView img) {
		list=view_list;
		mActivity=activity;
		item_del_img=img;
	}

	/**
	 * The first round runs one second after this call, later rounds every showtime milliseconds.
	 */
	public void startBanner() {
		handler.postDelayed(runnableAd, 1 * 1000);
	}
	public void closeBanner() {
		// Passing null drops every pending callback, both the rotation runnable and any staggered
		// per-container loads not yet run.
		handler.removeCallbacksAndMessages(null);
		hideBanner();
		removeView();
	}
	/**
	 * Restarts the timer chain and makes the containers and close image visible at once, before
	 * the next round loads an ad.
	 */
	public void resumeBanner() {
		startBanner();
		showBanner();
	}

	/**
	 * 设置广告容器的布局参数并转换为LinearLayout
	 */
	LinearLayout getLinearLayout(View view){
		// Reapplies a 320x50 dp, top-centered FrameLayout size on each call; a failure there is
		// only printed, but the cast below throws if the view is not a LinearLayout.
		try {
			//设置布局
			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(dip2px(mActivity, 320),
					dip2px(mActivity, 50));//设置宽高 
			params1.gravity = Gravity.TOP|Gravity.CENTER;//设置在顶部居中显示
			view.setLayoutParams(params1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (LinearLayout) view;
	}
	
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to nearest: at density 2.0, 320 dp gives 640.5 and
		// returns 640; at density 1.5, 50 dp gives 75.5 and returns 75.
		return (int) (dpValue * scale + 0.5f);
	}

	// remove all
	void removeView(){
		int size = list.size();
		for (int i = 0; i < size; i++) {
			LinearLayout lay =getLinearLayout(list.get(i));
			// WebView children are destroyed before removeAllViews detaches them, so their
			// resources are released rather than left with views that are no longer shown.
			for (int j = 0; j < lay.getChildCount(); j++) {
				if (lay.getChildAt(j) instanceof WebView) ((WebView) lay.getChildAt(j)).destroy();
			}
			lay.removeAllViews();
		}
	}
	//show/hide banner
	void setBannerVisbileOrHide(int visibility){
		int size = list.size();
		for (int i = 0; i < size; i++) {
			LinearLayout lay =getLinearLayout(list.get(i));
			lay.setVisibility(visibility);
		}
	}
	void showBanner() {
		item_del_img.setVisibility(View.VISIBLE);
		setBannerVisbileOrHide(View.VISIBLE);
		int size = list.size();
		// Only the first container's background changes, and only when the list is non-empty.
		if (size > 0) {
			getLinearLayout(list.get(0)).setBackgroundColor(mActivity.getResources().getColor(R.color.banner_bg));
		}
	}

	void hideBanner() {
		// INVISIBLE keeps the layout space of the image and the containers, unlike GONE.
		item_del_img.setVisibility(View.INVISIBLE);
		setBannerVisbileOrHide(View.INVISIBLE);
		int size = list.size();
		if (size > 0) {
			getLinearLayout(list.get(0)).setBackgroundColor(mActivity.getResources().getColor(R.color.banner_bg_gone));
		}
	}

	/**
	 * Banner广告显示
	 * 按配置的权重随机选择百度、百度X、QQ或广告1显示
	 */
	void initBanner() {
		// Any exception in parsing or dispatch is swallowed here, so a bad setting skips only this
		// round; runnableAd still reschedules afterward.
		try {
			int type = -1;// 0 百度 1百度X 2 QQ 3广告1
			// Every setting is read again on each round, so changed values take effect on the next
			// round without a restart.
			String ads_interval = SpUtils.getInstance(mActivity).getString("ads_interval", "");
			String ads_baidu = SpUtils.getInstance(mActivity).getString("ads_baidu",
					"");
			String ads_qq = SpUtils.getInstance(mActivity).getString("ads_qq","");
			String ads_1 = SpUtils.getInstance(mActivity).getString("ads_1","");//广告1
			String ads_baidux = SpUtils.getInstance(mActivity).getString("ads_baidux",
					"");
			// An empty ads_interval keeps the previous showtime, and a non-numeric one is ignored
			// the same way.
			if (ads_interval.length() > 0) {
				try {
					showtime= Integer.parseInt(ads_interval)*1000;
				} catch (Exception e) {
				}
			}
			String app_id_qq = "", ads_id_qq = "";// qq广告参数
			int show_qq = 0, num_qq = 0;// qq广告参数
			String app_id_baidu = "", ads_id_baidu = "";// baidu广告参数
			int show_baidu = 0, num_baidu = 0;// baidu广告参数
			int show_ads_1 = 0, num_ads_1 = 0,type_ads_1=0;// 广告1参数
			String ads_1_url="",ads_1_image_url="",ads_1_image_url_click = "";// 广告1参数
			String ads_id_baidux = "";// baidux广告参数
			int show_baidux = 0,show_play_baidux=0, num_baidux = 0;// baidux广告参数
			// Settings without a comma stay at zero and count as disabled; for ads_baidu and
			// ads_qq the fields are show flag, weight, app id and ad id, and fewer than four
			// fields throw into the outer catch.
			if (ads_baidu.contains(",")) {
				String[] arr = ads_baidu.split(",");
				show_baidu = Integer.parseInt(arr[0]);
				num_baidu = Integer.parseInt(arr[1]);
				app_id_baidu = arr[2];
				ads_id_baidu = arr[3];
			}
			// ads_baidux uses field 2 as a play flag and field 5 as the ad id, so it needs at
			// least six fields.
			if (ads_baidux.contains(",")) {
				String[] arr = ads_baidux.split(",");
				show_baidux = Integer.parseInt(arr[0]);
				num_baidux = Integer.parseInt(arr[1]);
				show_play_baidux = Integer.parseInt(arr[2]);
				ads_id_baidux = arr[5];
			}
			if (ads_qq.contains(",")) {
				String[] arr = ads_qq.split(",");
				show_qq = Integer.parseInt(arr[0]);
				num_qq = Integer.parseInt(arr[1]);
				app_id_qq = arr[2];
				ads_id_qq = arr[3];
			}
			// For ads_1, field 2 selects the form: 0 means field 3 is a page URL, any other value
			// means field 3 is an image URL and field 4 the click target.
			if (ads_1.contains(",")) {
				String[] arr = ads_1.split(",");
				show_ads_1 = Integer.parseInt(arr[0]);
				num_ads_1 = Integer.parseInt(arr[1]);
				type_ads_1= Integer.parseInt(arr[2]);
				if (type_ads_1==0) {
					ads_1_url=arr[3];
				}else {
					ads_1_image_url=arr[3];
					ads_1_image_url_click=arr[4];
				}
			}
			// This sum includes the weights of sources whose show flag is 0; it only gates the
			// round, and each branch below recomputes totalNum from the enabled sources.
			int totalNum = num_baidu + num_baidux+num_qq+num_ads_1;
			if (totalNum > 0) {
				// Containers are cleared before choosing, so when no source is chosen (type -1)
				// the round leaves them empty.
				removeView();
				// The branches cover every combination of positive show flags; all flags zero or
				// negative falls to type -1. Within a branch the enabled sources split 1..totalNum
				// in the fixed order baidu, baidux, qq, ads_1 by their weights.
				if (show_baidu > 0 && show_baidux == 0 && show_qq == 0&&show_ads_1==0) {
					type = 0;
				} else if (show_baidu > 0 && show_baidux > 0 && show_qq == 0&&show_ads_1==0) {
					totalNum = num_baidu + num_baidux;
					// With num_baidu 3 and num_baidux 2, draws 1 to 3 pick type 0 and draws 4 or 5
					// pick type 1, a 3:2 split.
					int randomNum = getRandomNum(totalNum);
					if (num_baidu > 0 && randomNum <= num_baidu)
						type = 0;
					else {
						type = 1;
					}
				}else if (show_baidu > 0 && show_baidux > 0 && show_qq > 0&&show_ads_1==0) {
					totalNum = num_baidu + num_baidux+num_qq;
					int randomNum = getRandomNum(totalNum);
					if (num_baidu > 0 && randomNum <= num_baidu)
						type = 0;
					else {
						if (num_baidu<randomNum&&randomNum<=(num_baidu + num_baidux)) {
							type = 1;
						}else {
							type=2;
						}
					}
				}else if (show_baidu > 0 && show_baidux > 0 && show_qq ==0&&show_ads_1>0) {
					totalNum = num_baidu + num_baidux+num_ads_1;
					int randomNum = getRandomNum(totalNum);
					if (num_baidu > 0 && randomNum <= num_baidu)
						type = 0;
					else {
						if (num_baidu<randomNum&&randomNum<=(num_baidu + num_baidux)) {
							type = 1;
						}else {
							type=3;
						}
					}
				}else if (show_baidu > 0 && show_baidux > 0 && show_qq > 0&&show_ads_1>0) {
					totalNum = num_baidu + num_baidux+num_qq+num_ads_1;
					int randomNum = getRandomNum(totalNum);
					if (num_baidu > 0 && randomNum <= num_baidu)
						type = 0;
					else {
						if (num_baidu<randomNum&&randomNum<=(num_baidu + num_baidux)) {
							type = 1;
						}else {
							// Example: weights 2, 1, 3, 4 give totalNum 10; draws 1-2 pick type 0,
							// 3 picks type 1, 4-6 pick type 2 and 7-10 pick type 3.
							if ((num_baidu + num_baidux)<randomNum&&randomNum<=(num_baidu + num_baidux+num_qq)) {
								type = 2;
							}else {
								type=3;
							}
						}
					}
				}else if (show_baidu > 0 && show_baidux ==0 && show_qq > 0&&show_ads_1==0) {
					totalNum = num_baidu + num_qq;
					int randomNum = getRandomNum(totalNum);
					if (num_baidu > 0 && randomNum <= num_baidu)
						type = 0;
					else {
						type=2;
					}
				}else if (show_baidu > 0 && show_baidux ==0&& show_qq > 0&&show_ads_1>0) {
					totalNum = num_baidu + num_qq+num_ads_1;
					int randomNum = getRandomNum(totalNum);
					if (num_baidu > 0 && randomNum <= num_baidu)
						type = 0;
					else {
						// Without baidux the qq band starts right after the baidu band: weights 1,
						// 1, 2 map draw 1 to type 0, 2 to type 2 and 3-4 to type 3.
						if (num_baidu<randomNum&&randomNum<=(num_baidu + num_qq)) {
							type = 2;
						}else {
							type=3;
						}
					}
				}else if (show_baidu > 0 && show_baidux ==0&& show_qq == 0 &&show_ads_1>0) {
					totalNum = num_baidu+num_ads_1;
					int randomNum = getRandomNum(totalNum);
					if (num_baidu > 0 && randomNum <= num_baidu)
						type = 0;
					else {
						type=3;
					}
				}else if (show_baidu ==0 && show_baidux > 0 && show_qq == 0&&show_ads_1==0) {
					// A single enabled source is chosen without a draw, whatever its weight, once
					// totalNum above was positive.
					type = 1;
				}else if (show_baidu ==0 && show_baidux > 0 && show_qq > 0&&show_ads_1==0) {
					totalNum = num_baidux + num_qq;
					int randomNum = getRandomNum(totalNum);
					if (num_baidux > 0 && randomNum <= num_baidux)
						type = 1;
					else {
						type=2;
					}
				}else if (show_baidu ==0 && show_baidux > 0 && show_qq ==0&&show_ads_1>0) {
					totalNum = num_baidux + num_ads_1;
					int randomNum = getRandomNum(totalNum);
					if (num_baidux > 0 && randomNum <= num_baidux)
						type = 1;
					else {
						type=3;
					}
				}else if (show_baidu ==0 && show_baidux > 0 && show_qq > 0&&show_ads_1>0) {
					totalNum = num_baidux + num_qq+num_ads_1;
					int randomNum = getRandomNum(totalNum);
					if (num_baidux > 0 && randomNum <= num_baidux)
						type = 1;
					else {
						if (randomNum>num_baidux&&randomNum<=(num_baidux + num_qq)) {
							type = 2;
						}else {
							type=3;
						}
					}
				}else if (show_baidu ==0 && show_baidux == 0 && show_qq > 0&&show_ads_1==0) {
					type = 2;
				}else if (show_baidu ==0 && show_baidux == 0 && show_qq >0&&show_ads_1>0) {
					totalNum = num_qq+num_ads_1;
					int randomNum = getRandomNum(totalNum);
					if (num_qq>0&&randomNum <= num_qq)
						type = 2;
					else {
						type=3;
					}
				}else if (show_baidu ==0 && show_baidux == 0 && show_qq ==0&&show_ads_1>0) {
					type = 3;
				} else {
					type = -1;
				}
				Log.e("====myBanner=", "===type===" + type);
				if (type == 0) {
					showBaiduBanner(app_id_baidu, ads_id_baidu);
				} else if (type == 1) {
					// This source loads only when its play flag is at least 1; otherwise nothing
					// refills the cleared containers this round.
					if (show_play_baidux>=1) {
						showBaiduXBanner(ads_id_baidux);
					}
				}else if (type == 2) {
					showQQBanner(app_id_qq, ads_id_qq);
				}else if (type == 3) {
					showAds1Banner(type_ads_1,ads_1_url,ads_1_image_url,ads_1_image_url_click);
				}
			}
		} catch (Exception e) {
		}
	}

	private int getRandomNum(int preSum) {
		// Math.random() lies in [0,1), so with preSum 5 the scaled value lies in [0,5), plus 1
		// lies in [1,6), and truncation yields 1..5.
		return (int) (Math.random() * preSum + 1);
	}

	private void showBaiduXBanner(String AppSec) throws Exception {
		for (int m = 0; m < list.size(); m++) {
			LinearLayout layout =getLinearLayout(list.get(m));
			// Container m loads m seconds after the round starts: the first at once, the second
			// after one second, and so on.
			handler.postDelayed(() -> initBaiduXBanner(layout,"",AppSec), m * 1000);
		}
	}
	private void showBaiduBanner(String AppSid,String AppSec) throws Exception {
		for (int m = 0; m < list.size(); m++) {
			LinearLayout layout =getLinearLayout(list.get(m));
			// Same staggered schedule as showBaiduXBanner, with the app id and ad id passed
			// through to the loader.
			handler.postDelayed(() -> initBaiduBanner(layout,AppSid,AppSec), m * 1000);
		}
	}

	private void showQQBanner(String AppSid,String AppSec) throws Exception {
		for (int m = 0; m < list.size(); m++) {
			LinearLayout layout = getLinearLayout(list.get(m));
			handler.postDelayed(() -> initQQBanner(layout,AppSid,AppSec), m * 1000);
		}
	}
	private void showAds1Banner(int type_ads_1,String url,String image_url,String click_url) throws Exception {
		for (int m = 0; m < list.size(); m++) {
			LinearLayout layout = getLinearLayout(list.get(m));
			handler.postDelayed(() -> {
				try {// 与在 initBanner 中调用时一样，出错不中断轮播
					initAds1Banner(layout,type_ads_1,url,image_url,click_url);
				} catch (Exception e) {
				}
			}, m * 1000);
		}
	}
	/**
	 * 百度广告初始化
	 * 
	 * @param view
	 */
	private void initBaiduBanner(LinearLayout view,String AppSid,String AppSec) {
		try {
			// The app id is registered on the SDK before the AdView is constructed with the ad id.
			AdView.setAppSid(mActivity, AppSid);
			AdSettings.setKey(new String[] { "baidu", "中 国 " });
			AdView adView = new AdView(mActivity, AppSec);
			// showBanner and hideBanner act on every container, so one container's success or
			// failure changes the visibility of all of them.
			adView.setListener(new AdViewListener() {
				@Override
				public void onAdSwitch() {
					Log.w("AdView", "onAdSwitch");
				}

				@Override
				public void onAdShow(JSONObject info) {
					// 广告已经渲染出来
					showBanner();
					Log.w("AdView", "onAdShow " + info.toString());
				}

				@Override
				public void onAdReady(AdView adView) {
					// 资源已经缓存完毕，还没有渲染出来
					Log.w("AdView", "onAdReady " + adView);
				}

				@Override
				public void onAdFailed(String reason) {
					// 请求广告失败
					Log.w("AdView", "onAdFailed " + reason);
					hideBanner();
				}

				@Override
				public void onAdClick(JSONObject info) {
					// 广告点击
					Log.w("AdView", "onAdClick " + info.toString());
				}
				@Override
				public void onAdClose(JSONObject info) {
				}
			});
			//设置布局
			FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(dip2px(mActivity, 320),
					dip2px(mActivity, 50));//设置宽高 
			params1.gravity = Gravity.TOP|Gravity.CENTER;//设置在顶部居中显示
			// The size and gravity match those getLinearLayout puts on the container, here applied
			// to the ad view itself.
			adView.setLayoutParams(params1);
			view.addView(adView);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * QQ广告初始化
	 */
	private void initQQBanner(LinearLayout view,String AppSid,String AppSec) {
		try {
			// The app id and ad id go straight into the BannerView constructor; its listener
			// toggles every container like the other loader does.
			BannerView bannerAD = new BannerView(mActivity, ADSize.BANNER, AppSid, AppSec);
			// 设置广告轮播时间，为0或30~120之间的数字，单位为s,0标识不自动轮播
			bannerAD.setRefresh(30);
			bannerAD.setADListener(new BannerADListener() {

				@Override
				public void onNoAD(int errorCode) {
					hideBanner();
					Log.w("BannerView", "onNoAD");
				}

				@Override
				public void onADReceiv() {
					showBanner();
					Log.w("BannerView", "onADReceiv");
				}

				@Override
				public void onADOpenOverlay() {
				}

				@Override
				public void onADLeftApplication() {
				}

				@Override
				public void onADExposure() {
				}

				@Override
				public void onADClosed() {
				}

				@Override
				public void onADCloseOverlay() {
				}

				@Override
				public void onADClicked() {
				}
			});
			// The view is attached before loadAD starts the request.
			view.addView(bannerAD);
			// 调用BannerView.loadAD()来启动广告拉取
			bannerAD.loadAD();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	// 百度X广告：只清空容器
	private void initBaiduXBanner(LinearLayout view,String AppSid,String AppSec) {
		// Only clears the container; no ad view is added for this source here.
		view.removeAllViews();
	}
	/**
	 * 广告1初始化：type_ads_1为0时显示网页，否则显示图片
	 */
	@JavascriptInterface
	@SuppressLint("SetJavaScriptEnabled")
	private void initAds1Banner(LinearLayout view,int type_ads_1,
			String url,
			String image_url,
			String click_url) {
		// Form 0 embeds a WebView for the page URL; any other value shows the image URL in an
		// ImageView that opens click_url when tapped.
		if (type_ads_1==0) {
			        // Built with the application context and stored in the shared webView field,
			        // which the page callback below reads.
			        webView = new WebView(mActivity.getApplicationContext());
			        webView.setHorizontalScrollBarEnabled(false);
			        webView.setVerticalScrollBarEnabled(false);
			        WebSettings webSettings=webView.getSettings(); 
					//如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
					//需要注意的是：凡是在安全性上忽略了web页面警告的应用程序 (即设置了setJavaScriptEnabled(true)的应用程序) 都可能会在某种程度上而蒙蒙受危险 
					webSettings.setJavaScriptEnabled(true);  
					webSettings.setBuiltInZoomControls(false);
					//支持插件
					webSettings.setPluginState(WebSettings.PluginState.ON);  

					webView.loadUrl(url);  
					// The name imagelistner must match the window.imagelistner call in the script
					// injected in onPageFinished.
					webView.addJavascriptInterface(new JavaScriptObject(mActivity.getApplicationContext()), "imagelistner"); 
					webView.setWebViewClient(new WebViewClient()
					{
						//页面加载完毕之后被调用，为网页中的iframe注册点击回调
						@Override
						public void onPageFinished(WebView view, String url) 
						{
							System.out.println("============111=======url=="+url);
							// After each page load every iframe gets a click handler that passes
							// its src to JavaScriptObject.openImage.
							webView.loadUrl("javascript:(function(){" +
									"var objs = document.getElementsByTagName(\"iframe\"); " +
									"for(var i=0;i<objs.length;i++) " +
									" {" +
									"    objs[i].onclick=function()" +
									"      {" +
									"          window.imagelistner.openImage(this.src);" +
									"      }" +
									
									"  }" +
									
									"})()");
						}
						
						@Override
						public boolean shouldOverrideUrlLoading(WebView view, String url) {
							System.out.println("===================url=="+url);
							Intent intent = new Intent(mActivity, CommonWebActivity.class);
							intent.putExtra("type",1);
							intent.putExtra("url", url);
							mActivity.startActivity(intent);
							// Returning true stops the WebView from navigating, so any link
							// followed inside the banner opens in CommonWebActivity instead, with
							// type 1 and the target URL.
							return true;
						}
					});
					
					// showBanner runs before the page finishes loading, so the containers appear
					// even if the page then fails.
					showBanner();
					FrameLayout.LayoutParams params=null;
					try {
						params= new FrameLayout.LayoutParams(dip2px(mActivity, 320),
								dip2px(mActivity, 50));
						params.gravity = Gravity.CENTER;
						// A failure adding the view is ignored, leaving that container visible but
						// empty.
						view.addView(webView, params);
					} catch (Exception e) {
					}
		}else {
			try {
				ImageView iv=new ImageView(mActivity.getApplicationContext());
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dip2px(mActivity, 320), dip2px(mActivity, 50));
				params.gravity = Gravity.CENTER;
				iv.setScaleType(ImageView.ScaleType.FIT_XY); 
				view.addView(iv, params);
				// The image is fetched asynchronously; the view is already attached and showBanner
				// runs without waiting for the load.
				Picasso.with(mActivity).load(image_url).into(iv);
				showBanner();
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity, CommonWebActivity.class);
						intent.putExtra("type", 1);
						intent.putExtra("url", click_url);
						mActivity.startActivity(intent);
					}
				});
			} catch (Exception e) {
			}
		}
		
	}
	//供网页调用的JavaScript接口，接收被点击元素的地址
	public class JavaScriptObject {
		Context mContxt;
		
		public JavaScriptObject(Context mContxt) {
			this.mContxt = mContxt;
		}
		
		@JavascriptInterface
		public void openImage(String img) 
		 {  
		   //点击网页上的iframe，执行这个函数并传递其src地址  
			System.out.println("============333=======img=="+img);
		 }  
	}
}
