/*
 * Application that holds one Google Analytics tracker, created on first request from the fixed
 * tracking id.
 */
package com.zenrenix.app;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class ZenrenixApp extends Application {

	Tracker tracker;
	
	/**
	 * Synchronized, so concurrent first calls create only one tracker; later calls return that
	 * same tracker.
	 */
	public synchronized Tracker getTracker() {
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			tracker = analytics.newTracker("UA-XXXXXXXX-X");
		}
		return tracker;
	}
}
