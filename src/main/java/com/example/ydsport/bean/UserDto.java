/*
 * Serializable user record with id, name, sign and avatar address, stored inside LoginDto. Every
 * field is null until it is set.
 */
package com.example.ydsport.bean;

import java.io.Serializable;

public class UserDto implements Serializable {

	/**
	 * The id must stay the same, or logins that were already stored no longer read back.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String sign;
	private String headerUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}
}
