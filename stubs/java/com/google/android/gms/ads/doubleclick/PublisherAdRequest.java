// Stand-in for Google Play services ads PublisherAdRequest: holds the network extras of an ad
// request.
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.ArrayList;
import java.util.List;

public final class PublisherAdRequest {

	private final List<AdMobExtras> networkExtras;

	private PublisherAdRequest(List<AdMobExtras> networkExtras) {
		this.networkExtras = networkExtras;
	}

	/** For tests: the extras added to the request, in order. */
	public List<AdMobExtras> getNetworkExtras() {
		return new ArrayList<AdMobExtras>(networkExtras);
	}

	public static final class Builder {

		private final List<AdMobExtras> networkExtras = new ArrayList<AdMobExtras>();

		public Builder addNetworkExtras(AdMobExtras extras) {
			networkExtras.add(extras);
			return this;
		}

		public PublisherAdRequest build() {
			return new PublisherAdRequest(new ArrayList<AdMobExtras>(networkExtras));
		}
	}
}
