/*
 * Shows one user's age and up to five photos. onCreate looks up the views, reads the "id" extra,
 * shows a progress dialog, and starts FetchDetailRunnable on a new thread with the detail URL.
 * NearbyDetailHandler carries the answer back to this activity, and onDestroy closes the dialog.
 */
package com.example.ydsport.activity.nearby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ydsport.R;
import com.example.ydsport.utils.ApiConfig;

/**
 * One user's age and up to five photos (extra "id").
 */
public class NearbyDetailAct extends Activity {

	NearbyDetailHandler handler;
	ProgressDialog loadingDialog;
	TextView ageText;
	ImageView photo1;
	ImageView photo2;
	ImageView photo3;
	ImageView photo4;
	ImageView photo5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.people_detail);
		ageText = findViewById(R.id.people_age);
		photo1 = findViewById(R.id.people_photo1);
		photo2 = findViewById(R.id.people_photo2);
		photo3 = findViewById(R.id.people_photo3);
		photo4 = findViewById(R.id.people_photo4);
		photo5 = findViewById(R.id.people_photo5);
		handler = new NearbyDetailHandler(this);
		// callers put the id as a String or an int
		Bundle extras = getIntent().getExtras();
		// String.valueOf works for both extra types: 42 becomes "42". When the extras exist but
		// hold no "id", the result is the text "null". Only missing extras give an empty id.
		String id = extras == null ? "" : String.valueOf(extras.get("id"));
		loadingDialog = ProgressDialog.show(this, null, getString(R.string.people_loading));
		// The id is appended to the query without encoding, so it must already be a plain number
		// or word.
		new Thread(new FetchDetailRunnable(this, ApiConfig.BASE_URL + "/User/UserHandle.ashx?m=7&f_user_id=" + id)).start();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here stops the progress dialog from outliving the activity when it closes
		// before the answer comes back.
		loadingDialog.dismiss();
		super.onDestroy();
	}
}
