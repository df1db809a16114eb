/*
 * Robolectric tests for the main feed screen TabWidget and for XMLParser, run against responses
 * served by the base class. They cover listing a feed with thumbnails, switching tabs and the
 * strip's scroll hints, and refresh. They also cover the offline and broken-feed message, the
 * one-time user log request, and how the parser trims and caps items. Each test serves its
 * responses before launching, and waits between an action and its checks because loading is
 * asynchronous.
 */
package com.belvovex.fitness.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.zalrira.android.model.ItemModel;
import com.zalrira.android.parser.XMLParser;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ServedAppTest {

	/**
	 * Shared prefix of the offline message; tests use startsWith because more text may follow.
	 */
	static final String NO_CONNECTION = "You need an active internet connection to use this service";

	@Test
	public void launchListsTheServedFeed() throws Exception {
		serve(HOME_FEED, feed("Walk daily", "Stretch well"));
		// A 3-pixel-wide image served at the first item's thumbnail address, so the width check
		// proves the row got the downloaded bitmap.
		serveImage("www.healthsite.example/thumbs/0.jpg", 3);
		TabWidget activity = launch();

		ListAdapter adapter = activity.getListAdapter();
		assertEquals(2, adapter.getCount());
		View row = adapter.getView(0, null, activity.getListView());
		assertEquals("Walk daily", text(row, R.id.title));
		assertEquals("Tue, 15 Dec 2026 10:00", text(row, R.id.publishedDate));
		// The row shows the description with a "......" tail appended.
		assertEquals("About Walk daily......", text(row, R.id.desc));
		final ImageView thumbnail = row.findViewById(R.id.thunbNail);
		waitUntil(() -> ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 3);
		assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fend)).getChildCount());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	@Config(qualifiers = "w120dp")
	public void eachTabFetchesItsFeedAndMarksItself() throws Exception {
		// tabs[i] pairs with feeds[i]; each feed's only item is titled with its file name, so the
		// first row tells which feed loaded.
		int[] tabs = {R.id.weight_gain, R.id.weight_loss, R.id.others_tv, R.id.diet_plans, R.id.healthy_eating, R.id.home_tv};
		String[] feeds = {"1309780782.xml", "1309780788.xml", "1295957442.xml", "1295957443.xml", "1295957441.xml", "excercise_fitness.xml"};
		for (String name : feeds) {
			serve("www.feeds.example/rss/health/mobile/" + name, feed(name));
		}
		TabWidget activity = launch();
		for (int i = 0; i < tabs.length; i++) {
			TextView tab = activity.findViewById(tabs[i]);
			tab.performClick();
			waitForLoad(activity);
			assertEquals(feeds[i], ((ItemModel) activity.getListAdapter().getItem(0)).getTitle());
			for (int other : tabs) {
				TextView t = activity.findViewById(other);
				// Only the selected tab has a background and black text; all others show white
				// text and no background.
				assertEquals(other == tabs[i], t.getBackground() != null);
				assertEquals(other == tabs[i] ? Color.BLACK : Color.WHITE, t.getCurrentTextColor());
			}
			// fend holds i + 2 children after tab i: one from launch plus one per click so far.
			assertEquals(i + 2, ((ViewGroup) activity.findViewById(R.id.fend)).getChildCount());
		}

		// The scroll hints: only "r" at the start of the strip, only "l" at its end. The touches land
		// below the tabs, so that the strip itself takes them.
		View strip = activity.findViewById(R.id.hsv);
		View l = activity.findViewById(R.id.l), r = activity.findViewById(R.id.r);
		// One pixel in from the start, so both hints should be showing.
		strip.scrollTo(1, 0);
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, strip.getHeight() + 10, 0));
		assertEquals(View.VISIBLE, l.getVisibility());
		assertEquals(View.VISIBLE, r.getVisibility());
		strip.scrollTo(0, 0);
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, strip.getHeight() + 10, 0));
		assertEquals(View.GONE, l.getVisibility());
		assertEquals(View.VISIBLE, r.getVisibility());
		// Lines others_tv's right edge up with the strip's visible right edge, the strip's end as
		// the checks below expect.
		strip.scrollTo(activity.findViewById(R.id.others_tv).getRight() - strip.getWidth(), 0);
		strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, strip.getHeight() + 10, 0));
		assertEquals(View.VISIBLE, l.getVisibility());
		assertEquals(View.GONE, r.getVisibility());
	}

	@Test
	public void refreshFetchesTheCurrentTabAgainAndClearsTheMessage() throws Exception {
		String weightGain = "www.feeds.example/rss/health/mobile/1309780782.xml";
		serve(HOME_FEED, feed("Home"));
		serve(weightGain, feed("Gain"));
		TabWidget activity = launch();
		activity.findViewById(R.id.weight_gain).performClick();
		waitForLoad(activity);
		TextView message = activity.findViewById(R.id.no_internet);
		// A stale message set by hand, which refresh has to clear.
		message.setText("old message");

		activity.findViewById(R.id.refresh).performClick();
		waitForLoad(activity);
		// Refresh fetches the current tab, weight gain, again and leaves the home feed at its
		// single launch fetch.
		assertEquals(2, count("GET", weightGain));
		assertEquals(1, count("GET", HOME_FEED));
		assertEquals("", message.getText().toString());
	}

	@Test
	public void withoutANetworkTheMessageShowsAndTheDialogCloses() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, so the screen shows the message and the server sees no request at
		// all.
		shadowOf(cm).setActiveNetworkInfo(null);
		serve(HOME_FEED, feed("Home"));
		TabWidget activity = launch();

		assertTrue(text(activity.getWindow().getDecorView(), R.id.no_internet).startsWith(NO_CONNECTION));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(activity.getListAdapter());
		assertEquals(0, server.requests().size());
	}

	@Test
	public void aMissingOrMalformedFeedShowsTheMessage() throws Exception {
		TabWidget activity = launch();
		assertTrue(text(activity.getWindow().getDecorView(), R.id.no_internet).startsWith(NO_CONNECTION));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// A truncated document has to fail the same way as a missing feed, with no adapter set.
		serve(HOME_FEED, "<rss><channel><item><title>cut off");
		activity.findViewById(R.id.refresh).performClick();
		waitForLoad(activity);
		assertTrue(text(activity.getWindow().getDecorView(), R.id.no_internet).startsWith(NO_CONNECTION));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(activity.getListAdapter());
	}

	@Test
	public void theUserLogIsAskedOnceAndItsAnswerKept() throws Exception {
		serve(HOME_FEED, feed("Home"));
		// The stored phone value is the answer from "#" on, trimmed, as the assertion below shows.
		serve("wap.userlog.example/log/userlog.jsp", "ok#98765");
		launch();
		assertEquals(1, count("GET", "wap.userlog.example/log/userlog.jsp"));
		assertEquals("#98765", RuntimeEnvironment.getApplication()
				.getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE).getString("phone", null).trim());

		// A second launch fetches the feed again but must not ask the user log a second time.
		launch();
		assertEquals(2, count("GET", HOME_FEED));
		assertEquals(1, count("GET", "wap.userlog.example/log/userlog.jsp"));
	}

	@Test
	public void welcomeHeadlinesAreTheTopNewsTitles() throws Exception {
		serve("feeds.newsfeed.example/topnews.jsp",
				"<rss><channel><item><title>First</title></item><item><title> Second </title></item></channel></rss>");
		List<ItemModel> items = XMLParser.parseForWelcome();
		assertEquals(2, items.size());
		assertEquals("First", items.get(0).getTitle());
		assertEquals("Second", items.get(1).getTitle());
	}

	@Test
	public void feedParsingKeepsFifteenItemsAndShortensLongDescriptions() throws Exception {
		// Sixteen served items plus one inserted at the front make seventeen, and the parser keeps
		// only the first 15.
		StringBuilder sb = new StringBuilder(feed("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16"));
		String longText = "x".repeat(150);
		sb.insert(sb.indexOf("<item>"), "<item><title>Plain</title><pubDate>d</pubDate><link>l</link>"
				+ "<description>" + longText + "</description><guid>no image</guid></item>");
		serve(HOME_FEED, sb.toString());
		List<ItemModel> items = XMLParser.parseCommonNews("http://" + HOME_FEED);

		assertEquals(15, items.size());
		ItemModel plain = items.get(0);
		assertEquals("", plain.getThumbNailPath());
		// A 150-character description is cut to its first 99 characters, with no tail added here.
		assertEquals(longText.substring(0, 99), plain.getDesc());
		// An item whose guid has no image keeps the guid text as body, an empty thumbnail and a
		// null body image.
		assertEquals("no image", plain.getBody());
		assertNull(plain.getBodyImage());
		ItemModel first = items.get(1);
		assertEquals("http://www.healthsite.example/thumbs/0.jpg", first.getThumbNailPath());
		assertEquals("http://www.healthsite.example/images/0.jpg", first.getBodyImage());
		// The first served item yields both image addresses and keeps its HTML body markup
		// unchanged.
		assertEquals("<p>Body of <b>1</b></p>", first.getBody());
		assertNotNull(first.getLink());
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
