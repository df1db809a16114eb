/*
 * Checks the main screen's menu and each screen it leads to, in Robolectric: the toggle, the menu
 * entries, night mode, the about link, sharing, registration and the store-or-browser links. Each
 * test launches a fresh TabWidget and reads the intent it started from its shadow. Through
 * openFromMenu, it builds the target screen from that intent. The app's preference file, read
 * through prefs, carries the registration and night-mode state between the screens and the
 * assertions.
 */
package com.belvovex.fitness.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The menu and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends ServedAppTest {

	@Test
	public void theMenuTogglesAndOpensEachScreen() throws Exception {
		// performClick fires even on a view that is GONE, so the entries below are clicked while
		// the menu is hidden.
		TabWidget main = launch();
		View menu = main.findViewById(R.id.menu_top);
		main.findViewById(R.id.menubutton).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		main.findViewById(R.id.menubutton).performClick();
		assertEquals(View.GONE, menu.getVisibility());

		// These are parallel arrays: clicking entries[i] must start screens[i]. For example,
		// R.id.register starts RegisterActivity because isregistered is still unset. Each
		// getNextStartedActivity consumes its intent, so every pass sees only its own.
		int[] entries = {R.id.bookmarked, R.id.settings, R.id.shareapp, R.id.register, R.id.more_apps_menu};
		Class<?>[] screens = {BookMark.class, Settings.class, ShareApplication.class, RegisterActivity.class, MoreApps.class};
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}

		// Once isregistered is true, the same entry only shows a toast, so no intent is left to
		// read.
		prefs().edit().putBoolean("isregistered", true).commit();
		main.findViewById(R.id.register).performClick();
		assertEquals("You are already registered", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void settingsSwitchNightModeAndOpenAbout() throws Exception {
		// Each click flips the stored nightmode string, so two clicks give "on" and then "off".
		Settings settings = openFromMenu(R.id.settings, Settings.class);
		settings.nightmode.performClick();
		assertEquals("on", prefs().getString("nightmode", null));
		settings.nightmode.performClick();
		assertEquals("off", prefs().getString("nightmode", null));
		settings.findViewById(R.id.about).performClick();
		assertEquals(AboutUs.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutShowsATappableLinkAndCloses() throws Exception {
		Settings settings = openFromMenu(R.id.settings, Settings.class);
		settings.findViewById(R.id.about).performClick();
		// AboutUs is built from the intent Settings started, so it gets exactly what real
		// navigation would pass it.
		AboutUs about = Robolectric.buildActivity(AboutUs.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		TextView text = about.findViewById(R.id.aboutText);
		// The cast and links[0] require the text to be a Spanned with at least one URLSpan. The
		// LinkMovementMethod is what lets a tap on that span open it.
		URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
		assertEquals("http://www.wellnessportal.example/", links[0].getURL());
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
		about.close.performClick();
		assertTrue(about.isFinishing());
	}

	@Test
	public void shareOffersTheStoreLink() throws Exception {
		ShareApplication share = openFromMenu(R.id.shareapp, ShareApplication.class);
		// ShareApplication starts a chooser that wraps the ACTION_SEND intent under EXTRA_INTENT,
		// then finishes itself. Only the end of the text is pinned, so the wording before the
		// store link may change.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("https://play.google.com/store/apps/details?id=com.belvovex.fitness.android.activity"));
		assertTrue(share.isFinishing());
	}

	@Test
	public void registerRefusesAnEmptyFieldThenStoresTheUser() throws Exception {
		RegisterActivity register = openFromMenu(R.id.register, RegisterActivity.class);
		// With the email empty, submit must show a toast, keep the screen open and store nothing.
		// Once both fields are filled, the values land under name and email.
		register.name.setText("Asha");
		register.findViewById(R.id.submit).performClick();
		assertEquals("Please enter your name and e-mail", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());
		assertFalse(prefs().getBoolean("isregistered", false));

		register.email.setText("asha@mail.example");
		register.findViewById(R.id.submit).performClick();
		assertTrue(prefs().getBoolean("isregistered", false));
		assertEquals("Asha", prefs().getString("name", null));
		assertEquals("asha@mail.example", prefs().getString("email", null));
		assertTrue(register.isFinishing());
	}

	@Test
	public void moreAppsOpensTheStoreOrElseTheBrowser() throws Exception {
		String browserLink = "https://play.google.com/store/search?q=pub:Belvovex";
		// By default Robolectric records any started intent, so the market: link comes first.
		// withOnlyABrowserFor then leaves that link without a handler, so a fresh MoreApps must
		// fall back to the https link and finish.
		assertEquals("market://search?q=pub:Belvovex", openedBy(openFromMenu(R.id.more_apps_menu, MoreApps.class)));
		withOnlyABrowserFor(browserLink);
		MoreApps moreApps = openFromMenu(R.id.more_apps_menu, MoreApps.class);
		assertEquals(browserLink, openedBy(moreApps));
		assertTrue(moreApps.isFinishing());
	}

	@Test
	public void theCrossBannerOpensTheHindiEditionOrElseTheBrowser() throws Exception {
		String browserLink = "https://play.google.com/store/apps/details?id=com.belvovex.fitness.hindi.android.activity";
		TabWidget main = launch();
		// One activity serves both clicks and sees the resolver change made between them.
		main.cross.performClick();
		assertEquals("market://details?id=com.belvovex.fitness.hindi.android.activity", openedBy(main));
		withOnlyABrowserFor(browserLink);
		main.cross.performClick();
		assertEquals(browserLink, openedBy(main));
	}

	/** Starts the screen as the main screen's menu entry does. */
	static <T extends Activity> T openFromMenu(int entry, Class<T> screen) throws Exception {
		// Each call launches its own TabWidget and waits for its feed. setup() takes the target
		// screen through create, start and resume.
		TabWidget main = launch();
		main.findViewById(entry).performClick();
		return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static SharedPreferences prefs() {
		// Reads the app's preference file by its name. Any other name would open an empty file,
		// and every lookup would return its default.
		return RuntimeEnvironment.getApplication().getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE);
	}

	static String openedBy(Activity activity) {
		// Consumes the next started intent and returns its data URI as a string. If nothing was
		// started, it throws NullPointerException.
		return shadowOf(activity).getNextStartedActivity().getDataString();
	}

	/** No store app: only a browser opens link. */
	static void withOnlyABrowserFor(String link) {
		Application app = RuntimeEnvironment.getApplication();
		// With checkActivities on, starting an intent that no activity resolves fails. The fake
		// browser is registered for ACTION_VIEW on exactly this link, so the market: intents stay
		// unresolved.
		shadowOf(app).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser.example";
		browser.activityInfo.name = "browser.example.Browser";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
	}
}
