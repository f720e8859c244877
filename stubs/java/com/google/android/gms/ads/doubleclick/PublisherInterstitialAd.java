// Stand-in for the Google Play services ads PublisherInterstitialAd: no ad ever loads
// (isLoaded() stays false, show() does nothing); it keeps the unit id, listener and last request.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

public final class PublisherInterstitialAd {

	private String adUnitId;
	private AppEventListener appEventListener;
	private PublisherAdRequest lastRequest;

	public PublisherInterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	public void setAppEventListener(AppEventListener listener) {
		appEventListener = listener;
	}

	public AppEventListener getAppEventListener() {
		return appEventListener;
	}

	/** Remembers the request; no ad is fetched. */
	public void loadAd(PublisherAdRequest request) {
		lastRequest = request;
	}

	public boolean isLoaded() {
		return false;
	}

	/** Nothing is loaded, so nothing is shown. */
	public void show() {
	}

	/** For tests: the request last passed to loadAd, or null. */
	public PublisherAdRequest getLastRequest() {
		return lastRequest;
	}

	/** For tests: delivers an app event to the listener, as an ad's creative would. */
	public void sendAppEvent(String name, String data) {
		if (appEventListener != null)
			appEventListener.onAppEvent(name, data);
	}
}
