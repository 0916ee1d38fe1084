/*
 * Robolectric tests for UnityPlayerActivity and Unity3dADSDK. On start the activity fetches and
 * stores the banner settings and this app's download. showBannerStatic and hideBannerStatic drive
 * the banner on the content frame's second child, and recreating the activity stops the old
 * banner. downApp opens an installed game, or else queues a download.
 */
package com.mirira.learncolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drabedex.android.control.Unity3dADSDK;
import com.drabedex.android.control.updater.SpUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import vendor.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

	private static final String PAGE = "http://dl.vendor.example/app/page/index.html";

	@Test
	public void startStoresTheBannerSettingsAndTheDownloadOfThisApp() throws Exception {
		// The server answers requests for dl.vendor.example from files under stubs/data, reached
		// as the HTTP proxy.
		HttpServer server = VendorServer.start(0, new File("stubs/data"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// Clearing the static url field lets the loop below tell when this start has filled it
		// again.
		Field url = UnityPlayerActivity.class.getDeclaredField("url");
		url.setAccessible(true);
		url.set(null, null);
		try {
			UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
			SpUtils sp = SpUtils.getInstance(activity);
			// Waits up to about ten seconds, draining main-thread callbacks, until url is set and
			// ads_baidux is non-empty.
			for (int i = 0; i < 100 && (url.get(null) == null || sp.getString("ads_baidux", "").isEmpty()); i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// Expected values are those in the JSON served from stubs/data, each stored as text.
			assertEquals("15", sp.getString("ads_interval", ""));
			assertEquals("1,2,demo_app_sid,demo_place_id", sp.getString("ads_baidu", ""));
			assertEquals("1,3,1101152570,9079537218417626401", sp.getString("ads_qq", ""));
			assertEquals("1,5,1,http://dl.vendor.example/app/img/banner.png," + PAGE, sp.getString("ads_1", ""));
			assertEquals("0,0,0,0,0,0", sp.getString("ads_baidux", ""));

			// downApp uses the fetched download URL and description. Nothing is installed, so it
			// queues request 0.
			activity.downApp();
			DownloadManager.Request request = downloads(activity).getRequest(0);
			assertEquals("http://dl.vendor.example/app/apk/learncolor-game-1.0.apk",
					shadowOf(request).getUri().toString());
			assertEquals("66781", shadowOf(request).getDescription());
		} finally {
			server.stop(0);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void showThenHideTheBanner() throws Exception {
		// With no other setting stored, this page ad is the only candidate.
		SpUtils.getInstance(RuntimeEnvironment.getApplication()).putString("ads_1", "1,5,0," + PAGE);
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		ViewGroup banner = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);

		UnityPlayerActivity.showBannerStatic();
		// One virtual second is enough for the first rotation to put the page in.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(PAGE, shadowOf((WebView) banner.getChildAt(0)).getLastLoadedUrl());

		UnityPlayerActivity.hideBannerStatic();
		// After 30 virtual seconds the container must still be gone and empty, so hiding also
		// stopped the rotation.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(0, banner.getChildCount());
	}

	@Test
	public void recreatingTheScreenStopsTheOldScreensRotation() {
		SpUtils.getInstance(RuntimeEnvironment.getApplication()).putString("ads_1", "1,5,0," + PAGE);
		ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		ViewGroup old = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(1);
		UnityPlayerActivity.showBannerStatic();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, old.getChildCount());

		// recreate destroys this activity and builds a new one. The old container must then be
		// emptied and stay empty.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("the old screen's rotation stopped", 0, old.getChildCount());
	}

	@Test
	public void downAppOpensAnInstalledGameElseDownloadsIt() {
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		String game = "com.mirira.learncolor.game";
		// No launchable activity is registered for the package yet, so the call queues the URL and
		// starts nothing.
		Unity3dADSDK.downApp(activity, "7", "http://dl.vendor.example/game.apk", game);
		assertEquals("http://dl.vendor.example/game.apk",
				shadowOf(downloads(activity).getRequest(0)).getUri().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());

		ComponentName main = new ComponentName(game, game + ".Main");
		// Registering an activity with a MAIN/LAUNCHER filter gives the package a launch intent.
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
		Unity3dADSDK.downApp(activity, "7", "http://dl.vendor.example/game.apk", game);
		assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
		// Still one request: the installed game is opened, not downloaded again.
		assertEquals(1, downloads(activity).getRequestCount());
	}

	/**
	 * Shadow of the system DownloadManager, which records enqueued requests.
	 */
	private static ShadowDownloadManager downloads(Context context) {
		return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
	}
}
