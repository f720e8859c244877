/*
 * Hands a URL to the system DownloadManager, which saves the file in the public Downloads folder
 * under the URL's last path segment and shows a notification while running and after completion.
 */
package com.zenrenix.app.entities;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownloadCityPackage {

	private Context context;

	public DownloadCityPackage(Context context) {
		this.context = context;
	}

	/**
	 * Call before download: if the service is missing, download would fail on enqueue with a null
	 * manager.
	 */
	public static boolean isDownloadManagerAvailable(Context context) {
		return context.getSystemService(Context.DOWNLOAD_SERVICE) != null;
	}

	public void download(String url) {
		Uri uri = Uri.parse(url);
		String fileName = uri.getLastPathSegment();
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle(fileName);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		manager.enqueue(request);
	}
}
