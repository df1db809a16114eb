/*
 * A list-screen base class whose only addition is a helper that shows a one-button message dialog.
 */
package com.belvovex.fitness.android.activity;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;

/**
 * Base of the list screens: a ListActivity that can show a message in a dialog.
 */
public class GenericListActivity extends ListActivity
{

	/**
	 * Shows message in a dialog with an OK button that closes it.
	 */
	public void showDialog(String message, Context context)
	{
		// A null listener on OK means the button does nothing beyond dismissing the dialog.
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
	}
}
