/*
 * Prints instead of asserting, so it reports whatever the app does with the data served. The main
 * looper is advanced alongside real sleeps, so background work such as the settings fetch and
 * image loads can finish while main-thread callbacks run. A tapped banner's intent is followed
 * into CommonWebActivity by hand. Last, it reports whether downApp opened an app or queued
 * downloads.
 */
package com.mirira.learncolor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.drabedex.android.control.CommonWebActivity;
import com.drabedex.android.control.updater.SpUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The start (not a test): plays Android's part (launches UnityPlayerActivity and runs its looper) and Unity's
 * (showBannerStatic(), then downApp()), and prints what the app did. Run it as the README says, with the vendor
 * stand-in server reached through -Dhttp.proxyHost/-Dhttp.proxyPort.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		// Three real seconds for the start-up fetch to store the settings printed below.
		runLooper(3000);
		SpUtils sp = SpUtils.getInstance(activity);
		for (String key : new String[] { "ads_interval", "ads_baidu", "ads_qq", "ads_1", "ads_baidux" }) {
			System.out.println("setting " + key + " = " + sp.getString(key, ""));
		}

		UnityPlayerActivity.showBannerStatic();
		// One virtual second lets the first rotation run, and the next two real seconds give an
		// image load time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		runLooper(2000);
		// The banner container is the second child of the content frame.
		ViewGroup banner = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		System.out.println("banner: " + (banner.getVisibility() == View.VISIBLE ? "visible" : "hidden")
				+ ", " + banner.getChildCount() + " view(s)");
		for (int i = 0; i < banner.getChildCount(); i++) {
			View ad = banner.getChildAt(i);
			String what = ad instanceof WebView ? " page " + shadowOf((WebView) ad).getLastLoadedUrl()
					: ad instanceof ImageView ? " image loaded: " + (((ImageView) ad).getDrawable() != null) : "";
			System.out.println("  " + ad.getClass().getName() + what);
		}
		// performClick returns true only when a click listener ran, so a view without one is not
		// followed. The count check avoids reading an empty container.
		if (banner.getChildCount() > 0 && banner.getChildAt(0).performClick()) {
			// a tap on an image banner: Android starts the screen that the app asked for
			Intent web = shadowOf(activity).getNextStartedActivity();
			// Robolectric only records started intents, so the recorded one is used to build the
			// screen here.
			Activity screen = Robolectric.buildActivity(CommonWebActivity.class, web).setup().get();
			WebView page = screen.findViewById(R.id.common_webView);
			System.out.println("banner tap opened " + web.getComponent().getShortClassName() + " with page "
					+ shadowOf(page).getLastLoadedUrl());
		}

		activity.downApp();
		// Null when downApp started nothing, which is the download case.
		Intent opened = shadowOf(activity).getNextStartedActivity();
		DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		ShadowDownloadManager downloads = shadowOf(dm);
		if (opened != null) {
			System.out.println("downApp opened " + opened);
		}
		// Requests are numbered from 0 in order, so this walks them up to the first missing id.
		for (long id = 0; downloads.getRequest(id) != null; id++) {
			System.out.println("downApp queued " + shadowOf(downloads.getRequest(id)).getUri()
					+ " (" + shadowOf(downloads.getRequest(id)).getDescription() + ")");
		}
	}

	/**
	 * Sleeps and advances the virtual clock in 100 ms steps, keeping the two roughly aligned so
	 * posted work and background threads both progress.
	 */
	private static void runLooper(long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
