/*
 * Passes a row's label to a new screen through the "title" extra, and shows that label in the
 * screen's title view.
 */
package com.example.ydsport.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.ydsport.R;

/**
 * Plain screen of a drawer row that has no screen of its own; the title is the row's text.
 */
public class RowScreenActivity extends Activity {

	/**
	 * The row must contain a TextView with id tv_row_text. Its text is copied as it reads at click
	 * time.
	 */
	static void open(Activity activity, View row) {
		TextView rowText = row.findViewById(R.id.tv_row_text);
		Intent intent = new Intent(activity, RowScreenActivity.class);
		intent.putExtra("title", rowText.getText().toString());
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_row_screen);
		((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
	}
}
