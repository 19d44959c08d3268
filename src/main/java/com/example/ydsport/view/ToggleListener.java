package com.example.ydsport.view;

/** Told when a toggle switches on (true) or off (false). */
public interface ToggleListener {

	void onFlagChanged(boolean flag);
}
