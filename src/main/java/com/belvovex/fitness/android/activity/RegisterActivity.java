/*
 * A form that accepts a name and e-mail only when both are non-blank. It stores them with the
 * registered flag in the shared preferences file and then closes.
 */
package com.belvovex.fitness.android.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Takes the user's name and e-mail and marks the user as registered ("isregistered" in
 * "myCustomSharedPrefs", which the menu reads).
 */
public class RegisterActivity extends Activity
{

	EditText name, email;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		name = findViewById(R.id.name);
		email = findViewById(R.id.email);
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String userName = name.getText().toString().trim();
				String userEmail = email.getText().toString().trim();
				// Both values are trimmed first, so input made only of spaces counts as empty and
				// nothing is stored.
				if (userName.length() == 0 || userEmail.length() == 0)
				{
					Toast.makeText(RegisterActivity.this, "Please enter your name and e-mail", Toast.LENGTH_SHORT).show();
					return;
				}
				SharedPreferences.Editor editor = getSharedPreferences("myCustomSharedPrefs", Activity.MODE_PRIVATE).edit();
				editor.putString("name", userName);
				editor.putString("email", userEmail);
				editor.putBoolean("isregistered", true);
				// commit writes synchronously, so the values are stored before finish hands
				// control back to the previous screen.
				editor.commit();
				Toast.makeText(RegisterActivity.this, "Thank you for registering", Toast.LENGTH_SHORT).show();
				// The screen closes only on success; an empty field keeps it open with the toast.
				finish();
			}
		});
	}
}
