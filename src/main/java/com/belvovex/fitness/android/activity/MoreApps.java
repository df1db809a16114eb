/*
 * A screen with no layout that sends the user to the app store's publisher search and then
 * finishes at once.
 */
package com.belvovex.fitness.android.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens the store's list of the publisher's apps, then closes.
 */
public class MoreApps extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Intent myWebLink = new Intent(Intent.ACTION_VIEW);
		// The same ACTION_VIEW intent is reused; setData in the catch replaces the store URI with
		// the web one.
		try
		{
			myWebLink.setData(Uri.parse("market://search?q=pub:Belvovex"));
			startActivity(myWebLink);
		}
		catch (ActivityNotFoundException e)
		{
			// No market app installed, open the store page in a browser instead
			myWebLink.setData(Uri.parse("https://play.google.com/store/search?q=pub:Belvovex"));
			startActivity(myWebLink);
		}
		// finish follows either branch, so this screen does not stay behind the opened store page.
		finish();
	}
}
