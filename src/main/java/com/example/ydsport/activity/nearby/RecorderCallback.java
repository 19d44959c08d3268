/*
 * Separates a kept voice recording (onFinish) from a discarded one (onCancel).
 */
package com.example.ydsport.activity.nearby;

/**
 * Told when a voice recording ends, either finished or cancelled.
 */
public interface RecorderCallback {
	void onFinish();

	void onCancel();
}
