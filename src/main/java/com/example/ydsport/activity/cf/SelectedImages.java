/*
 * Static, process-wide state that any screen can read or change. Nothing here resets it, so each
 * user clears it and keeps count in step with the lists.
 */
package com.example.ydsport.activity.cf;

import java.util.ArrayList;
import java.util.List;

/**
 * Picked images shared between the picker and the chat: file paths, selected paths and their count.
 */
public class SelectedImages {

	public static List<String> path = new ArrayList<String>();
	public static List<String> selectItems = new ArrayList<String>();
	public static int count = 0;
}
