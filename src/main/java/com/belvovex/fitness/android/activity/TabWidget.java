/*
 * Activity that shows a list of feed articles for one of six category tabs, with a pop-up menu,
 * ads, analytics and push registration around it. Each tab method highlights its tab, stores the
 * tab key in id and the feed address in url, clears the list and starts a fresh GetFeedListTask.
 * That task checks the connection on a background thread, logs the device once per install and
 * parses url into fetchedItemModelList. It then installs the list adapter or shows a no-connection
 * message on the UI thread. id is read again by the refresh button, by the task to name its timing
 * category, and onListItemClick reads the lists the task filled.
 */
package com.belvovex.fitness.android.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.comscore.analytics.comScore;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.google.android.gcm.GCMRegistrar;
import com.zalrira.android.adapter.NewAdapter;
import com.zalrira.android.internet.WaitForInternetCallback;
import com.zalrira.android.model.ItemModel;
import com.zalrira.android.parser.XMLParser;
import com.zalrira.android.util.LoadAds;
import com.belvovex.gcm.ServerUtilities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Tab clicks and menu clicks all come back to onClick in this activity; the refresh button, cross
 * button and scroll strip have their own anonymous listeners.
 */
public class TabWidget extends GenericListActivity implements View.OnClickListener
{


	/**
	 * itemModelList is assigned only in onPostExecute, where it is made to reference the freshly
	 * parsed list that the adapter shows.
	 */
	private NewAdapter listAdapter;
	private List<ItemModel> itemModelList;
	RelativeLayout cross;

	/**
	 * Written by doInBackground on the background thread and read on the UI thread after
	 * onPostExecute; it stays null until the first feed parses.
	 */
	private List<ItemModel> fetchedItemModelList = null;

	private ProgressDialog progressDialog;

	ImageView leftHint, rightHint, handle;
	TextView home, weight_gain, diet_basics, diet_plans,
			healthy_eating, no_internet, PF;

	ImageButton menu_back;

	/**
	 * Each tab method overwrites this before starting a task, and doInBackground reads it when it
	 * runs, so it always holds the feed of the last tab chosen.
	 */
	String url = "http://www.feeds.example/rss/health/mobile/excercise_fitness.xml";
	/**
	 * Tab key used by refresh and by the timing category; onCreate reads it from the intent, but
	 * homeAdapter replaces it with "home" right after.
	 */
	String id;

	HorizontalScrollView myHsv;

	Handler handler;

	LinearLayout menu_layout;

	TextView shareApp, more_apps_menu, register, setting, bookmark;

	ImageView menu_button;

	boolean isRegistered;

	/**
	 * Holds the running GCM task; each task's onPostExecute sets it back to null.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;

	/**
	 * Filled by callUserLog from the server reply and saved by savePreferences; stays empty if the
	 * request fails.
	 */
	String phone = "";

	SharedPreferences customSharedPreference;

	RelativeLayout adViewlayout;
	
	/**
	 * The same account id is used here in onCreate and again each time trackPage rebuilds the
	 * tracker.
	 */
	String ZALRIRA_ANALATICS_ACCOUNT = "UA-XXXXXXXX-X";
	private GoogleAnalytics mGaInstance;
	private Tracker mGaTracker;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The tracker must exist before onStart, which sends a view through it.
		mGaInstance = GoogleAnalytics.getInstance(this);
		mGaTracker = mGaInstance.getTracker(ZALRIRA_ANALATICS_ACCOUNT);
		
