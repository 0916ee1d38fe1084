/*
 * Shows a web page in a WebView: the URL comes from the launching intent, JavaScript, zoom and
 * file access are turned on, and a loading dialog stays up until a page finishes. onCreate wires
 * views, settings and listeners in that order. The back key steps back through the WebView history
 * before closing the screen, and downloads are handed to whatever app can view the link's URI.
 */
package com.drabedex.android.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirira.learncolor.R;

public class CommonWebActivity extends Activity {

	private WebView myView = null;
	Context mContext;
	private String url = "http://p.you.video.sina.com.cn/swf/quotePlayer20100721_V4_4_39_0.swf?autoPlay=1&as=0&vid=72844448";
	private ProgressDialog pd = null;
	ImageView back_img;
	TextView tv_title;
	int type = 0;
	Button btn_ok;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_web_activity);
		mContext = this;
		// Must run before setViews and setListeners, which both dereference myView and back_img.
		findViews();
		setViews();
		setListeners();
	}

	public void findViews() {
		myView = findViewById(R.id.common_webView);
		back_img = findViewById(R.id.common_web_back);
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	public void setViews() {
		// Both values come from the launching intent; a missing url extra yields null, which
		// replaces the field's default.
		type = getIntent().getIntExtra("type", 0);
		url = getIntent().getStringExtra("url");
		if (myView != null) {
			WebSettings webSettings = myView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setSupportZoom(true);
			webSettings.setAllowFileAccess(true);
			webSettings.setBuiltInZoomControls(true);

			// Dismisses the loading dialog when any page finishes; the isShowing check makes later
			// finishes, such as after the reload below, do nothing.
			myView.setWebViewClient(new WebViewClient() {
				public void onPageFinished(WebView view, String url) {
					if (pd != null && pd.isShowing()) {
						pd.dismiss();
					}
				}
			});
			myView.setDownloadListener(new MyWebViewDownLoadListener());
			myView.loadUrl(url);
			pd = new ProgressDialog(this);
			pd.setMessage("正在加载中...");
			pd.show();
			myView.reload();
		}
		back_img.setVisibility(View.VISIBLE);
		if (tv_title != null) {
			tv_title.setVisibility(View.VISIBLE);
			tv_title.setText("");
		}
	}

	public void setListeners() {
		back_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backView();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is handled here; when it finishes the activity it still falls through
		// to the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 当webview不是处于第一页面时，返回上一个页面
			if (myView.canGoBack()) {
				myView.goBack();
				return true;
			} else {
				// 当webview处于第一页面时,直接关闭页面
				backView();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**************
	 * 返回前一页
	 *************/
	void backView() {
		finish();
	}

	private class MyWebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {
			// Nothing is downloaded here; an ACTION_VIEW intent lets another app open the URI.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

}
