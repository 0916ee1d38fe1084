/*
 * Robolectric tests for CommonWebActivity launched with a url extra and type 1. They check the
 * page load and the WebView settings, a progress dialog shown until the page finishes, the back
 * button and back key, and downloads handed to another app. Robolectric's WebView loads nothing,
 * so the tests read what it recorded and call its client and listeners directly.
 */
package com.drabedex.android.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.mirira.learncolor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

	private static final String PAGE = "http://dl.vendor.example/app/page/index.html";
	private CommonWebActivity activity;
	private WebView webView;

	@Before
	public void setUp() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
				.putExtra("url", PAGE).putExtra("type", 1);
		// setup() runs create, start and resume, so the load and the dialog have already happened
		// when each test begins.
		activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
		webView = activity.findViewById(R.id.common_webView);
	}

	@Test
	public void showsThePageWithAProgressDialogUntilItHasLoaded() {
		assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertTrue(webView.getSettings().supportZoom());
		assertTrue(webView.getSettings().getAllowFileAccess());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Calling the client's onPageFinished by hand is how the test finishes the load; the
		// activity must then close the dialog.
		shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		activity.findViewById(R.id.common_web_back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theBackKeyGoesBackInThePageElseClosesTheScreen() {
		ShadowWebView page = shadowOf(webView);
		page.setCanGoBack(true);
		// Returning true means the activity consumed the key: with history available it goes back
		// one page and stays open.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, page.getGoBackInvocations());
		assertFalse(activity.isFinishing());

		page.setCanGoBack(false);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The goBack count stays at 1, so without history the key closes the screen instead of
		// navigating.
		assertEquals(1, page.getGoBackInvocations());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aDownloadInThePageGoesToTheSystem() {
		// The listener gets the URL with an empty user agent and disposition. The activity must
		// pass it on as an ACTION_VIEW intent, which Robolectric records rather than starts.
		shadowOf(webView).getDownloadListener()
				.onDownloadStart("http://dl.vendor.example/game.apk", "", "", "application/vnd.android.package-archive", 10);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://dl.vendor.example/game.apk", view.getDataString());
	}
}
