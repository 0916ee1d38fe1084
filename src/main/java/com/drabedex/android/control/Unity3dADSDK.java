/*
 * If the package manager can launch the given package, that app is started and nothing is
 * downloaded. Otherwise the URL is queued with the system DownloadManager, with appDownNum as the
 * download's description and default settings for the rest.
 */
package com.drabedex.android.control;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 游戏下载：已安装则打开，否则用系统 DownloadManager 下载安装包
 */
public class Unity3dADSDK {

	public static void downApp(Activity activity, String appDownNum, String url, String packageName) {
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (launch != null) {
			activity.startActivity(launch);
			return;
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setDescription(appDownNum);
		DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		dm.enqueue(request);
	}
}
