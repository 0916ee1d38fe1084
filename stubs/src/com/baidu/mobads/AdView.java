// Stand-in for Baidu's ad SDK banner view: it reaches no ad network and answers "no ad" to its listener.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, String placeId) {
		super(context);
	}

	public static void setAppSid(Context context, String appSid) {
	}

	public void setListener(final AdViewListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdFailed("no ad");
			}
		});
	}
}
