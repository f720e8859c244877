// Stand-in for Google Play services analytics Tracker: sends nothing anywhere.
package com.google.android.gms.analytics;

import java.util.Map;

public final class Tracker {

	public void setScreenName(String screenName) {
	}

	public void send(Map<String, String> hit) {
	}
}
