/*
 * Builds a plain-text share offer and shows the system chooser, then finishes. The subject is the
 * app's label, and the text carries the store link built from the package name.
 */
package com.belvovex.fitness.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Offers the app's store link to whatever app the user shares it with, then closes.
 */
public class ShareApplication extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The label comes from the installed application info, so the shared text follows the
		// app's displayed name.
		String name = getApplicationInfo().loadLabel(getPackageManager()).toString();
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, name);
		share.putExtra(Intent.EXTRA_TEXT, "Try " + name + ": https://play.google.com/store/apps/details?id=" + getPackageName());
		startActivity(Intent.createChooser(share, "Share " + name));
		finish();
	}
}
