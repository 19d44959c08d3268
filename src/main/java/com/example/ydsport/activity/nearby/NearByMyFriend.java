/*
 * Lists the logged-in user's friends in a pull-to-refresh list. onCreate wires the adapter to
 * friendList and starts the first load behind a progress dialog. loadData hands the friends
 * request to FriendRequestTask on a new thread. parseResponse turns a JSON answer into list rows,
 * and the two handler fields carry results back to this activity. A pull sets isRefresh, reloads,
 * and also starts ScheduledRefreshTask.
 */
package com.example.ydsport.activity.nearby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.example.ydsport.R;
import com.example.ydsport.adapter.UserListAdapter;
import com.example.ydsport.bean.NbLstMsgDto;
import com.example.ydsport.bean.UserDto;
import com.example.ydsport.utils.Application_ttd;
import com.example.ydsport.utils.RequestBuilder;
import com.example.ydsport.view.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab_four: the logged-in user's friends; pulling the list reloads it.
 */
public class NearByMyFriend extends Activity implements PullToRefreshListView.OnRefreshListener {

	Context context;
	ProgressDialog loadingDialog;
	PullToRefreshListView refreshListView;
	/**
	 * The adapter is given this same list object, so rows added to it appear after the adapter is
	 * notified.
	 */
	List<NbLstMsgDto> friendList = new ArrayList<NbLstMsgDto>();
	UserListAdapter friendAdapter;
	boolean isRefresh = false;
	int pageOffset = 0;
	FriendResponseHandler responseHandler;
	FriendRefreshHandler refreshHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.people_friend);
		context = this;
		responseHandler = new FriendResponseHandler(this);
		refreshHandler = new FriendRefreshHandler(this);
		// a tab's content activity shows dialogs through the tab host's window
		loadingDialog = new ProgressDialog(getParent() != null ? getParent() : this);
		loadingDialog.setMessage(getString(R.string.people_loading));
		friendAdapter = new UserListAdapter(this);
		friendAdapter.setData(friendList);
		refreshListView = findViewById(R.id.people_friend_list);
		refreshListView.setAdapter(friendAdapter);
		refreshListView.setOnRefreshListener(this);
		loadingDialog.show();
		loadData();
	}

	void loadData() {
		UserDto user = Application_ttd.getInstance().getUser(this);
		// With no logged-in user, the request is built with an empty id instead of failing here.
		String userId = user == null ? "" : user.getId();
		new Thread(new FriendRequestTask(this, RequestBuilder.friends(userId))).start();
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		loadData();
		// This runs alongside the reload on its own thread, so the two tasks may finish in either
		// order.
		new Thread(new ScheduledRefreshTask(this)).start();
	}

	/** Adds the users of a `{RtCode:0, Users:[...]}` answer to friendList. */
	void parseResponse(String response) {
		// A missing RtCode reads as 0 through optInt and is treated as success. A success without
		// a "Users" array throws, and the catch turns that into the failure toast.
		try {
			JSONObject json = new JSONObject(response);
			if (json.optInt("RtCode") == 0) {
				JSONArray users = json.getJSONArray("Users");
				// Users are appended to whatever friendList already holds. For example,
				// {"RtCode":0,"Users":[{..},{..}]} adds two rows.
				for (int i = 0; i < users.length(); i++) {
					friendList.add(new NbLstMsgDto(users.getJSONObject(i)));
				}
				// Returning here skips the toast. Any other RtCode, such as {"RtCode":1}, or any
				// parse error falls through to it.
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(context, R.string.people_load_failed, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so it is not left attached to a destroyed
		// window.
		loadingDialog.dismiss();
		super.onDestroy();
	}
}
