/*
 * Shows the login layout and nothing more.
 */
package com.example.ydsport.activity.login;

import android.app.Activity;
import android.os.Bundle;

import com.example.ydsport.R;

/**
 * Login screen: plain.
 */
public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_main);
	}
}
