/*
 * Shows one article at a time out of a list that arrives as a Parcelable extra. onCreate wires the
 * views and reads the list and start index. showItem then fills every view from list[position] and
 * sets which paging buttons work. onClick moves position and calls showItem again, or saves the
 * current article through DBAdapter. The view fields are package-visible so BookmarkArticle and
 * the tests can reach them.
 */
package com.belvovex.fitness.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevia.ssc.db.DBAdapter;
import com.zalrira.android.model.ItemModel;
import com.zalrira.imageloader.ImageLoader;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Shows one article of the list that the caller hands in ("list" and "position"), pages to the
 * next and previous article, and saves the shown one as a bookmark.
 */
public class NewsOPenNew extends Activity implements View.OnClickListener
{

	/**
	 * Parcelled copy of the caller's list; position indexes it and is kept within 0..size-1 by
	 * showItem and onClick.
	 */
	ArrayList<ItemModel> list;
	int position;

	TextView title, publishedDate, body;
	ImageView bodyImage;
	Button previous, next, save;
	ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView; its result says whether the
		// custom title layout may be set afterwards.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.news_open);
		if (customTitleSupported)
		{
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar1);
		}
		findViewById(R.id.menubutton).setVisibility(View.GONE);
		findViewById(R.id.back).setOnClickListener(this);

		title = findViewById(R.id.title);
		publishedDate = findViewById(R.id.publishedDate);
		body = findViewById(R.id.body);
		bodyImage = findViewById(R.id.bodyImage);
		previous = findViewById(R.id.previous);
		previous.setOnClickListener(this);
		next = findViewById(R.id.next);
		next.setOnClickListener(this);
		save = findViewById(R.id.save);
		save.setOnClickListener(this);

		imageLoader = new ImageLoader(this);
		list = getIntent().getParcelableArrayListExtra("list");
		// Without a position extra the first article is shown.
		position = getIntent().getIntExtra("position", 0);
		showItem();
	}

	void showItem()
	{
		ItemModel item = list.get(position);
		title.setText(item.getTitle());
		// Drops the seconds-and-zone tail, so "... 10:00:00 GMT" becomes "... 10:00"; other zones
		// or nonzero seconds are left untouched.
		publishedDate.setText(item.getPublishDate().replace(":00 GMT", ""));
		body.setText(Html.fromHtml(item.getBody()));
		imageLoader.DisplayImage(item.getBodyImage(), bodyImage);
		// Paging stops at both ends of the list.
		previous.setEnabled(position > 0);
		// With a single article both buttons end up disabled, since 0 is both the first and the
		// last index.
		next.setEnabled(position < list.size() - 1);
	}

	@Override
	public void onClick(View v)
	{
		// The bounds checks repeat the enabled state, so a click cannot move position outside the
		// list.
		if (v == next && position < list.size() - 1)
		{
			position++;
			showItem();
		}
		else if (v == previous && position > 0)
		{
			position--;
			showItem();
		}
		else if (v == save)
		{
			saveBookmark(list.get(position));
		}
		else if (v.getId() == R.id.back)
		{
			finish();
		}
	}

	/**
	 * Saves item unless a bookmark with its title is already there.
	 */
	void saveBookmark(ItemModel item)
	{
		DBAdapter db = new DBAdapter(this);
		try
		{
			db.open();
		}
		catch (SQLException e)
		{
			e.printStackTrace();
		}
		String message;
		// The title is the duplicate key: saving the same title again shows the already-bookmarked
		// message and inserts nothing, as BookmarksTest checks.
		if (db.isAvailable(item.getTitle()) > 0)
		{
			message = "Article already bookmarked";
		}
		else if (db.insertRow(item.getTitle(), item.getPublishDate(), item.getBody(), item.getBodyImage()))
		{
			message = "Article saved";
		}
		else
		{
			message = "The article could not be saved";
		}
		db.close();
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
