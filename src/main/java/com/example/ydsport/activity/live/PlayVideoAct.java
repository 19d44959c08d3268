/*
 * Full-screen portrait player for a live stream or a recording, chosen by the isLive extra. The
 * video view is given the URL at once, but playback begins only when the cover image or a button
 * is tapped. For recordings, a handler polls the player once a second to move the seek bar and
 * time text, and the completed flag ends that loop. The last position is kept so a reopened player
 * can seek back to it. On back, the position is broadcast for the detail screen to pick up.
 */
package com.example.ydsport.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.ydsport.R;
import com.example.ydsport.utils.LiveStatisticsHelper;
import com.example.ydsport.utils.LogUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

/**
 * 视频播放页面
 */
public class PlayVideoAct extends Activity{
	// 视频路径
	String videoPath;
	// 是否直播，"1"为直播
	String liveFlag;
	// 播放屏幕截屏图
	ImageView liveImage;
	// 播放视频主体
	VideoView videoView;
	// 播放状态切换按钮
	private Button operationButton;
	// 加载提示
	LiveStatisticsHelper progressHelper;
	// 播放时间
	TextView timeText;
	// 滑动条
	SeekBar seekBar;
	// 播放、暂停按钮
	ImageView pauseButton;
	// 记录播放的位置，退出播放时，再次进入播放时，播放位置从退出的位置开始播放
	long currentPosition =0;
	
