/*
 * Gives each test a fresh loopback web server whose files live in a temporary folder laid out as
 * host/path, so serve and serveImage decide what the app downloads. The TemporaryFolder rule wraps
 * the @Before and @After methods, so the folder exists before the server starts and is deleted
 * only after it stops. launch builds TabWidget and runs the main looper through waitUntil until a
 * list or the no-internet text appears. count then queries the server's request log.
 */
package com.belvovex.fitness.android.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import stubs.WebServer;

/**
 * Base of the tests that run the app against the stubs/ web server on port 80, serving what each
 * test puts into its own folder.
 */
public abstract class ServedAppTest {

	static final String HOME_FEED = "www.feeds.example/rss/health/mobile/excercise_fitness.xml";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	WebServer server;

	@Before
	public void startServer() throws Exception {
		server = new WebServer(folder.getRoot(), 80);
		server.start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	void serve(String hostPath, String content) throws Exception {
		File file = new File(folder.getRoot(), hostPath);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
	}

	/** Serves a PNG image of width x 2 pixels. */
	void serveImage(String hostPath, int width) throws Exception {
		File file = new File(folder.getRoot(), hostPath);
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(width, 2, BufferedImage.TYPE_INT_RGB), "png", file);
	}

	/**
	 * Builds one RSS item per title. Item i gets pubDate minute i, link a<i>, a thumbnail <i>.jpg
	 * in the description, and an img plus a body in the guid. For example, feed("Home") gives one
	 * item at 10:00:00 with link a0. Fewer than ten titles keep each minute one digit.
	 */
	static String feed(String... titles) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\"?><rss><channel>");
		for (int i = 0; i < titles.length; i++) {
			sb.append("<item><title>").append(titles[i]).append("</title>")
					.append("<pubDate>Tue, 15 Dec 2026 10:0").append(i).append(":00 GMT</pubDate>")
					.append("<link>http://www.healthsite.example/a").append(i).append("</link>")
					.append("<description><![CDATA[<img src=\"http://www.healthsite.example/thumbs/").append(i)
					.append(".jpg\">About ").append(titles[i]).append("]]></description>")
					.append("<guid><![CDATA[<img class=\"pic\" src=\"/images/").append(i)
					.append(".jpg\" alt=\"Diet\" /><p>Body of <b>").append(titles[i]).append("</b></p>]]></guid></item>");
		}
		return sb.append("</channel></rss>").toString();
	}

	/** Runs the main looper until condition holds, for ten seconds at most. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// Each pass idles the main looper so that results posted from background threads get to
		// run. The final idle and check turn a timeout into an assertion failure rather than a
		// silent return.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Launches the main screen and waits until its first feed has loaded or failed. */
	static TabWidget launch() throws InterruptedException {
		TabWidget activity = Robolectric.buildActivity(TabWidget.class).setup().get();
		waitForLoad(activity);
		return activity;
	}

	static void waitForLoad(final TabWidget activity) throws InterruptedException {
		// Either the adapter is set after a successful load, or the no_internet text is filled
		// after a failure. A load that does neither fails the wait.
		waitUntil(() -> activity.getListAdapter() != null
				|| ((TextView) activity.findViewById(R.id.no_internet)).length() > 0);
	}

	long count(String method, String hostPath) {
		// Host and path are matched as one joined string, so hostPath is written without a scheme,
		// as HOME_FEED is.
		return server.requests().stream().filter(r -> r.method.equals(method) && (r.host + r.path).equals(hostPath)).count();
	}
}
