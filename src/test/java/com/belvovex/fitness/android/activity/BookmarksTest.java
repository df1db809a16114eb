/*
 * Robolectric tests that drive the article screen, the bookmark list and the bookmark article end
 * to end. They check results through views, toasts and a DBAdapter opened on the test application.
 * launchBookmarks waits for BookMark to settle, since its list is filled by an AsyncTask.
 */
package com.belvovex.fitness.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.landevia.ssc.db.DBAdapter;
import com.zalrira.android.model.ItemModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Reading an article, saving it, and the bookmark list. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest extends ServedAppTest {

	@Test
	public void anArticleOpensFromTheListPagesAndIsSavedOnce() throws Exception {
		serve(HOME_FEED, feed("First", "Second"));
		TabWidget main = launch();
		// Clicks the second row (position 1), so the article opens on "Second", the last item,
		// with next disabled.
		main.getListView().performItemClick(null, 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsOPenNew.class.getName(), intent.getComponent().getClassName());
		// The started intent is replayed into a new activity because Robolectric records started
		// activities without launching them.
		NewsOPenNew article = Robolectric.buildActivity(NewsOPenNew.class, intent).setup().get();

		assertEquals("Second", article.title.getText().toString());
		assertFalse(article.next.isEnabled());
		article.previous.performClick();
		assertEquals("First", article.title.getText().toString());
		assertEquals("Tue, 15 Dec 2026 10:00", article.publishedDate.getText().toString());
		assertEquals("Body of First", article.body.getText().toString().trim());
		assertFalse(article.previous.isEnabled());
		// Next then previous lands back on First, checking that paging both ways returns to the
		// same item before saving.
		article.next.performClick();
		article.previous.performClick();

		article.save.performClick();
		assertEquals("Article saved", ShadowToast.getTextOfLatestToast());
		// The second save of the same title must not insert; the database keeps a single row.
		article.save.performClick();
		assertEquals("Article already bookmarked", ShadowToast.getTextOfLatestToast());
		List<ItemModel> saved = openDb().retriveAll();
		assertEquals(1, saved.size());
		assertEquals("First", saved.get(0).getTitle());
		// The saved image address is the body image of the first served item.
		assertEquals("http://www.healthsite.example/images/0.jpg", saved.get(0).getBodyImage());
	}

	@Test
	public void withNothingSavedTheListAndDeleteSaySo() throws Exception {
		BookMark bookmarks = launchBookmarks();
		assertEquals("No items available", ShadowToast.getTextOfLatestToast());
		bookmarks.delete.performClick();
		assertEquals("no article to delete", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteBeforeTheListHasLoadedSaysThereIsNothingToDelete() throws Exception {
		List<Runnable> load = new ArrayList<Runnable>();
		// Queued AsyncTask work is held in load and never run, so BookMark has no adapter yet when
		// delete is clicked.
		ShadowPausedAsyncTask.overrideExecutor(load::add);
		BookMark bookmarks = Robolectric.buildActivity(BookMark.class).setup().get();
		bookmarks.delete.performClick();
		assertEquals("no article to delete", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deleteRemovesTheCheckedBookmarksOnly() throws Exception {
		DBAdapter db = openDb();
		db.insertRow("Keep", "Mon, 14 Dec 2026 09:00:00 GMT", "<p>kept</p>", null);
		db.insertRow("Drop", "Mon, 14 Dec 2026 10:00:00 GMT", "<p>dropped</p>", null);
		BookMark bookmarks = launchBookmarks();
		ListAdapter adapter = bookmarks.getListAdapter();
		assertEquals(2, adapter.getCount());
		View drop = adapter.getView(1, null, bookmarks.getListView());
		assertEquals("Mon, 14 Dec 2026 10:00", ((TextView) drop.findViewById(R.id.publishedDate)).getText().toString());
		// Checking the box marks Drop in the database through the adapter's listener; Keep stays
		// unmarked.
		drop.findViewById(R.id.checkbox).performClick();

		bookmarks.delete.performClick();
		// Delete asks for confirmation; the positive button carries it out, and idling the main
		// looper lets the list refresh.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, bookmarks.getListAdapter().getCount());
		assertEquals("Keep", ((ItemModel) bookmarks.getListAdapter().getItem(0)).getTitle());
		// The database row count has to fall too, not just the list.
		assertEquals(1, openDb().getCount());
	}

	@Test
	public void nightModeListsOnBlack() throws Exception {
		// Set before launch so the bookmark screen starts in night mode.
		RuntimeEnvironment.getApplication().getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE)
				.edit().putString("nightmode", "on").commit();
		openDb().insertRow("Night", "Mon, 14 Dec 2026 09:00:00 GMT", "<p>dark</p>", null);
		BookMark bookmarks = launchBookmarks();
		assertEquals(Color.BLACK, ((ColorDrawable) bookmarks.background.getBackground()).getColor());
		View row = bookmarks.getListAdapter().getView(0, null, bookmarks.getListView());
		// Rows as well as the screen background have to be black.
		assertEquals(Color.BLACK, ((ColorDrawable) row.getBackground()).getColor());
	}

	@Test
	public void aTappedBookmarkShowsThatArticle() throws Exception {
		openDb().insertRow("Saved one", "Mon, 14 Dec 2026 09:00:00 GMT", "<p>Saved text</p>", null);
		BookMark bookmarks = launchBookmarks();
		bookmarks.getListView().performItemClick(null, 0, 0);
		Intent intent = shadowOf(bookmarks).getNextStartedActivity();
		BookmarkArticle article = Robolectric.buildActivity(BookmarkArticle.class, intent).setup().get();
		assertEquals("Saved one", article.title.getText().toString());
		assertEquals("Saved text", article.body.getText().toString().trim());
		// The bookmark list opens BookmarkArticle, whose save button is hidden.
		assertEquals(View.GONE, article.save.getVisibility());
	}

	static DBAdapter openDb() throws Exception {
		return new DBAdapter(RuntimeEnvironment.getApplication()).open();
	}

	static BookMark launchBookmarks() throws Exception {
		BookMark bookmarks = Robolectric.buildActivity(BookMark.class).setup().get();
		// Either outcome ends the wait: an adapter with saved rows, or the empty-list toast.
		waitUntil(() -> bookmarks.getListAdapter() != null || ShadowToast.getLatestToast() != null);
		return bookmarks;
	}
}
