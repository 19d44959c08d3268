/*
 * Match record built either empty, with id 0 and null strings, or from a JSON object. It has no
 * setters, so it does not change after construction.
 */
package com.example.ydsport.bean;

import org.json.JSONObject;

/**
 * A match found by its number or name; the empty one has id 0.
 */
public class LiveToLiveMessageDto {

	private int id;
	private String name;
	private String pushStreamUrl;
	private String recordingUrl;

	public LiveToLiveMessageDto() {
	}

	/**
	 * optInt and optString do not throw on missing keys. A missing Id gives 0 and a missing text
	 * key gives an empty string, so a JSON object without Id reads as the empty match.
	 */
	public LiveToLiveMessageDto(JSONObject json) {
		id = json.optInt("Id");
		name = json.optString("Name");
		pushStreamUrl = json.optString("PushStreamUrl");
		recordingUrl = json.optString("RecordingUrl");
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPushStreamUrl() {
		return pushStreamUrl;
	}

	public String getRecordingUrl() {
		return recordingUrl;
	}
}
