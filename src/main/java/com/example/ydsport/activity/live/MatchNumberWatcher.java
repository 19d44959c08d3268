/*
 * Text watcher on the match number field. It fetches match info once the text is exactly six
 * characters, and otherwise puts the hint back into the match name text.
 */
package com.example.ydsport.activity.live;

import android.text.Editable;
import android.text.TextWatcher;

class MatchNumberWatcher implements TextWatcher {
	final LiveVideoPreAct activity;

	MatchNumberWatcher(LiveVideoPreAct activity) {
		this.activity = activity;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// 输入满6位场次号时自动获取比赛信息
		if (s.toString().length() == 6) {
			// This runs on every edit that lands on length 6, so retyping one digit fetches again.
			// Seven or more characters show the hint again.
			activity.fetchMatchInfo();
		} else {
			activity.matchNameText.setText("输入场次号可实时获取比赛成绩");
		}
	}
}
