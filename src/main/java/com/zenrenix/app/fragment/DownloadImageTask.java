/*
 * Background task that, for each of four home lists held in Splash, takes the first entry, finds
 * the first quoted src value in its text, downloads that picture relative to url and writes it
 * into the app's files folder as "<name>_<lang>.jpg". A picture is skipped when its file exists
 * and the stored title for that list and language is unchanged, unless forceDownload is set. When
 * at least one picture was written, onPostExecute broadcasts the WEATHER intent with rang 0 on the
 * UI thread.
 */
package com.zenrenix.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.zenrenix.app.Splash;
import com.zenrenix.app.ZenrenixActivity;
import com.zenrenix.app.entities.News;
import com.zenrenix.app.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadImageTask extends AsyncTask<Void, Void, Boolean> {

	Context ctx;
	Boolean forceDownload;
	String url;
	String lang;

	public DownloadImageTask(Context ctx, Boolean forceDownload) {
		this.ctx = ctx;
		this.forceDownload = forceDownload;
	}

	public DownloadImageTask(Context ctx, Boolean forceDownload, String url, String lang) {
		this.ctx = ctx;
		this.forceDownload = forceDownload;
		this.url = url;
		this.lang = lang;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		SharedPreferences sharedPrefs = ZenrenixActivity.getPreferences(ctx);
		boolean saved = false;
		// "|=" rather than "||" so all four lists are processed even after one has saved.
		saved |= saveHomeImage(sharedPrefs, Splash.offorsListe, "offersHome", "titleOffers_", lang);
		saved |= saveHomeImage(sharedPrefs, Splash.newsListe, "newsHome", "titleNews_", lang);
		saved |= saveHomeImage(sharedPrefs, Splash.islamicTravelListe, "islamicHome", "titleIslamic_", lang);
		saved |= saveHomeImage(sharedPrefs, Splash.getInspiredListe, "inspiredHome", "titleInspired_", lang);
		return saved;
	}

	@Override
	protected void onPostExecute(Boolean saved) {
		super.onPostExecute(saved);
		// Unboxes the result of doInBackground, which is never null here.
		if (saved) {
			Intent broadcastIntent = new Intent("com.zenrenix.app.WEATHER");
			broadcastIntent.putExtra("servicesComplite", true);
			broadcastIntent.putExtra("isInitialized", true);
			broadcastIntent.putExtra("rang", 0);
			ctx.sendBroadcast(broadcastIntent);
		}
	}

	private boolean saveHomeImage(SharedPreferences sharedPrefs, List<News> list, String fileName, String titleKey,
			String langue) {
		if (list == null || list.isEmpty()) {
			return false;
		}
		News first = list.get(0);
		String title = first.getTitle();
		String imageUrl = firstImage(first.getText());
		if (imageUrl == null) {
			return false;
		}
		File file = new File(ctx.getFilesDir(), fileName + "_" + langue + ".jpg");
		// Example: if "newsHome_en.jpg" exists and "titleNews_en" already equals the first news
		// title, nothing is downloaded and this list counts as not saved.
		if (!forceDownload && file.exists() && title != null
				&& title.equals(sharedPrefs.getString(titleKey + langue, null))) {
			return false;
		}
		try {
			InputStream in = new URL(new URL(url), imageUrl).openStream();
			try {
				Util.writeStream(in, file);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e("DownloadImageTask", imageUrl + " " + e.getMessage());
			return false;
		}
		// The title is stored only after a complete write, so a failed download is retried on the
		// next run.
		sharedPrefs.edit().putString(titleKey + langue, title).commit();
		return true;
	}

	/**
	 * Looks from the first "src=" onwards and takes the first double-quoted text; returns null
	 * when there is no "src=" or no quoted text after it.
	 */
	private static String firstImage(String text) {
		if (text == null || !text.contains("src=")) {
			return null;
		}
		Matcher matcher = Pattern.compile("\"(.+?)\"").matcher(text.substring(text.indexOf("src=")));
		if (!matcher.find()) {
			return null;
		}
		// Example: src="img\/a b.jpg" gives "img/a%20b.jpg": spaces become %20 and backslashes are
		// dropped.
		return matcher.group(1).replace(" ", "%20").replace("\\", "");
	}
}
