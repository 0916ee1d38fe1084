/*
 * Robolectric tests for MyBanner filling a LinearLayout from comma-separated settings stored in
 * SpUtils under ads_baidu, ads_baidux, ads_qq and ads_1. The stub Baidu and Tencent views post a
 * no-ad answer to the main looper, so each rotation is followed by idling the looper before the
 * container's first child and visibility are checked. As the cases show, the second field acts as
 * a weight. For ads_1, a third field of 0 gives a web page, and 1 gives an image followed by its
 * page URL.
 */
package com.drabedex.android.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobads.AdView;
import com.drabedex.android.control.updater.SpUtils;
import com.qq.e.ads.banner.BannerView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import vendor.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class MyBannerTest {

	private static final String PAGE = "http://dl.vendor.example/app/page/index.html";
	private Activity activity;
	private LinearLayout container;
	private MyBanner banner;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		container = new LinearLayout(activity);
		activity.setContentView(container);
		banner = new MyBanner(activity, Arrays.<View>asList(container), new ImageView(activity));
	}

	/** Stores one setting alone, runs one rotation and returns what the container shows. */
	private View show(String key, String value) {
		// Blanking the other three keys leaves the given network as the only candidate, whatever
		// earlier calls stored.
		for (String k : new String[] { "ads_baidu", "ads_baidux", "ads_qq", "ads_1" }) {
			SpUtils.getInstance(activity).putString(k, k.equals(key) ? value : "");
		}
		banner.initBanner();
		// Runs the rotation's posted work and the stubs' posted no-ad callbacks before the child
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		return container.getChildAt(0);
	}

	private void assertOpensCommonWeb(String url) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(url, intent.getStringExtra("url"));
		assertEquals(1, intent.getIntExtra("type", 0));
	}

	@Test
	public void resumeStartsTheRotationAgainAndShowsTheBanner() {
		SpUtils.getInstance(activity).putString("ads_1", "1,5,0," + PAGE);
		// closeBanner hides the container; resumeBanner must show it again and put a page view
		// back within one virtual second.
		banner.closeBanner();
		assertEquals(View.INVISIBLE, container.getVisibility());
		banner.resumeBanner();
		assertEquals(View.VISIBLE, container.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(container.getChildAt(0) instanceof WebView);
	}

	@Test
	public void eachNetworkShowsWhenItIsTheOnlyOneOn() throws Exception {
		assertTrue(show("ads_baidu", "1,5,sid,place") instanceof AdView);
		assertEquals("Baidu's no ad hides the banner", View.INVISIBLE, container.getVisibility());
		container.setVisibility(View.VISIBLE);
		assertTrue(show("ads_qq", "1,5,app,pos") instanceof BannerView);
		assertEquals("QQ's no ad hides the banner", View.INVISIBLE, container.getVisibility());
		// This ads_baidux setting adds no view, so the container stays empty and getChildAt(0)
		// gives null.
		assertEquals(null, show("ads_baidux", "1,5,1,0,0,place"));

		ShadowWebView page = shadowOf((WebView) show("ads_1", "1,5,0," + PAGE));
		assertEquals(View.VISIBLE, container.getVisibility());
		assertEquals(PAGE, page.getLastLoadedUrl());
		// Finishing the page must load a javascript: URL that hooks images to the imagelistner
		// interface registered on the view.
		page.getWebViewClient().onPageFinished(null, PAGE);
		assertTrue(page.getLastLoadedUrl().contains("window.imagelistner.openImage(this.src)"));
		assertTrue(page.getJavascriptInterface("imagelistner") instanceof MyBanner.JavaScriptObject);
		// A link followed inside the ad opens CommonWebActivity instead of loading in the banner.
		page.getWebViewClient().shouldOverrideUrlLoading(null, "http://dl.vendor.example/link");
		assertOpensCommonWeb("http://dl.vendor.example/link");

		// Port 0 picks a free port. With the server as HTTP proxy, requests for dl.vendor.example
		// are answered from stubs/data.
		HttpServer server = VendorServer.start(0, new File("stubs/data"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			ImageView image = (ImageView) show("ads_1", "1,5,1,http://dl.vendor.example/app/img/banner.png," + PAGE);
			// The image loads off the main thread, so this waits up to about ten seconds, sleeping
			// and advancing the looper, until the drawable is set.
			for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			assertNotNull("Picasso filled the image", image.getDrawable());
			// Tapping the image opens the page URL that follows the image URL in the setting.
			image.performClick();
			assertOpensCommonWeb(PAGE);
		} finally {
			server.stop(0);
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}

	@Test
	public void aRotationLeavesTheMainThreadFree() {
		show("ads_qq", "1,5,app,pos");
		long start = System.nanoTime();
		// Only this second rotation is timed, and it must return within one second.
		show("ads_qq", "1,5,app,pos");
		assertTrue("the rotation held the main thread", System.nanoTime() - start < 1_000_000_000L);
	}

	@Test
	public void aNetworkWithWeightZeroIsNeverChosen() {
		// Baidu and the page ad have weight 0 and QQ has weight 5, so three rotations in a row
		// must all pick QQ.
		SpUtils.getInstance(activity).putString("ads_baidu", "1,0,sid,place");
		SpUtils.getInstance(activity).putString("ads_qq", "1,5,app,pos");
		SpUtils.getInstance(activity).putString("ads_1", "1,0,0," + PAGE);
		for (int i = 0; i < 3; i++) {
			banner.initBanner();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(container.getChildAt(0) instanceof BannerView);
		}
	}

	@Test
	public void emptyOrMalformedSettingsShowNothing() {
		// A view added beforehand must stay the first child in three cases: the setting is empty,
		// the weight is non-numeric, or an image is named without a page URL.
		View game = new View(activity);
		container.addView(game);
		assertEquals(game, show("ads_1", ""));
		assertEquals(game, show("ads_qq", "1,x,app,pos"));
		assertEquals(game, show("ads_1", "1,5,1,http://dl.vendor.example/only-image.png"));
	}
}
