/*
 * Each get() call starts a new thread that reads the whole response body, decodes it as UTF-8 and
 * posts it to the main thread, so the callback may touch views. Connecting and reading each time
 * out after 10 seconds. On any exception the trace is printed and the callback is not called,
 * including an error status that makes getInputStream throw.
 */
package com.drabedex.android.control;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求：在子线程中 GET 地址，成功后在主线程回调返回的内容
 */
public class HttpUtils {

	public interface HttpCallback {
		void onSuccess(String data);
	}

	public void get(final String url, final HttpCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10 * 1000);
					conn.setReadTimeout(10 * 1000);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					try (InputStream in = conn.getInputStream()) {
						byte[] buf = new byte[4096];
						for (int n; (n = in.read(buf)) != -1;) {
							out.write(buf, 0, n);
						}
					} finally {
						// Runs whether the read succeeded or threw, releasing the connection
						// before decoding.
						conn.disconnect();
					}
					final String data = out.toString("UTF-8");
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(data);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
