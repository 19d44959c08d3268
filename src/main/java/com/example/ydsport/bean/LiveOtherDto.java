/*
 * Adds a message, a return code and a pull and a push stream address to the inherited fields. This
 * class only has setters for the four, so none of them can be read back through it.
 */
package com.example.ydsport.bean;

/** A video live at the same time (detail's OtherVideo): the video keys plus its answer and stream fields. */
public class LiveOtherDto extends LiveDetilUserDto {

	private String msg;
	private int rtCode;
	private String pullStreamUrl;
	private String pushStreamUrl;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRtCode(int rtCode) {
		this.rtCode = rtCode;
	}

	public void setPullStreamUrl(String pullStreamUrl) {
		this.pullStreamUrl = pullStreamUrl;
	}

	public void setPushStreamUrl(String pushStreamUrl) {
		this.pushStreamUrl = pushStreamUrl;
	}
}
