/*
 * Serializable holder of one int count, which starts at 0.
 */
package com.example.ydsport.bean;

import java.io.Serializable;

/**
 * Count of new friend requests, stored under "Count".
 */
public class CFflagCount implements Serializable {

	/**
	 * A fixed id keeps stored copies readable as the class changes compatibly.
	 */
	private static final long serialVersionUID = 1L;
	private int cfCount;

	public int getCfCount() {
		return cfCount;
	}

	public void setCfCount(int cfCount) {
		this.cfCount = cfCount;
	}
}
