/*
 * Checks that launching the main screen stores a push id through the GCMRegistrar stub, and that
 * the registration task posts that id to the push server once. The POSTs are counted from the base
 * class's request log. launch waits only for the feed, while start also waits until mRegisterTask
 * is null, so a POST can only be counted after start.
 */
package com.belvovex.fitness.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push registration on start. */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest extends ServedAppTest {

	static final String REGISTER = "push.fitness.example/gcm/register.php";

	final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void anIdIsKeptThenPostedToTheServerOnce() throws Exception {
		// The first launch stores an id but posts nothing yet. start launches again, and its task
		// sends regId=<id> as the only POST. A third launch sees the on-server flag and starts no
		// task.
		serve(HOME_FEED, feed("Home"));
		launch();
		String id = GCMRegistrar.getRegistrationId(app);
		assertFalse(id.isEmpty());
		assertEquals(0, count("POST", REGISTER));

		start();
		assertEquals(1, count("POST", REGISTER));
		assertEquals("regId=" + id, server.requests().stream().filter(r -> r.method.equals("POST")).findFirst().get().body);
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));

		assertNull(launch().mRegisterTask);
		assertEquals(1, count("POST", REGISTER));
		assertEquals(id, GCMRegistrar.getRegistrationId(app));
	}

	@Test
	public void withNoServerTheIdIsDroppedAndLaterRegisteredAnew() throws Exception {
		// With the server stopped, the POST fails and the id is cleared, so the next launch
		// registers a different one.
		server.stop();
		launch();
		String id = GCMRegistrar.getRegistrationId(app);
		start();
		assertEquals("", GCMRegistrar.getRegistrationId(app));
		launch();
		String next = GCMRegistrar.getRegistrationId(app);
		assertFalse(next.isEmpty());
		assertNotEquals(id, next);
	}

	@Test
	public void unregisterDropsAKeptId() throws Exception {
		TabWidget main = launch();
		assertFalse(GCMRegistrar.getRegistrationId(app).isEmpty());
		main.unregisterGCM(app);
		waitUntil(() -> main.mRegisterTask == null);
		assertEquals("", GCMRegistrar.getRegistrationId(app));
	}

	/** Launches the app and waits for its push registration task. */
	static TabWidget start() throws InterruptedException {
		TabWidget main = launch();
		waitUntil(() -> main.mRegisterTask == null);
		return main;
	}
}