	boolean playing;
	/**
	 * 获取进度条进度
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Once completed is set, the message is dropped and not reposted, which ends the poll
			// loop.
			if (completed) {
				handler.removeMessages(1);
				return;
			}
			// Each tick reads the player's position and duration in milliseconds, updates the bar
			// and the time text, then posts itself again 1000 ms later.
			int position = videoView.getCurrentPosition();
			int duration = videoView.getDuration();
			seekBar.setProgress(position);
			updateTime(position, duration);
			handler.sendEmptyMessageDelayed(1, 1000);
			
		}
	};
	boolean completed =false;
	
	/**
	 * Formats milliseconds as minutes:seconds with the seconds padded to two digits, e.g. 125000
	 * becomes 2:05 and 3600000 becomes 60:00. Minutes are never split into hours.
	 */
	private String formatTime(int time){
		StringBuffer sb = new StringBuffer();
		int second = (time/1000)%60;
		sb.append(time/(60*1000)).append(":");
		if(second<10)
			sb.append(0);
		sb.append((time/1000)%60);
		return sb.toString();
	}
	final void updateTime(int position, int duration){
		LogUtil.debug("-111-------------"+position);
			timeText.setText(formatTime(position)+"/"+formatTime(duration));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("=========onCreate======");
		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
		Log.i("debug", "onCreate");
		setContentView(R.layout.live_to_player_act);
		// isLive must be present, since later code calls equals on it. CurrentPosition defaults to
		// 0 when absent.
		videoPath = this.getIntent().getStringExtra("PullStreamUrl");
		liveFlag=this.getIntent().getStringExtra("isLive");
		currentPosition = getIntent().getLongExtra("CurrentPosition", 0L);
		
		progressHelper = new LiveStatisticsHelper(PlayVideoAct.this);
		progressHelper.showProgress("");
		LogUtil.debug("--------mVideoPath-------"+videoPath);
		liveImage=findViewById(R.id.iv_live1);
		videoView = findViewById(R.id.video_view);
		videoView.setOnPreparedListener(preparedListener);
		videoView.setOnErrorListener(errorListener);
		videoView.setOnCompletionListener(completionListener);
		videoView.setDataCache(6000);
		videoView.setVideoLayout(1);
		videoView.setDataSourceType(2);
		LogUtil.debug("--------CurrentPosition---CurrentPosition---"+currentPosition);
		Log.i("debug", "onCreate point1");
		videoView.setVideoPath(videoPath);
		Log.i("debug", "onCreate point2");
		// Starting from the cover image clears completed, resets the time text to 0:00/0:00 and
		// starts the one poll loop.
		liveImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				liveImage.setVisibility(View.GONE);
				videoView.start();
				if(null!=operationButton){
					operationButton.setText("暂停");
					seekBar.setEnabled(false);
					completed=false;
					updateTime(0, 0);
					handler.removeMessages(1);
					handler.sendEmptyMessageDelayed(1, 1000);
				}
			}
		});
		operationButton=findViewById(R.id.bt_oreation);
		operationButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Pausing saves the bar's progress as the resume point and unlocks the seek bar.
				// Playing locks the bar again and restarts the poll.
				if(videoView.isPlaying()){
					playing=false;
					videoView.pause();
					// The bar's progress is the position in ms, because onPrepared sets its max to
					// the duration.
					currentPosition = seekBar.getProgress();
					operationButton.setText("播放");
					seekBar.setEnabled(true);
					handler.removeMessages(1);
				}else{
					playing=true;
					// A replay after completion polls again.
					completed=false;
					videoView.start();
					operationButton.setText("暂停");
					seekBar.setEnabled(false);
					handler.sendEmptyMessageDelayed(1, 1000);
				}
			}
		});
		timeText = findViewById(R.id.tv_time);
		seekBar = findViewById(R.id.seek_bar);
		pauseButton = findViewById(R.id.iv_pause_bt);
		// Only "1" hides the time text, the seek bar and the pause control; any other value shows
		// them.
		if(liveFlag.equals("1")){
			timeText.setVisibility(View.INVISIBLE);
			seekBar.setVisibility(View.INVISIBLE);
			pauseButton.setVisibility(View.INVISIBLE);
		}else {
			timeText.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.VISIBLE);
		}
		// This resumes playback without touching completed or the poll loop, unlike the other two
		// start paths.
		pauseButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pauseButton.setVisibility(View.GONE);
				videoView.start();
				operationButton.setText("暂停");
			}
		});
		
		// Dragging opens a progress overlay at 0%, and releasing seeks to the chosen ms and resets
		// its text. In this class the overlay is hidden only by onPrepared or onError.
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				videoView.seekTo(seekBar.getProgress());
				progressHelper.setProgressText("0%");
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				progressHelper.showProgress("0%");
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// This runs for both user drags and the poll's setProgress, so the time text
				// follows either one.
				updateTime(progress, videoView.getDuration());
			}
		});
	}
	private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
		@Override
		public void onPrepared(IMediaPlayer mediaPlayer) {
			progressHelper.hideProgress();
			Log.i("debug", "onPrepared");
			// 回放时从上次退出的位置继续播放
			if (liveFlag.equals("0") && "播放".equals(operationButton.getText().toString()) && !completed) {
				mediaPlayer.seekTo((int) currentPosition);
			}
			// The bar's range is the duration in ms, which makes bar progress and player position
			// interchangeable.
			seekBar.setMax((int) mediaPlayer.getDuration());
		}
	};
	private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
		@Override
		public boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
			progressHelper.hideProgress();
			// Returning false reports the error as not handled by this listener.
			return false;
		}
	};

	private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(IMediaPlayer mediaPlayer) {
			// Completion stops the poll and blocks the resume seek on the next prepare. The bar
			// and time text are pinned to the full duration, e.g. 90000 shows 1:30/1:30.
			completed=true;
			handler.removeMessages(1);
			if(null!=operationButton){
				operationButton.setText("播放");
			}
			if(null!=seekBar){
				seekBar.setProgress((int) mediaPlayer.getDuration());
				updateTime((int) mediaPlayer.getDuration(), (int) mediaPlayer.getDuration());
			}
		}
	};
	
	


	@Override
	protected void onDestroy() {
		super.onDestroy();
		playing=false;
		handler.removeMessages(1);
		System.out.println("=========onDestroy======");
	}


	@Override
	protected void onPause() {
		super.onPause();
		// The bar's progress is saved as the resume position whenever the screen leaves the
		// foreground.
		currentPosition = seekBar.getProgress();
		System.out.println("=========onPause======");
	}

	/**
	 * 点击返回：把当前播放位置广播给直播详情页
	 */
	@Override
	public void onBackPressed() {
		Intent intent=new Intent("GO_BACK_TO_DETAIL_LIVE");
		// A completed video reports 0, so the next open starts from the beginning; otherwise the
		// player's current ms is sent. The value goes out as a broadcast with action
		// GO_BACK_TO_DETAIL_LIVE, not as an activity result.
		if(completed)
			intent.putExtra("CurrentPosition", 0L);
		else{
			intent.putExtra("CurrentPosition", (long)videoView.getCurrentPosition());
			LogUtil.debug("------CurrentPosition----onBackPressed-----"+videoView.getCurrentPosition());
		}
		sendBroadcast(intent);
		finish();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("=========onCreate======");
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i("abc", "---------onConfigurationChanged------");
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
		}else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
		}
	}

}
