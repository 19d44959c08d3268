/*
 * Read-only view of the age and photo list that Gson fills from the server's answer.
 */
package com.example.ydsport.bean;

/**
 * A user's age and photos as the server answers them (read with Gson).
 */
public class LoginMessageDto {

	private int Age;
	private String[] Images;

	public int getAge() {
		return Age;
	}

	public String[] getImages() {
		// Never returns null: a missing Images field gives an empty array.
		return Images == null ? new String[0] : Images;
	}
}
