/*
 * Serializable wrapper around the logged-in UserDto, written and read whole through FileStore.
 * user is null until it is set.
 */
package com.example.ydsport.bean;

import java.io.Serializable;

/**
 * The stored login ("logindto" in ApiConfig.storeDir).
 */
public class LoginDto implements Serializable {

	private static final long serialVersionUID = 1L;
	private UserDto user;

	public UserDto getUser() {
		return user;
	}

	public void setUser(UserDto user) {
		this.user = user;
	}
}
