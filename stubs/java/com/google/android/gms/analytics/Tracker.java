// Stand-in for Google Play services analytics Tracker: keeps every sent hit in a list (with the
// screen name set at the time under "&cd") and sends nothing anywhere.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Tracker {

	private final String trackingId;
	private final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public synchronized void send(Map<String, String> hit) {
		Map<String, String> copy = new HashMap<String, String>();
		if (screenName != null)
			copy.put("&cd", screenName);
		copy.putAll(hit);
		sentHits.add(copy);
	}

	/** For tests: the tracking id the tracker was made with. */
	public String getTrackingId() {
		return trackingId;
	}

	/** For tests: the hits sent so far, oldest first. */
	public synchronized List<Map<String, String>> getSentHits() {
		return new ArrayList<Map<String, String>>(sentHits);
	}
}