		GAServiceManager.getInstance().setDispatchPeriod(10);

		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, or
		// the custom title bar is not applied.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.view_with_bar);
		if (customTitleSupported)
		{
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebar1);
		}
		adViewlayout = findViewById(R.id.fend);
		LoadAds.getAdmobAds(this, adViewlayout);
		
		
		// initWidget must run before the touch listener and homeAdapter below, which both use the
		// views it looks up.
		initWidget();
		
		TextView date=findViewById(R.id.date);
		
	    // Keeps the first 11 characters of the locale-formatted time with commas removed; a
	    // shorter string would throw StringIndexOutOfBoundsException here.
	    date.setText(Calendar.getInstance().getTime().toLocaleString().replace(",", "").substring(0, 11));
		
		
		id = getIntent().getStringExtra("id");

		// Show the left/right scroll hints depending on the tab strip's scroll position
		myHsv.setOnTouchListener(new View.OnTouchListener()
		{

			public boolean onTouch(View v, MotionEvent event)
			{

				int scrollX = v.getScrollX();
				int scrollY = v.getScrollY();

				int clientWidth = myHsv.getWidth();

				// Right edge of the visible area in content coordinates: with a width of 480 and
				// scrollX of 120 this is 600.
				int scrollViewWidth = clientWidth + myHsv.getScrollX();

				// The strip counts as scrolled to its end when diet_basics's right edge equals
				// that visible edge, e.g. 600 - 600 == 0.
				boolean atRightEnd = diet_basics.getRight()- scrollViewWidth == 0;

				if (scrollX == 0 && scrollY == 0)
				{
					leftHint.setVisibility(ImageView.GONE);
					rightHint.setVisibility(ImageView.VISIBLE);
				}
				else if (atRightEnd)
				{
					rightHint.setVisibility(ImageView.GONE);
					leftHint.setVisibility(ImageView.VISIBLE);
				}
				else
				{
					rightHint.setVisibility(ImageView.VISIBLE);
					leftHint.setVisibility(ImageView.VISIBLE);
				}

				// Returning false leaves the event to the scroll view, so the strip still scrolls.
				return false;
			}
		});
		homeAdapter();

		try
		{
			// Any failure in push registration is swallowed so the screen still loads.
			registerGCM(TabWidget.this);
		}
		catch (Exception e)
		{
		}
		
	}

	/**
	 * Clearing the adapter empties the list while the new feed loads. A new task is created each
	 * time because an AsyncTask instance can be executed only once.
	 */
	void homeAdapter()
	{
		id = "home";
		setListAdapter(null);
		home.setBackgroundResource(R.drawable.area);
		weight_gain.setBackgroundDrawable(null);
		diet_basics.setBackgroundDrawable(null);
		diet_plans.setBackgroundDrawable(null);
		healthy_eating.setBackgroundDrawable(null);
		PF.setBackgroundDrawable(null);
		url = "http://www.feeds.example/rss/health/mobile/excercise_fitness.xml";

		try
		{
			new GetFeedListTask().execute();	
		}
		catch (Exception e)
		{
			showDialog("Some temporary issue occurred, Please try later", TabWidget.this);
		}		

	}

	/**
	 * Same steps as homeAdapter, for the weight_gain tab and its feed.
	 */
	void weight_gainAdapter()
	{
		id = "weight_gain";
		setListAdapter(null);
		
		home.setBackgroundDrawable(null);
		healthy_eating.setBackgroundDrawable(null);
		weight_gain.setBackgroundResource(R.drawable.area);
		PF.setBackgroundDrawable(null);
		diet_basics.setBackgroundDrawable(null);
		diet_plans.setBackgroundDrawable(null);

		url = "http://www.feeds.example/rss/health/mobile/1309780782.xml";
		try
		{
			new GetFeedListTask().execute();	
		}
		catch (Exception e)
		{
			showDialog("Some temporary issue occurred, Please try later", TabWidget.this);
		}				
	}

	/**
	 * Same steps as homeAdapter, for the diet_basics tab.
	 */
	void diet_basicsAdapter()
	{
		id = "diet_basics";
		setListAdapter(null);
		
		home.setBackgroundDrawable(null);
		weight_gain.setBackgroundDrawable(null);
		diet_basics.setBackgroundResource(R.drawable.area);
		PF.setBackgroundDrawable(null);
		diet_plans.setBackgroundDrawable(null);
		healthy_eating.setBackgroundDrawable(null);

		url = "http://www.feeds.example/rss/health/mobile/1295957442.xml";
		try
		{
			new GetFeedListTask().execute();	
		}
		catch (Exception e)
		{
			showDialog("Some temporary issue occurred, Please try later", TabWidget.this);
		}				
	}

	/**
	 * Same steps as homeAdapter, for the diet_plans tab.
	 */
	void diet_plansAdapter()
	{
		id = "diet_plans";
		setListAdapter(null);
		home.setBackgroundDrawable(null);
		weight_gain.setBackgroundDrawable(null);
		diet_plans.setBackgroundResource(R.drawable.area);
		PF.setBackgroundDrawable(null);
		diet_basics.setBackgroundDrawable(null);
		healthy_eating.setBackgroundDrawable(null);

		url = "http://www.feeds.example/rss/health/mobile/1295957443.xml";
		
		try
		{
			new GetFeedListTask().execute();	
		}
		catch (Exception e)
		{
			showDialog("Some temporary issue occurred, Please try later", TabWidget.this);
		}		
	}

	/**
	 * Same steps as homeAdapter, for the healthy_eating tab.
	 */
	void healthy_eatingAdapter()
	{
		id = "healthy_eating";
		setListAdapter(null);
		
		home.setBackgroundDrawable(null);
		weight_gain.setBackgroundDrawable(null);
		diet_plans.setBackgroundDrawable(null);
		healthy_eating.setBackgroundResource(R.drawable.area);
		PF.setBackgroundDrawable(null);
		diet_basics.setBackgroundDrawable(null);

		url = "http://www.feeds.example/rss/health/mobile/1295957441.xml";
		
		try
		{
			new GetFeedListTask().execute();	
		}
		catch (Exception e)
		{
			showDialog("Some temporary issue occurred, Please try later", TabWidget.this);
		}		
	}

	/**
	 * Same steps as homeAdapter, for the PF tab.
	 */
	void PFAdapter()
	{
		id = "PF";
		setListAdapter(null);

		home.setBackgroundDrawable(null);
		weight_gain.setBackgroundDrawable(null);
		diet_basics.setBackgroundDrawable(null);
		diet_plans.setBackgroundDrawable(null);
		PF.setBackgroundResource(R.drawable.area);
		healthy_eating.setBackgroundDrawable(null);

		url = "http://www.feeds.example/rss/health/mobile/1309780788.xml";

		try
		{
			new GetFeedListTask().execute();	
		}
		catch (Exception e)
		{
			showDialog("Some temporary issue occurred, Please try later", TabWidget.this);
		}		
	}

	void initWidget()
	{



		 myHsv = findViewById(R.id.hsv); 

		leftHint = findViewById(R.id.l);
		rightHint = findViewById(R.id.r);


		ImageButton refresh=findViewById(R.id.refresh);
		refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reloads whichever tab id names; an id matching none of the six starts nothing
				// and only clears the message.
				if(id.equals("home"))
				{
					homeAdapter();
				}else if(id.equals("weight_gain"))
				{
					weight_gainAdapter();
				}else if(id.equals("PF"))
				{
					PFAdapter();
				}
				else if(id.equals("diet_basics"))
				{
					diet_basicsAdapter();
				}else if(id.equals("diet_plans"))
				{
					diet_plansAdapter();
				}else if(id.equals("healthy_eating"))
				{
					healthy_eatingAdapter();
				}
				// This runs right after the task starts, so a failed load still sets its message
				// later in onPostExecute.
				no_internet.setText("");
			}
		});
		
		cross=findViewById(R.id.cross);
		cross.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tries the market scheme first and falls back to the web store page if no app
				// handles it.
				Intent myWebLink = new Intent(Intent.ACTION_VIEW);
		 	
		 		try {
		 			myWebLink.setData(Uri.parse("market://details?id=com.belvovex.fitness.hindi.android.activity"));
		 			startActivity(myWebLink);
		 		} catch (ActivityNotFoundException e) {
		 			// No market app installed, open the store page in a browser instead
		 			myWebLink.setData(Uri
		 					.parse("https://play.google.com/store/apps/details?id=com.belvovex.fitness.hindi.android.activity"));
		 			startActivity(myWebLink);
		 		}
			}
		});

		no_internet = findViewById(R.id.no_internet);
		no_internet.setText("");
		home = findViewById(R.id.home_tv);
		home.setOnClickListener(this);

		weight_gain = findViewById(R.id.weight_gain);
		weight_gain.setOnClickListener(this);

		healthy_eating = findViewById(R.id.healthy_eating);
		healthy_eating.setOnClickListener(this);

		diet_basics = findViewById(R.id.others_tv);
		diet_basics.setOnClickListener(this);

		// The menu starts hidden and is toggled only by toggleMenu.
		menu_layout = findViewById(R.id.menu_top);
		menu_layout.setVisibility(View.GONE);
		// Swallow clicks on the menu so they don't reach the views beneath it
		menu_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});

		PF = findViewById(R.id.weight_loss);
		PF.setOnClickListener(this);

		diet_plans = findViewById(R.id.diet_plans);
		diet_plans.setOnClickListener(this);

		menu_button = findViewById(R.id.menubutton);
		menu_button.setOnClickListener(this);

		menu_back = findViewById(R.id.back);
		// The back button is hidden on this screen.
		menu_back.setVisibility(View.GONE);

		bookmark = findViewById(R.id.bookmarked);
		bookmark.setOnClickListener(this);

		setting = findViewById(R.id.settings);
		setting.setOnClickListener(this);

		shareApp = findViewById(R.id.shareapp);
		shareApp.setOnClickListener(this);

		register = findViewById(R.id.register);
		register.setOnClickListener(this);

		more_apps_menu = findViewById(R.id.more_apps_menu);
		more_apps_menu.setOnClickListener(this);

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		Bundle bundle = new Bundle();
		
		// Rows exist only once a load has finished, so by then the copy holds the same items the
		// adapter shows.
		ArrayList<ItemModel> items = new ArrayList<ItemModel>();
		// Copies the list because putParcelableArrayListExtra needs an ArrayList. Rows exist only
		// after a successful load, so fetchedItemModelList is set by then.
		for(int i=0;i<fetchedItemModelList.size();i++)
		{
 			items.add(fetchedItemModelList.get(i));
		}
		menu_layout.setVisibility(View.GONE);
		
		// category and subcategory carry the same fixed values whichever tab is showing.
		bundle.putSerializable("position", position);
		bundle.putSerializable("listSize", itemModelList.size());
		bundle.putSerializable("category", "news");
		bundle.putSerializable("subcategory", "business");
		Intent intent = new Intent(TabWidget.this,NewsOPenNew.class);
		intent.putParcelableArrayListExtra("list", items);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	@Override
	public void onClick(View v)
	{
		
		// Each tab branch reloads the ad, loads that tab, marks its tab with black text and the
		// other five with white, then reports the choice to analytics. The home branch leaves the
		// menu as it is, and the PF branch sends only a page view, no event.
		if (v == home){
			LoadAds.getAdmobAds(this, adViewlayout);
			homeAdapter();
			home.setTextColor(Color.BLACK);
			weight_gain.setTextColor(Color.WHITE);
			PF.setTextColor(Color.WHITE);
			diet_basics.setTextColor(Color.WHITE);
			healthy_eating.setTextColor(Color.WHITE);
			diet_plans.setTextColor(Color.WHITE);
			mGaTracker.sendEvent("MyFitness", "Home XML called", "Home", 4L);
            trackPage("Exercise and Fitness");
		}
		else if (v == weight_gain){
			LoadAds.getAdmobAds(this, adViewlayout);
			weight_gainAdapter();
			home.setTextColor(Color.WHITE);
			weight_gain.setTextColor(Color.BLACK);
			PF.setTextColor(Color.WHITE);
			diet_basics.setTextColor(Color.WHITE);
			diet_plans.setTextColor(Color.WHITE);
			healthy_eating.setTextColor(Color.WHITE);
			mGaTracker.sendEvent("MyFitness", "WeightGain XML called", "WeightGain", 4L);
            trackPage("WeightGain");
			menu_layout.setVisibility(View.GONE);

		}
		else if (v == PF)
		{
			LoadAds.getAdmobAds(this, adViewlayout);
			PFAdapter();
			home.setTextColor(Color.WHITE);
			weight_gain.setTextColor(Color.WHITE);
			PF.setTextColor(Color.BLACK);
			diet_basics.setTextColor(Color.WHITE);
			diet_plans.setTextColor(Color.WHITE);
			healthy_eating.setTextColor(Color.WHITE);
			trackPage("Weightloss");
			menu_layout.setVisibility(View.GONE);

		}
		else if (v == diet_basics){
			LoadAds.getAdmobAds(this, adViewlayout);
			diet_basicsAdapter();
			home.setTextColor(Color.WHITE);
			weight_gain.setTextColor(Color.WHITE);
			PF.setTextColor(Color.WHITE);
			diet_basics.setTextColor(Color.BLACK);
			diet_plans.setTextColor(Color.WHITE);
			healthy_eating.setTextColor(Color.WHITE);
			mGaTracker.sendEvent("MyFitness", "Diet_basics XML called", "Diet_basics", 4L);
            trackPage("Diet Basics");
			menu_layout.setVisibility(View.GONE);

		}
		else if (v == diet_plans){
			LoadAds.getAdmobAds(this, adViewlayout);
			diet_plansAdapter();
			home.setTextColor(Color.WHITE);
			weight_gain.setTextColor(Color.WHITE);
			PF.setTextColor(Color.WHITE);
			diet_plans.setTextColor(Color.BLACK);
			diet_basics.setTextColor(Color.WHITE);
			healthy_eating.setTextColor(Color.WHITE);
			mGaTracker.sendEvent("MyFitness", "Diet_plans XML called", "Diet_plans", 4L);
            trackPage("Diet Plans");
			menu_layout.setVisibility(View.GONE);

		}
		else if (v == healthy_eating){
			LoadAds.getAdmobAds(this, adViewlayout);
			healthy_eatingAdapter();
			home.setTextColor(Color.WHITE);
			weight_gain.setTextColor(Color.WHITE);
			PF.setTextColor(Color.WHITE);
			diet_plans.setTextColor(Color.WHITE);
			diet_basics.setTextColor(Color.WHITE);
			healthy_eating.setTextColor(Color.BLACK);
			mGaTracker.sendEvent("MyFitness", "healthy_eating XML called", "healthy_eating", 4L);
            trackPage("Healthy Eating");
			menu_layout.setVisibility(View.GONE);

		}

		else if (v == menu_button)
		{
			toggleMenu();

		}
		else if (v == bookmark)
		{
			// Menu entries close the menu through toggleMenu before opening their screen, since
			// the menu is showing when they are tapped.
			Intent intent = new Intent(this, BookMark.class);

			toggleMenu();

			startActivity(intent);

		}
		else if (v == setting)
		{
			Intent intent = new Intent(this, Settings.class);

			toggleMenu();

			startActivity(intent);
		}

		else if (v == shareApp)
		{
			Intent intent = new Intent(this, ShareApplication.class);

			toggleMenu();

			startActivity(intent);

		}
		else if (v == register)
		{
			// Preferences are opened lazily here; doInBackground may already have set the same
			// field.
			if (customSharedPreference == null)
			{
				customSharedPreference = getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE);
			}
			isRegistered = customSharedPreference.getBoolean("isregistered",false);

			// When already registered only a toast is shown and the menu stays open.
			if (isRegistered)
			{
				Toast.makeText(this, "You are already registered", Toast.LENGTH_SHORT).show();
			}
			else
			{
				Intent intent = new Intent(this, RegisterActivity.class);

				toggleMenu();

				startActivity(intent);
			}

		}
		else if (v == more_apps_menu)
		{

			Intent intent = new Intent(this, MoreApps.class);

			toggleMenu();

			startActivity(intent);

		}

	}



	/**
	 * Loads the current url's feed off the UI thread, behind a progress dialog. errorCode stays 0 on
	 * success.
	 */
	private class GetFeedListTask extends AsyncTask<Object, Object, Object>
	{
		// 1: no connection, 2: loading failed
		int errorCode = 0;

		/**
		 * startTime is set just before parsing and endTime in onPostExecute, so the timing covers
		 * the parse plus the hand-off to the UI thread.
		 */
		long startTime = 0;
		long endTime = 0;
		String cat = "";

		@Override
		protected void onPostExecute(Object result)
		{
			super.onPostExecute(result);
			// Both error codes give the same message; the dialog is cancelled on either path.
			if (errorCode == 1 || errorCode == 2)
			{
				progressDialog.cancel();
				no_internet
						.setText("You need an active internet connection to use this service, check My bookmarks from Menu to see your saved articles");
			}
			else
			{			
				// Maps the tab key to a timing category, with unknown keys falling back to the
				// home category.
				if(id.equals("home"))
				{
					cat="ExerciseAndFitness";
				}else if(id.equals("weight_gain"))
				{
					cat="WeightGain";
				}else if(id.equals("PF"))
				{
					cat="Weightloss";
				}
				else if(id.equals("diet_basics"))
				{
					cat="DietBasics";
				}else if(id.equals("diet_plans"))
				{
					cat="DietPlans";
				}else if(id.equals("healthy_eating"))
				{
					cat="HealthyEating";
				}
				else
				{
					cat="ExerciseAndFitness";
				}				
				endTime = System.currentTimeMillis();
				// Analytics failures are ignored so they cannot stop the list from showing.
				try{ mGaTracker.sendTiming(cat, (endTime - startTime),"Time to load data for "+ cat +" page",null);}
				catch(Exception e){}

				itemModelList = fetchedItemModelList;
				listAdapter = new NewAdapter(TabWidget.this, R.layout.news_item,itemModelList);			
				progressDialog.cancel();			
				no_internet.setText("");
				// The adapter is set last, after the dialog is closed and the message is cleared.
				setListAdapter(listAdapter);			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			progressDialog = ProgressDialog.show(TabWidget.this, "Please wait...","Retreiving data...", true);
			progressDialog.setTitle("OMH");
			progressDialog.setIcon(R.drawable.zalrira_sun_icon);

			// Cancelable lets the user dismiss the dialog with back, while the task keeps running
			// and onPostExecute still fills the list.
			progressDialog.setCancelable(true);
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			int urlhit = 0;
			
			try
			{
				
				boolean isConnected = new WaitForInternetCallback(TabWidget.this).checkConnection();
				if (isConnected)
				{
					// The flag read below is 0 only before the first save, so the user log runs
					// once per install.
					customSharedPreference =getSharedPreferences("myCustomSharedPrefs",Context.MODE_PRIVATE);
					urlhit = customSharedPreference.getInt("urlhitcaEng", 0);
					if(urlhit==0)
					{
						// If the request fails, callUserLog catches the error and the following
						// save still stores 1 with an empty phone, so the log is never retried.
						callUserLog();
						savePreferences();
					}
					
					startTime = System.currentTimeMillis();

					
					
					// Parsing happens here off the UI thread; any exception from it lands in the
					// generic catch as code 2.
					fetchedItemModelList = XMLParser.parseCommonNews(url);
				}
				else
				{
					errorCode = 1;
				}

			}
			catch (SecurityException e)
			{
				errorCode = 1;
			}
			catch (Exception er)
			{
				errorCode = 2;
			}
			// The result is unused; onPostExecute works from errorCode and the shared fields.
			return null;
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Sends the home-screen view on every start, including returns from other screens.
		mGaTracker.sendView("/Myfitness AppHomeScreen");
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the tracker opened in onCreate or reopened by trackPage.
		mGaTracker.close();
	}


	 /**
	  * Runs on the task's background thread. It sends a GET carrying the handset string and reads
	  * the whole reply, joining lines with the system line separator.
	  */
	 void callUserLog()
	{
	
		HttpClient mClient = new DefaultHttpClient();
		try
		{
	        // Only spaces are escaped; other characters in the maker or model go into the query as
	        // they are.
	        String encodedHandset=handset().replaceAll(" ", "%20");        
	        HttpGet get = new HttpGet("http://wap.userlog.example/log/userlog.jsp?src=MyfitnessINEnglish$"+encodedHandset);
	        HttpResponse response = mClient.execute(get);

	    	BufferedReader in = new BufferedReader(
	    			new InputStreamReader(response.getEntity().getContent()));
	    	String line;
	    	StringBuffer sb = new StringBuffer("");
	    	String nl = System.getProperty("line.separator");
	    	while ((line = in.readLine()) != null) {
				sb.append(line + nl);
	    	}
	    	in.close();
	    	
	    	try
	    	{
				phone  = sb.toString();
				// Keeps everything from the first '#' to the end, trailing separator included, so
				// "abc#xyz" gives "#xyz". With no '#', indexOf returns -1 and substring throws,
				// which stores "#".
				phone=phone.substring(phone.indexOf("#"),phone.length());			
			}
	    	catch(Exception e)
	    	{
	    		phone = "#";
			}   	
			savePreferences();
		
			}
			catch ( ClientProtocolException e ) 
			{ 
				e.printStackTrace(); 
			} 
			catch ( IOException e ) 
			{ 
				e.printStackTrace(); 
			} 
			finally
			{
				// The connection manager is shut down whether the request succeeded or threw.
				mClient.getConnectionManager().shutdown();
			}
	}
	 
	 /**
	  * Returns "maker-model"; either part is left empty if reading it throws.
	  */
	 String handset()
	 {
		 String model="";
		 try{
			 model = Build.MODEL;
		    }
		    catch(Exception e)
		    {}
		    
		    String manufacturer="";
		    try
		    {
		    	manufacturer = Build.MANUFACTURER;
		    }
		    catch(Exception e)
		    {}

		    return manufacturer+"-"+model;
		    
	}
		 
		 
	/**
	 * The local variable hides the field of the same name. commit writes synchronously, which is
	 * acceptable here because both callers run on the background thread.
	 */
	private void savePreferences() {  
				 
				 SharedPreferences customSharedPreference = getSharedPreferences("myCustomSharedPrefs", Context.MODE_PRIVATE);
				 SharedPreferences.Editor editor = customSharedPreference.edit();
				    
				 
				
				 editor.putInt("urlhitcaEng", 1);
				 editor.putString("phone", phone);
				
				 editor.commit();
				 }

	 
	 void toggleMenu() {

			// isShown also checks ancestor visibility, so the menu is made visible whenever it or
			// a parent is not showing.
			if (menu_layout.isShown()) {

				menu_layout.setVisibility(View.GONE);

			} else {

				menu_layout.setVisibility(View.VISIBLE);
			}

		}
	 
	 
	 /**
	  * Called once from onCreate; if the device or manifest check throws, registration is skipped
	  * without any message.
	  */
	 private void registerGCM(Context ctx) {

			
			try {
				// Make sure the device has the proper dependencies.
				GCMRegistrar.checkDevice(ctx);
				// Make sure the manifest was properly set
				GCMRegistrar.checkManifest(ctx);
			} catch (Exception e) {
				return;
			}

			// Get GCM registration id
			final String regId = GCMRegistrar.getRegistrationId(ctx);
			
			
			// Check if regid already presents
			if (regId.equals("")) {
				// Registration is not present, register now with GCM
				GCMRegistrar.register(ctx, "YOUR_GCM_SENDER_ID");
			} else {
				// Device is already registered on GCM
				if (!GCMRegistrar.isRegisteredOnServer(ctx)) {
					// Try to register again, but not in the UI thread.
					registerOnServer(ctx,regId);
				}
			}
		}


	 /**
	  * Registers the id with the app server on a background thread and undoes the GCM registration
	  * if the server refuses.
	  */
	 public void registerOnServer(final Context context, final String regId) {

			mRegisterTask = new AsyncTask<Void, Void, Void>() {

				@Override
				protected Void doInBackground(Void... params) {
					boolean registered = ServerUtilities.register(context, regId);
					// At this point all attempts to register with the app
					// server failed, so we need to unregister the device
					// from GCM - the app will try to register again when
					// it is restarted.
					if (!registered) {
						GCMRegistrar.unregister(context);
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					mRegisterTask = null;
				}

			};
			// The three nulls are ignored; doInBackground reads only the captured context and
			// regId.
			mRegisterTask.execute(null, null, null);
		}

	 /**
	  * Does nothing when no registration id is stored; otherwise it replaces mRegisterTask with a
	  * task that unregisters in the background.
	  */
	 public void unregisterGCM(final Context context) {
			// Get GCM registration id
			final String regId =GCMRegistrar.getRegistrationId(context);
			if (!regId.equals("")) {
				// UnRegister
				mRegisterTask = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						GCMRegistrar.unregister(context);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						mRegisterTask = null;
					}

				};
				mRegisterTask.execute(null, null, null);
			}
		}

	 /**
	  * Closes the current tracker, takes a new one for the same account and sends "MyFitness <cat>
	  * page", e.g. "MyFitness Diet Plans page". If anything throws, a tracker is fetched again but
	  * no view is sent.
	  */
	 void trackPage(String cat)
     {
              try
              {
                       mGaTracker.close();
                       mGaInstance = GoogleAnalytics.getInstance(this);
                       mGaTracker =mGaInstance.getTracker(ZALRIRA_ANALATICS_ACCOUNT);
                       mGaTracker.sendView("MyFitness "+cat +" page");
                       GAServiceManager.getInstance().setDispatchPeriod(10);
              }
              catch(Exception e)
              {
                       mGaTracker = mGaInstance.getTracker(ZALRIRA_ANALATICS_ACCOUNT);
                       GAServiceManager.getInstance().setDispatchPeriod(10);
              }
     }


	@Override
	public void onResume()
	{
		super.onResume();
		// Pairs with onExitForeground in onPause so the analytics session follows the activity's
		// foreground time.
		comScore.onEnterForeground();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		comScore.onExitForeground();
	}

	
}
