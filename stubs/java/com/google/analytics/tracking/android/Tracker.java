package com.google.analytics.tracking.android;

/**
 * Stand-in for Google Analytics v2's tracker: every hit is dropped.
 */
public class Tracker {

	public void sendView(String appScreen) {
	}

	public void sendEvent(String category, String action, String label, Long value) {
	}

	public void sendTiming(String category, long intervalInMilliseconds, String name, String label) {
	}

	public void close() {
	}
}
