/*
 * Lists saved bookmarks from the local database and lets the user delete flagged ones or open one
 * in the article reader. onCreate applies the night-mode preference, wires the buttons and starts
 * GetBookmarkListTask, which opens the DBAdapter off the UI thread, loads every row into
 * itemModelList and then builds the list adapter. The delete button reads the same db field the
 * task assigns. After confirmation it replaces itemModelList with the rows left once flagged ones
 * are removed. onDestroy closes that database if it was created.
 */
package com.belvovex.fitness.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.zalrira.android.adapter.NewBookmarkAdapter;
import com.zalrira.android.model.ItemModel;
import com.zalrira.android.model.ItemModelList;
import com.landevia.ssc.db.DBAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BookMark extends ListActivity
{

	ListView lv;

	SharedPreferences customSharedPreference;
	String nightmode;
	AlertDialog alert;

	ImageButton menu, back;
	LinearLayout background;
	int pos;

	Button delete;

	private List<ItemModel> itemModelList;
	DBAdapter db;
	NewBookmarkAdapter listAdapter;

	@Override
	protected void onListItemClick( ListView l, View v, int position, long id )
	{
		super.onListItemClick(l, v, position, id);
	    // The whole list is copied into an ArrayList because putParcelableArrayListExtra only
	    // accepts that type; the reader gets every bookmark plus the tapped index, so it can move
	    // between them.
	    ArrayList<ItemModel> items = new ArrayList<ItemModel>();
	        
	        for(int i=0; i<itemModelList.size(); i++){
	        	items.add(itemModelList.get(i));
	        }
	    
	       Bundle bundle = new Bundle();
	        bundle.putSerializable("position", position);
	        bundle.putSerializable("listSize", itemModelList.size());
	        // Category and subcategory are fixed strings here, whatever article was bookmarked.
	        bundle.putSerializable("category", "news");
	        bundle.putSerializable("subcategory", "business");

			Intent intent = new Intent(this, BookmarkArticle.class);
	        intent.putParcelableArrayListExtra("list", items);
			intent.putExtras(bundle);
			startActivity(intent);

	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{

		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The custom title must be requested before setContentView, while setFeatureInt has to
		// come after it, so these steps keep this order.
		boolean customTitleSupported = requestWindowFeature( Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.bookmark);

		if ( customTitleSupported )
		{
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.titlebar1);
		}

		customSharedPreference = getSharedPreferences("myCustomSharedPrefs",
			Activity.MODE_PRIVATE);
		// Any value other than "off", including unexpected ones, selects the black background and
		// the black row layout.
		nightmode = customSharedPreference.getString("nightmode", "off");

		menu = findViewById(R.id.menubutton);
		menu.setVisibility(View.GONE);
		background = findViewById(R.id.background_bookmark);

		if ( nightmode.equals("off") )
		{
			background.setBackgroundColor(Color.WHITE);
		}
		else
		{
			background.setBackgroundColor(Color.BLACK);
		}

		delete = findViewById(R.id.delete);

		delete.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick( View arg0 )
			{

				// db is only assigned inside GetBookmarkListTask.doInBackground, so it is null
				// until the load has started.
				if ( db == null || db.getCount() == 0 )
				{
					Toast.makeText(BookMark.this, "no article to delete", 2000)
							.show();
				}
				else
				{

					AlertDialog.Builder builder = new AlertDialog.Builder(
						BookMark.this);
					builder.setMessage(
						"Are you sure, you want to remove  bookmark?").setCancelable(false).setPositiveButton(
						"Yes", new DialogInterface.OnClickListener()
						{
							public void onClick( DialogInterface dialog,
																	 int id )
							{
								// Removes every row whose delete flag is "y" and returns the rows
								// that remain; building a new adapter on that list is how the
								// screen shows the result.
								itemModelList = db.deleteEntryWithCheckbox();

								if ( nightmode.equals("off") )
								{

									listAdapter = new NewBookmarkAdapter(
										BookMark.this,
										R.layout.news_item_bookmark,
										itemModelList);
								}
								else
								{

									listAdapter = new NewBookmarkAdapter(
										BookMark.this,
										R.layout.news_item_bookmark_black,
										itemModelList);
								}

								setListAdapter(listAdapter);

							}
						}).setNegativeButton("No",
						new DialogInterface.OnClickListener()
						{
							public void onClick( DialogInterface dialog,
																	 int id )
							{
								// alert is assigned before show(), so it is set whenever this
								// button can be clicked.
								alert.cancel();
							}
						});

					alert = builder.create();

					alert.show();

				}
			}
		});

		itemModelList = new ItemModelList();
		// itemModelList starts as an empty list, so it is never null before the task replaces it.
		new GetBookmarkListTask().execute();

		back = findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick( View arg0 )
			{

				finish();
			}
		});
	}

	@Override
	public void onDestroy()
	{

		super.onDestroy();
		if ( db != null )
		{
			// The null check covers leaving the screen before doInBackground has created the
			// adapter.
			db.close();
		}
	}

	/* (non-Javadoc)
	    * @see android.app.Activity#onResume()
	    */
	@Override
	public void onResume()
	{
		super.onResume();

		comScore.onEnterForeground();
	}

	/* (non-Javadoc)
	* @see android.app.Activity#onPause()
	*/
	@Override
	public void onPause()
	{
		super.onPause();

		comScore.onExitForeground();
	}

	private class GetBookmarkListTask extends AsyncTask
	{

		int count = 0;

		@Override
		protected void onPostExecute( Object result )
		{
			super.onPostExecute(result);
			// Runs on the UI thread after doInBackground; with no rows it only shows a toast, so
			// no list adapter is set.
			if ( itemModelList.size() == 0 )
			{

				Toast.makeText(BookMark.this, "No items available", 2000)
						.show();

			}
			else
			{
				try
				{

					if ( nightmode.equals("off") )
					{
						background.setBackgroundColor(Color.WHITE);

						listAdapter = new NewBookmarkAdapter(BookMark.this,
							R.layout.news_item_bookmark, itemModelList);

					}
					else
					{
						background.setBackgroundColor(Color.BLACK);

						listAdapter = new NewBookmarkAdapter(BookMark.this,
							R.layout.news_item_bookmark_black, itemModelList);
					}

					setListAdapter(listAdapter);

				}
				catch ( Exception e )
				{
					e.printStackTrace();
				}

			}


		}

		@Override
		protected Object doInBackground( Object... arg0 )
		{
			// Creating and opening the database here keeps disk work off the UI thread; the db
			// field is what the delete button later uses.
			db = new DBAdapter(BookMark.this);

			try
			{
				db.open();

			}
			catch ( SQLException e )
			{
				e.printStackTrace();
			}

			itemModelList = db.retriveAll();

			return null;
		}

	}
}
