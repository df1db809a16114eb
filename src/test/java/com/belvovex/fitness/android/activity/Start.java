/*
 * Runs the app against the sample feed folder and prints the main screen instead of asserting.
 * main starts the web server, has JUnit run mainScreen under Robolectric, stops the server, and
 * exits with 0 only when the run succeeded. mainScreen launches TabWidget through the shared
 * helper. It prints the date, the banner count and the no-internet text, then one line per list
 * row.
 */
package com.belvovex.fitness.android.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import stubs.WebServer;

/**
 * The start, not a test: serves the sample feed in stubs/feeds from the stubs/ web server on port
 * 80, launches TabWidget in Robolectric and prints what the main screen lists.
 * Run it with `mvn -q test-compile exec:exec`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) throws Exception {
		WebServer server = new WebServer(new File("stubs/feeds"), 80);
		server.start();
		Result result = new JUnitCore().run(Start.class);
		server.stop();
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void mainScreen() throws Exception {
		TabWidget main = ServedAppTest.launch();
		System.out.println("Date: " + MainScreenTest.text(main.getWindow().getDecorView(), R.id.date));
		System.out.println("Banners: " + ((ViewGroup) main.findViewById(R.id.fend)).getChildCount());
		System.out.println("Message: " + MainScreenTest.text(main.getWindow().getDecorView(), R.id.no_internet));
		ListAdapter adapter = main.getListAdapter();
		// This is the bitmap of zalrira_sun_icon. Each row is waited on until its thumbnail holds
		// another bitmap, so the printed size is that of the loaded image. A thumbnail that never
		// changes fails the run with a timeout.
		Bitmap stub = ((BitmapDrawable) main.getDrawable(R.drawable.zalrira_sun_icon)).getBitmap();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, main.getListView());
			ImageView thumbnail = row.findViewById(R.id.thunbNail);
			ServedAppTest.waitUntil(() -> ((BitmapDrawable) thumbnail.getDrawable()).getBitmap() != stub);
			Bitmap image = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
			System.out.println("* " + MainScreenTest.text(row, R.id.title) + " | " + MainScreenTest.text(row, R.id.publishedDate)
					+ " | " + MainScreenTest.text(row, R.id.desc)
					+ " | thumbnail " + image.getWidth() + "x" + image.getHeight());
		}
	}
}
