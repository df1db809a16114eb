package com.comscore.analytics;

/**
 * Stand-in for comScore's audience measurement library, which no package registry serves: it
 * counts nothing and sends nothing.
 */
public class comScore {

	public static void onEnterForeground() {
	}

	public static void onExitForeground() {
	}
}
