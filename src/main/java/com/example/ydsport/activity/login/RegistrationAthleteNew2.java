/*
 * Shows the registration layout and picks its title from the intent.
 */
package com.example.ydsport.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.example.ydsport.R;

/**
 * Athlete registration: plain screen; is_reg_self 1 registers the logged-in user.
 */
public class RegistrationAthleteNew2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_registration_athlete);
		// A missing extra gives 0, which shows the athlete title. Only the value 1 shows the
		// self-registration title.
		int isRegSelf = getIntent().getIntExtra("is_reg_self", 0);
		((TextView) findViewById(R.id.tv_title)).setText(isRegSelf == 1 ? R.string.main_reg_self
				: R.string.main_reg_athlete);
	}
}
