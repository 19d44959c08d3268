/*
 * Mutable holder for one video's detail. The counts and the live flag are kept as strings, next to
 * the share link, the stream addresses and four lists of related entries. Three of the lists have
 * setters and stay null until set. listLiveVideoPartDto is created empty and has no setter, so
 * callers fill it through the list that the getter returns.
 */
package com.example.ydsport.bean;

import java.util.ArrayList;
import java.util.List;

/** A video's detail as LiveDetilActivity.parseLiveDetail fills it. */
public class LiveDetilDto {

	private String videoName;
	private String venue;
	private String createdDate;
	/**
	 * The counts are strings as received, so they must be parsed before any arithmetic.
	 */
	private String commentCount;
	private String viewUserCount;
	/**
	 * isLive is text too, so compare it as a string, not as a boolean.
	 */
	private String isLive;
	private String shareLink;
	private String RTMP;
	private String HLS;
	private List<LiveDetilUserDto> listLiveDetilUserDto;
	private List<LiveRelativeDto> listLiveRelativeDto;
	private List<LiveOtherDto> listLiveOtherDto;
	/**
	 * Never null: it is created here and never replaced, so the same list lives as long as this
	 * detail and can be handed straight to VideoPartAdapter.setParts.
	 */
	private List<LiveVideoPartDto> listLiveVideoPartDto = new ArrayList<LiveVideoPartDto>();

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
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

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getViewUserCount() {
		return viewUserCount;
	}

	public void setViewUserCount(String viewUserCount) {
		this.viewUserCount = viewUserCount;
	}

	public String getIsLive() {
		return isLive;
	}

	public void setIsLive(String isLive) {
		this.isLive = isLive;
	}

	public String getShareLink() {
		return shareLink;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public String getRTMP() {
		return RTMP;
	}

	public void setRTMP(String RTMP) {
		this.RTMP = RTMP;
	}

	public String getHLS() {
		return HLS;
	}

	public void setHLS(String HLS) {
		this.HLS = HLS;
	}

	/**
	 * Null until setListLiveDetilUserDto runs, and likewise for the two other settable lists, so
	 * check for null before iterating.
	 */
	public List<LiveDetilUserDto> getListLiveDetilUserDto() {
		return listLiveDetilUserDto;
	}

	public void setListLiveDetilUserDto(List<LiveDetilUserDto> listLiveDetilUserDto) {
		this.listLiveDetilUserDto = listLiveDetilUserDto;
	}

	public List<LiveRelativeDto> getListLiveRelativeDto() {
		return listLiveRelativeDto;
	}

	public void setListLiveRelativeDto(List<LiveRelativeDto> listLiveRelativeDto) {
		this.listLiveRelativeDto = listLiveRelativeDto;
	}

	public List<LiveOtherDto> getListLiveOtherDto() {
		return listLiveOtherDto;
	}

	public void setListLiveOtherDto(List<LiveOtherDto> listLiveOtherDto) {
		this.listLiveOtherDto = listLiveOtherDto;
	}

	public List<LiveVideoPartDto> getListLiveVideoPartDto() {
		return listLiveVideoPartDto;
	}
}
