// Stand-in for the Google Play services ads PublisherInterstitialAd: no ad ever loads
// (isLoaded() stays false, show() does nothing).
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

public final class PublisherInterstitialAd {

	public PublisherInterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAppEventListener(AppEventListener listener) {
	}

	/** No ad is fetched. */
	public void loadAd(PublisherAdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	/** Nothing is loaded, so nothing is shown. */
	public void show() {
	}
}
