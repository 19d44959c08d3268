/*
 * Search screen for videos. Tapping the button starts the loading view and runs LiveSearchTask on
 * a new thread with the current text. The task posts the answer to handler, and parseResults turns
 * an answer into rows in videoList, which the list adapter wraps. Tapping a row goes through
 * RelativeItemClickListener, which opens the detail screen.
 */
package com.example.ydsport.activity.live;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.example.ydsport.R;
import com.example.ydsport.activity.YDBaseActivity;
import com.example.ydsport.adapter.RelativeVideoAdapter;
import com.example.ydsport.bean.LiveRelativeDto;
import com.example.ydsport.view.LoadingView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Video search by name; a result opens its detail screen.
 */
public class LiveSearchActivity extends YDBaseActivity {
	EditText searchEdit;
	LoadingView loadingView;
	List<LiveRelativeDto> videoList = new ArrayList<LiveRelativeDto>();
	RelativeVideoAdapter adapter;
	/**
	 * Built when the field is initialised, on the thread that creates the activity, so search
	 * answers are handled on that thread.
	 */
	Handler handler = new SearchResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_search_activity);
		searchEdit = findViewById(R.id.live_search_edit);
		loadingView = findViewById(R.id.live_search_loading);
		adapter = new RelativeVideoAdapter(this, videoList);
		ListView listView = findViewById(R.id.live_search_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RelativeItemClickListener(this));
		findViewById(R.id.live_search_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.live_search_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingView.startLoading();
				// The text is read at the moment of the click. Each tap starts its own thread, and
				// earlier searches are not cancelled.
				new Thread(new LiveSearchTask(LiveSearchActivity.this, searchEdit.getText().toString())).start();
			}
		});
	}

	// Replaces the list with the answer's Videos (items with the RelatedVideo keys).
	void parseResults(String response) throws JSONException {
		// getJSONArray throws if "Videos" is missing. The clear below only runs after the array is
		// found, so such an answer leaves the old list in place.
		JSONArray videos = new JSONObject(response).getJSONArray("Videos");
		videoList.clear();
		for (int i = 0; i < videos.length(); i++) {
			JSONObject obj = videos.getJSONObject(i);
			LiveRelativeDto video = new LiveRelativeDto();
			// Id, Name and TypeId are required, and a missing one throws with the items before it
			// already added. The other keys use optString, which gives "" when a key is absent.
			// For example, {"Id":7,"Name":"A","TypeId":"3"} makes one video with every optional
			// field empty.
			video.setId(obj.getInt("Id"));
			video.setName(obj.getString("Name"));
			video.setTypeId(obj.getString("TypeId"));
			video.setTypeName(obj.optString("TypeName"));
			video.setUrl(obj.optString("Url"));
			video.setVenue(obj.optString("Venue"));
			video.setViewCount(obj.optString("ViewCount"));
			video.setCreatedDate(obj.optString("CreatedDate"));
			videoList.add(video);
		}
	}
}
