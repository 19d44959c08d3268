/*
 * A single action with no arguments, run by DialogUtil's button listeners.
 */
package com.example.ydsport.bean;

public interface ActionCallback {

	void onAction();
}
