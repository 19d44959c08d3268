/*
 * Mutable holder for one chat message, passed between the IM service and its handlers. Ids, isNew
 * and chatMessageTyped start at 0 and the text and image fields start at null until a caller sets
 * them.
 */
package com.example.ydsport.bean;

/**
 * One chat message. chatUserId is the partner of the conversation; chatId is the ImDao row id.
 */
public class IM {

	private int chatId;
	private int chatUserId;
	private int senderUserId;
	private int receiverUserId;
	/**
	 * The time is kept as the text it came in, not parsed.
	 */
	private String time;
	private int isNew;
	private String chatName;
	private String chatLogo;
	private String message;
	/**
	 * getImage and setImage pass this array itself, not a copy, so a caller that changes the array
	 * changes this message.
	 */
	private byte[] image;
	private int chatMessageTyped;

	public int getChatId() {
		return chatId;
	}

	public void setChatId(int chatId) {
		this.chatId = chatId;
	}

	public int getChatUserId() {
		return chatUserId;
	}

	public void setChatUserId(int chatUserId) {
		this.chatUserId = chatUserId;
	}

	public int getSenderUserId() {
		return senderUserId;
	}

	public void setSenderUserId(int senderUserId) {
		this.senderUserId = senderUserId;
	}

	public int getReceiverUserId() {
		return receiverUserId;
	}

	public void setReceiverUserId(int receiverUserId) {
		this.receiverUserId = receiverUserId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getIsNew() {
		return isNew;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public String getChatName() {
		return chatName;
	}

	public void setChatName(String chatName) {
		this.chatName = chatName;
	}

	public String getChatLogo() {
		return chatLogo;
	}

	public void setChatLogo(String chatLogo) {
		this.chatLogo = chatLogo;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public byte[] getImage() {
		return image;
	}

	public void setImage(byte[] image) {
		this.image = image;
	}

	public int getChatMessageTyped() {
		return chatMessageTyped;
	}

	public void setChatMessageTyped(int chatMessageTyped) {
		this.chatMessageTyped = chatMessageTyped;
	}
}
