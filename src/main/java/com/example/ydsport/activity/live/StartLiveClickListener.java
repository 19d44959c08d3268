/*
 * Click handler that opens the streaming screen with the push URL and network quality index taken
 * from the prep activity, then finishes the prep screen. An empty push URL only shows a toast.
 */
package com.example.ydsport.activity.live;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.ydsport.utils.StringUtils;

class StartLiveClickListener implements View.OnClickListener{
	final LiveVideoPreAct activity;

	StartLiveClickListener(LiveVideoPreAct activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (StringUtils.isEmpty(activity.pushStreamUrl)) {
			Toast.makeText(activity.context, "直播地址不能为空",
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(activity.context,
					LiveVideoTestAct.class);
			intent.putExtra("push_url",
					activity.pushStreamUrl);
			/* 添加网络状态信息，以作直播调节*/
			intent.putExtra("net_status_id", activity.netStatusId);
			System.out.println("--putExtra--net_status_id-----"+activity.netStatusId);
			activity.startActivity(intent);
			// Finishing here takes the prep screen off the back stack, so back from the stream
			// does not return to it.
			activity.finish();
		}
	}
}
