/*
 * Shows a static about screen: it hides the title bar, fills a text view with HTML text containing
 * one link, closes on the close button, and reports foreground entry and exit to the analytics
 * library on resume and pause.
 */
package com.belvovex.fitness.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.comscore.analytics.comScore;

public class AboutUs extends Activity
{

	ImageButton close;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay above
		// the next step.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.about);

		close = findViewById(R.id.close);

		close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				finish();
			}
		});

		TextView about = findViewById(R.id.aboutText);
		about.setText(Html.fromHtml("<b><a href='http://www.wellnessportal.example/'>Wellnessportal.example</a></b>,"
				+ " a leading health portal provides latest health updates, news and tips,expert’s advice on health problems and" +
				" their solutions. Trusted by millions of people worldwide, we help everyone make smart choices for a better and healthier life.<br><br>"
				+ " Pregnancy Tips: This application provides information on pregnancy stages, pregnancy calendar and all other pregnancy related information. " +
				"Find out how to deal with morning sickness and nausea, which pregnancy tests you'll required, " +
				"what foods to eat and what not to eat, what symptoms to watch out for and more for a healthy pregnancy.<br><br>"));
		// Without LinkMovementMethod the anchor built by fromHtml would render as styled text, but
		// taps on it would not open it.
		about.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	   @Override
	    public void onResume() {
	        super.onResume();

	        // Paired with the exit call in onPause, so each visible period of this screen is
	        // reported once.
	        comScore.onEnterForeground();
	    }
	    
	    @Override
	    public void onPause() {
	        super.onPause();

	        comScore.onExitForeground();
	    }
}
