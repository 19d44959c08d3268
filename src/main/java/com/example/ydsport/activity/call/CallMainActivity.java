/*
 * Opens NearbyMainActivity from the single entry view in its layout.
 */
package com.example.ydsport.activity.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.ydsport.R;
import com.example.ydsport.activity.nearby.NearbyMainActivity;

/**
 * Tab_three "发现": entry to the nearby users.
 */
public class CallMainActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_main);
		findViewById(R.id.call_nearby_entry).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, NearbyMainActivity.class));
	}
}
