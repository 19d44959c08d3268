/*
 * Two entries on one click handler: the live entry opens the live set-up screen (LiveVideoPreAct)
 * and any other registered view opens the video search.
 */
package com.example.ydsport.activity.call;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.ydsport.R;
import com.example.ydsport.activity.live.LiveSearchActivity;
import com.example.ydsport.activity.live.LiveVideoPreAct;

/**
 * Tab_one "赛事": entries to the live set-up and the video search.
 */
public class ActionActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_action);
		findViewById(R.id.action_live_entry).setOnClickListener(this);
		findViewById(R.id.action_search_entry).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.action_live_entry) {
			startActivity(new Intent(this, LiveVideoPreAct.class));
		} else {
			startActivity(new Intent(this, LiveSearchActivity.class));
		}
	}
}
