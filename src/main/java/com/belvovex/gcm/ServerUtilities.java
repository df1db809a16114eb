/*
 * Sends a device's push registration id to the app server as a form POST and retries on any
 * failure. register URL-encodes the id into the body and loops over post. post throws on anything
 * but HTTP 200, so only a successful post reaches GCMRegistrar.setRegisteredOnServer. There is no
 * other shared state.
 */
package com.belvovex.gcm;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Talks to the app server that keeps the devices' push registration ids.
 */
public final class ServerUtilities {

	public static final String SERVER_URL = "http://push.fitness.example/gcm/register.php";

	private static final String TAG = "ServerUtilities";
	private static final int MAX_ATTEMPTS = 3;
	private static final long BACKOFF_MILLI_SECONDS = 200;

	private ServerUtilities() {
	}

	/**
	 * Posts regId to the app server, trying a few times with a doubling pause. On an HTTP 200 the id
	 * is marked as on the server and true is returned.
	 */
	public static boolean register(Context context, String regId) {
		// The pause doubles after each failed try: 200 ms after the first, 400 ms after the
		// second, and none after the third, which breaks out.
		long backoff = BACKOFF_MILLI_SECONDS;
		for (int attempt = 1; attempt <= MAX_ATTEMPTS; attempt++) {
			try {
				post(SERVER_URL, "regId=" + URLEncoder.encode(regId, "UTF-8"));
				GCMRegistrar.setRegisteredOnServer(context, true);
				return true;
			} catch (Exception e) {
				Log.e(TAG, "Failed to register on attempt " + attempt, e);
				if (attempt == MAX_ATTEMPTS) {
					break;
				}
				try {
					Thread.sleep(backoff);
				} catch (InterruptedException ie) {
					// Restores the interrupt flag so the caller can see it, and gives up without
					// further tries.
					Thread.currentThread().interrupt();
					return false;
				}
				backoff *= 2;
			}
		}
		return false;
	}

	private static void post(String endpoint, String body) throws Exception {
		byte[] bytes = body.getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Fixed-length mode declares the byte count up front, so it takes bytes.length rather
			// than body.length().
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new Exception("Post failed with error code " + status);
			}
		} finally {
			// disconnect runs on success and on a failed status alike, since the throw passes
			// through finally.
			conn.disconnect();
		}
	}
}
