/*
 * Static helpers shared by the app: cached asset fonts, dp to pixel conversion, zip extraction and
 * stream copying to files, bitmap downscaling to a byte budget, a network reachability probe, and
 * the choice between two location fixes. writeStream is the common copy step used by both zip
 * methods and by DownloadImageTask. I/O failures in the zip methods are logged, not thrown.
 */
package com.zenrenix.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Util {

	/**
	 * 120000 milliseconds, the age gap beyond which the newer fix wins outright.
	 */
	private static final int TWO_MINUTES = 1000 * 60 * 2;

	/**
	 * Shared by all callers on any thread; every access goes through the synchronized block in
	 * getTypeface.
	 */
	private static final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

	/**
	 * Loads each asset font once and returns the cached one afterwards; on failure it returns
	 * Typeface.DEFAULT without caching, so the next call tries the asset again.
	 */
	public static Typeface getTypeface(Context context, String name) {
		synchronized (typefaces) {
			Typeface typeface = typefaces.get(name);
			if (typeface == null) {
				try {
					typeface = Typeface.createFromAsset(context.getAssets(), name);
					typefaces.put(name, typeface);
				} catch (Exception e) {
					Log.e("Util getTypeface", name + " " + e.getMessage());
					return Typeface.DEFAULT;
				}
			}
			return typeface;
		}
	}

	/**
	 * Example: 8 dp at density 1.5 gives 12 px; the result is rounded to the nearest pixel.
	 */
	public static int dpToPx(int dp, Context context) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Writes only the first non-directory entry of the zipped asset, under fileName whatever the
	 * entry is called, then stops; a read error is logged and may leave a partial file.
	 */
	public static void copyDatabaseFromAssets(Context context, String zipAsset, String destinationDir, String fileName) {
		new File(destinationDir).mkdirs();
		ZipInputStream zis = null;
		try {
			zis = new ZipInputStream(context.getAssets().open(zipAsset));
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				if (!entry.isDirectory()) {
					writeStream(zis, new File(destinationDir, fileName));
					break;
				}
			}
		} catch (IOException e) {
			Log.e("Util copyDatabaseFromAssets", zipAsset + " " + e.getMessage());
		} finally {
			close(zis);
		}
	}

	/**
	 * Each entry lands at its name relative to destinationDir; an error stops the loop and keeps
	 * the files already written.
	 */
	public static void extractZip(Context context, String zipFile, String destinationDir) {
		ZipInputStream zis = null;
		try {
			zis = new ZipInputStream(new FileInputStream(zipFile));
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				File file = new File(destinationDir, entry.getName());
				if (entry.isDirectory()) {
					file.mkdirs();
				} else {
					writeStream(zis, file);
				}
			}
		} catch (IOException e) {
			Log.e("Util extractZip", zipFile + " " + e.getMessage());
		} finally {
			close(zis);
		}
	}

	/**
	 * Creates missing parent folders and overwrites an existing file; the output is always closed,
	 * but the input stays open for the caller, which is what lets the zip methods keep reading
	 * further entries.
	 */
	public static void writeStream(InputStream in, File file) throws IOException {
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			out.flush();
		} finally {
			out.close();
		}
	}

	private static void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Scales by the square root because byte size grows with area: a 1000 by 1000 bitmap of
	 * 4000000 bytes with maxBytes 1000000 gives ratio 0.5 and becomes 500 by 500. A small enough
	 * bitmap is returned as the same instance, and each side is at least 1.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int maxBytes) {
		int bytes = bitmap.getRowBytes() * bitmap.getHeight();
		if (bytes <= maxBytes) {
			return bitmap;
		}
		double ratio = Math.sqrt((double) maxBytes / bytes);
		int width = Math.max(1, (int) (bitmap.getWidth() * ratio));
		int height = Math.max(1, (int) (bitmap.getHeight() * ratio));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Opens a real HTTP connection with a 1500 ms connect timeout, so it blocks and must not run
	 * on the main thread, where Android rejects network calls; any IOException means offline.
	 */
	public static boolean isConnectingToInternet() {
		try {
			HttpURLConnection urlc = (HttpURLConnection) (new URL("http://google.com").openConnection());
			urlc.setRequestProperty("User-Agent", "Test");
			urlc.setRequestProperty("Connection", "close");
			urlc.setConnectTimeout(1500);
			urlc.connect();
			urlc.disconnect();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * A fix more than two minutes newer always wins and one more than two minutes older always
	 * loses; otherwise accuracy decides, lower accuracy values being better. Example: 30 s newer
	 * with accuracy 250 m against 20 m gives a delta of 230, which loses; with a delta of 150 it
	 * wins only if both fixes come from the same provider.
	 */
	public static boolean isBetterLocation(Location location, Location currentBestLocation) {
		if (currentBestLocation == null) {
			return true;
		}
		long timeDelta = location.getTime() - currentBestLocation.getTime();
		boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
		boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
		boolean isNewer = timeDelta > 0;
		if (isSignificantlyNewer) {
			return true;
		} else if (isSignificantlyOlder) {
			return false;
		}
		// The difference is truncated to whole metres, so a gain under one metre counts as equal.
		int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;
		boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());
		if (isMoreAccurate) {
			return true;
		} else if (isNewer && !isLessAccurate) {
			return true;
		} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
			return true;
		}
		return false;
	}

	/**
	 * Two null providers count as the same.
	 */
	private static boolean isSameProvider(String provider1, String provider2) {
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}
}
