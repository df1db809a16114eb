package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Stand-in for Google Analytics v2, which no package registry serves: it hands out trackers that
 * send nothing.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/**
	 * trackingId is ignored here, while the real library sends hits under that property.
	 */
	public Tracker getTracker(String trackingId) {
		return new Tracker();
	}
}
