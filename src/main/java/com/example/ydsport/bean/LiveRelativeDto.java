/*
 * Extends LiveOtherDto with a view count, kept as a string that can be read and written.
 */
package com.example.ydsport.bean;

/** A video of the same type (detail's RelatedVideo, search results): a LiveOtherDto with its view count. */
public class LiveRelativeDto extends LiveOtherDto {

	private String viewCount;

	public String getViewCount() {
		return viewCount;
	}

	public void setViewCount(String viewCount) {
		this.viewCount = viewCount;
	}
}
