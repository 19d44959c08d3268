/*
 * Lists nearby users in a ListView backed by the users list. refresh and load start
 * LoadNearbyUsersTask on a new thread behind the shared progress dialog. The toggle passes through
 * NearbyMainListener, and updateFlag sets gender and restarts from the first page. The "more"
 * button loads again without resetting offset, and tapping a row opens NearbyDetailAct with that
 * user's id. offset, gender and area are plain fields that the background task and handler can
 * read on this activity.
 */
package com.example.ydsport.activity.nearby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.example.ydsport.R;
import com.example.ydsport.adapter.UserListAdapter;
import com.example.ydsport.bean.NbLstMsgDto;
import com.example.ydsport.view.ToggleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Nearby users, 10 a page: the toggle limits them to gender 2, "more" appends the next page, a row
 * opens NearbyDetailAct.
 */
public class NearbyMainActivity extends Activity implements CompoundButton.OnCheckedChangeListener,
		AdapterView.OnItemClickListener, View.OnClickListener {

	Context context;
	NearbyMainHandler handler;
	ProgressDialog loader;
	List<NbLstMsgDto> users = new ArrayList<NbLstMsgDto>();
	UserListAdapter adapter;
	int offset = 0;
	/**
	 * 0 asks for all users; updateFlag sets it to 2 when the toggle is on.
	 */
	int gender = 0;
	String area = "";
	private ToggleListener toggleListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.people_nearby);
		context = this;
		handler = new NearbyMainHandler(this);
		loader = new ProgressDialog(this);
		loader.setMessage(getString(R.string.people_loading));
		adapter = new UserListAdapter(this);
		adapter.setData(users);
		ListView listView = findViewById(R.id.people_nearby_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Toggle changes are forwarded to this listener instead of being handled in
		// onCheckedChanged.
		toggleListener = new NearbyMainListener(this);
		((ToggleButton) findViewById(R.id.people_gender_toggle)).setOnCheckedChangeListener(this);
		findViewById(R.id.people_more).setOnClickListener(this);
		refresh();
	}

	void refresh() {
		// Resetting offset before the load makes a refresh start again at the first page.
		// load(true) marks it as a refresh for the task.
		offset = 0;
		load(true);
	}

	private void load(boolean refresh) {
		// The dialog is shown on the main thread before the worker starts, so it is up before any
		// result can arrive.
		loader.show();
		new Thread(new LoadNearbyUsersTask(this, refresh)).start();
	}

	void updateFlag(boolean flag) {
		// Example: checked gives gender 2, unchecked gives 0. Either way the list restarts at
		// offset 0.
		gender = flag ? 2 : 0;
		refresh();
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		toggleListener.onFlagChanged(isChecked);
	}

	@Override
	public void onClick(View v) {
		// Unlike refresh, this keeps offset, so the task is asked for the page after the rows
		// already loaded.
		load(false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition reads from the adapter, so the cast relies on the adapter holding
		// NbLstMsgDto rows.
		NbLstMsgDto user = (NbLstMsgDto) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, NearbyDetailAct.class);
		intent.putExtra("id", user.getId());
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		loader.dismiss();
		super.onDestroy();
	}
}
