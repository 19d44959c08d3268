/*
 * Holds the pull address of one recorded part. VideoPartAdapter counts these objects to draw its
 * cells.
 */
package com.example.ydsport.bean;

/** One recorded part of a video (detail's HLSList). */
public class LiveVideoPartDto {

	private String pullUrl;

	public String getPullUrl() {
		return pullUrl;
	}

	public void setPullUrl(String pullUrl) {
		this.pullUrl = pullUrl;
	}
}
