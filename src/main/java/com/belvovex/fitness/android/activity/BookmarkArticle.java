/*
 * Reuses the feed article screen for a saved article and only hides its save button.
 */
package com.belvovex.fitness.android.activity;

import android.os.Bundle;
import android.view.View;

/**
 * Shows a saved article the way NewsOPenNew shows a feed's, without the bookmark button.
 */
public class BookmarkArticle extends NewsOPenNew
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// save is assigned in super.onCreate, so hiding it has to come after that call.
		save.setVisibility(View.GONE);
	}
}
