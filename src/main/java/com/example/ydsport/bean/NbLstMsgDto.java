/*
 * Builds one user row from a JSON object with the Id, Name, Sign and HeaderUrl keys.
 */
package com.example.ydsport.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of the nearby users or friends list.
 */
public class NbLstMsgDto {

	private String id;
	private String name;
	private String sign;
	private String headerUrl;

	/**
	 * Id and Name are required: getString throws JSONException if either is missing, so the caller
	 * must skip or fail that row. Sign falls back to empty text and HeaderUrl to null.
	 */
	public NbLstMsgDto(JSONObject json) throws JSONException {
		id = json.getString("Id");
		name = json.getString("Name");
		sign = json.optString("Sign", "");
		headerUrl = json.optString("HeaderUrl", null);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSign() {
		return sign;
	}

	public String getHeaderUrl() {
		return headerUrl;
	}
}
