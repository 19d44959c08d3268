package com.example.ydsport.bean;

/** A video of the same type (detail's RelatedVideo, search results). */
public class LiveRelativeDto {

	private int id;
	private String name;
	private String description;
	private String typeId;
	private String typeName;
	private String url;
	private String venue;
	private String createdDate;
	private String msg;
	private int rtCode;
	private String pullStreamUrl;
	private String pushStreamUrl;
	private String viewCount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRtCode(int rtCode) {
		this.rtCode = rtCode;
	}

	public void setPullStreamUrl(String pullStreamUrl) {
		this.pullStreamUrl = pullStreamUrl;
	}

	public String getPushStreamUrl() {
		return pushStreamUrl;
	}

	public void setPushStreamUrl(String pushStreamUrl) {
		this.pushStreamUrl = pushStreamUrl;
	}

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}
}
