/*
 * Shows one row per chat partner with their latest message, under a header with a badge count.
 * loadData builds imList and itemList together from the comma-separated partner ids held by the
 * application. The receiver, registered for "im" and "cf_friend", updates the list and badge, and
 * onCreate calls it once directly for the first badge. Clicks go to ImItemClickListener and long
 * clicks to ImItemLongClickListener. The notice row runs FetchMessageTask, whose answer comes back
 * through NeartalkHandler to handleResult.
 */
package com.example.ydsport.activity.nearby;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ydsport.R;
import com.example.ydsport.bean.CFflagCount;
import com.example.ydsport.bean.IM;
import com.example.ydsport.utils.Application_ttd;
import com.example.ydsport.utils.DialogUtil;
import com.example.ydsport.utils.ImDao;
import com.example.ydsport.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab_two: the conversation list, one row per chat partner with the last message.
 */
public class Neartalk extends Activity {

	Application_ttd app;
	ImDao imDao;
	ListView listView;
	/**
	 * imList and itemList grow together, so index i in both refers to the same partner. List
	 * positions are one higher because of the header.
	 */
	List<IM> imList = new ArrayList<IM>();
	List<Map<String, Object>> itemList = new ArrayList<Map<String, Object>>();
	SimpleAdapter imAdapter;
	TextView cfCountView;
	CFflagCount cfFlagCount;
	int cfCount;
	ProgressDialog progressDialog;
	NeartalkHandler handler;
	private NearbyTalkUpdateReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.neartalk);
		app = Application_ttd.getInstance();
		imDao = app.getImDb();
		handler = new NeartalkHandler(this);
		listView = findViewById(R.id.neartalk_list);
		View header = getLayoutInflater().inflate(R.layout.neartalk_header, null);
		cfCountView = header.findViewById(R.id.neartalk_cf_count);
		// not selectable, so a tap on the header never reaches ImItemClickListener
		listView.addHeaderView(header, null, false);
		// itemList is filled before the adapter is built on it, so the first layout already has
		// rows.
		loadData();
		imAdapter = new SimpleAdapter(this, itemList, R.layout.neartalk_item,
				new String[] { "name", "message", "time" },
				new int[] { R.id.neartalk_item_name, R.id.neartalk_item_message, R.id.neartalk_item_time });
		listView.setAdapter(imAdapter);
		listView.setOnItemClickListener(new ImItemClickListener(this));
		listView.setOnItemLongClickListener(new ImItemLongClickListener(this));
		receiver = new NearbyTalkUpdateReceiver(this);
		IntentFilter filter = new IntentFilter("im");
		filter.addAction("cf_friend");
		registerReceiver(receiver, filter);
		// the badge is read from "Count" as the receiver does on cf_friend
		receiver.onReceive(this, new Intent("cf_friend"));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/** Adds the last message of each partner in app.chatUserIds (newest first) to imList and itemList. */
	void loadData() {
		// Entries that are not all digits are skipped. Example: "12,,abc,7" yields partners 12 and
		// 7 only.
		for (String id : app.chatUserIds.split(",")) {
			if (!id.matches("\\d+")) {
				continue;
			}
			// A partner whose latest message has an empty time is taken to have no messages and
			// gets no row.
			IM im = imDao.findBySender(Integer.parseInt(id), 0);
			if (StringUtils.isEmpty(im.getTime())) {
				continue;
			}
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("name", im.getChatName());
			// Type 0 shows the message text, type 2 shows the picture label, and any other type
			// shows the voice label.
			row.put("message", im.getChatMessageTyped() == 0 ? im.getMessage()
					: im.getChatMessageTyped() == 2 ? "[图片]" : "[语音]");
			row.put("time", im.getTime());
			imList.add(im);
			itemList.add(row);
		}
	}

	/** The athlete notice row: asks the server whether the user is registered. */
	void handleNoticeClick() {
		// The dialog stays up until NeartalkHandler gets a message from the task and dismisses it.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.chat_loading));
		new Thread(new FetchMessageTask(this)).start();
	}

	void handleResult(String msg, int rtCode) {
		// rtCode 1 only shows the server's message. Any other code shows that message in a confirm
		// dialog whose second button goes through RegisterClickListener.
		if (rtCode == 1) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		} else {
			DialogUtil.showConfirmDialog(this, "提示", msg, "取消", "去注册",
					new DialogCancelListener(this), new RegisterClickListener(this));
		}
	}
}
