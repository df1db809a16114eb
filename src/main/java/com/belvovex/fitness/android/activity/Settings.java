/*
 * Keeps a check box and the stored "nightmode" string in step. The box starts from the saved
 * value, and each change is written back at once. A separate button opens AboutUs.
 */
package com.belvovex.fitness.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * Turns night mode on and off ("nightmode" in "myCustomSharedPrefs", which BookMark reads) and
 * opens the about screen.
 */
public class Settings extends Activity
{

	SharedPreferences customSharedPreference;
	CheckBox nightmode;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		customSharedPreference = getSharedPreferences("myCustomSharedPrefs", Activity.MODE_PRIVATE);
		nightmode = findViewById(R.id.nightmode);
		// Any stored value other than "on", or none at all, shows as unchecked.
		nightmode.setChecked(customSharedPreference.getString("nightmode", "off").equals("on"));
		// The listener is attached after setChecked, so loading the saved state does not write it
		// back.
		nightmode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked)
			{
				customSharedPreference.edit().putString("nightmode", isChecked ? "on" : "off").commit();
			}
		});

		findViewById(R.id.about).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(Settings.this, AboutUs.class));
			}
		});
	}
}
