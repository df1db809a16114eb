/*
 * Opens a GET connection and hands back its body stream only when the status is 200.
 */
package com.zalrira.android.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET helper for the feed parsers.
 */
public class ConnectionUtil {

	/**
	 * Opens urlString and returns the body of an HTTP 200 answer; any other answer throws.
	 */
	public static InputStream openHttpConnection(String urlString) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(urlString).openConnection();
		connection.setRequestMethod("GET");
		connection.setInstanceFollowRedirects(true);
		// getResponseCode sends the request, and redirects are followed before this status is
		// read.
		int responseCode = connection.getResponseCode();
		if (responseCode != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException("HTTP " + responseCode + " for " + urlString);
		}
		// The caller owns the returned stream and has to close it.
		return connection.getInputStream();
	}
}
