/*
 * Shows the detail screen for one sports video, which may be a live stream or a recording, and
 * plays it in an ijk VideoView. onCreate builds every view in initViews, reads the video id from
 * the intent, builds liveUrl from it, and starts loadLiveData on a background thread.
 * parseLiveDetail turns the server JSON into liveDetail, whose lists are filled in place. A
 * three-page ViewPager (talk, related videos, concurrent events) is kept in step with three tab
 * headers by both onClick and onPageSelected. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy, so those two calls must stay paired.
 */
package com.example.ydsport.activity.live;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.ydsport.R;
import com.example.ydsport.activity.YDBaseActivity;
import com.example.ydsport.adapter.OtherVideoAdapter;
import com.example.ydsport.adapter.RelativeVideoAdapter;
import com.example.ydsport.adapter.VideoPartAdapter;
import com.example.ydsport.bean.LiveDetilDto;
import com.example.ydsport.bean.LiveDetilUserDto;
import com.example.ydsport.bean.LiveOtherDto;
import com.example.ydsport.bean.LiveRelativeDto;
import com.example.ydsport.bean.LiveVideoPartDto;
import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.LiveStatisticsHelper;
import com.example.ydsport.utils.LogUtil;
import com.example.ydsport.view.MarqueeText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.VideoView;

public class LiveDetilActivity extends YDBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private LinearLayout team2Layout;
	private LinearLayout team1Layout;
	private LinearLayout team3Layout;
	private LinearLayout team2Line;
	private LinearLayout team1Line;
	private LinearLayout team3Line;
	/**
	 * Holds the reply count view; it is assigned in initViews and not written to anywhere else in
	 * this class.
	 */
	TextView countText; // 回复条数
	private TextView team2Text;
	private TextView team1Text;
	private TextView team3Text;
	private ViewPager viewPager;
	private View talkView;
	private View relativeView;
	private View onliveView;
	MarqueeText videoNameText; // 跑马灯
	TextView timeText; // 时间
	List<View> pageViews;
	/**
	 * Stays 0 when the intent has no extras, and liveUrl is then built with id=0.
	 */
	private int videoId; // 从上个页面传过来的参数
	private String typeId;
	private LinearLayout commentToggleOn;
	private LinearLayout commentToggleOff;
	TextView commentText;
	private LinearLayout commentContainer;
	String pullStreamUrl; // 视频地址

	VideoPartAdapter videoPartAdapter;
	GridView videoPartGrid;
	RelativeVideoAdapter relativeAdapter;
	OtherVideoAdapter otherAdapter;
	LinearLayout shareLayout;
	LinearLayout videoPartLayout;
	private ListView relativeListView;
	private ListView otherListView;
	private List<LiveDetilUserDto> liveUsers;
	List<LiveRelativeDto> relativeList;
	List<LiveOtherDto> otherList;
	/**
	 * Compared only with "1" (live) in initVideoPlayer; any other value, including this default,
	 * is treated as a recording with seek and pause controls.
	 */
	String isLive = "0"; // 当前视频是实况还是录播
	LiveStatisticsHelper statisticsHelper;

	VideoView videoView;
	private String videoPath;
	boolean isActive;
	SeekBar seekBar;
	private TextView timeDisplay;
	ImageView pauseButton;
	private ImageView transparentView; // 透明组件
	LinearLayout bottomLayout;

	private ImageView fullScreenButton;
	String liveUrl; // 网络数据路径
	LiveDetilDto liveDetail;
	/**
	 * Boxed Boolean that, when true, makes the pause button reload videoPath instead of toggling
	 * playback; the pause branch resets it to false.
	 */
	Boolean needsReload = false;
	/**
	 * Set from the seek bar position in onPause, so it is in the seek bar's units rather than a
	 * player timestamp.
	 */
	long savedProgress = 0;

	/**
	 * Created during field initialization, which runs before onCreate, so the handler exists
	 * before any background work starts.
	 */
	Handler progressHandler = new ProgressHandler(this);

	private ReturnToDetailReceiver returnReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_main_activity);
		initViews();
		// Registered here and released in onDestroy; registering it anywhere else would upset that
		// pairing and risk a double register or unregister.
		registerReturnReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// The try/catch means a failure to read the seek bar never interrupts pausing the
			// activity.
			savedProgress = seekBar.getProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isActive = false;
		// Safe only because onCreate always registered returnReceiver; unregisterReceiver throws
		// if the receiver was never registered.
		unregisterReturnReceiver();
	}

	public void initViews() {
		commentContainer = findViewById(R.id.ll_comtor);
		commentToggleOn = findViewById(R.id.comtor1);
		commentToggleOff = findViewById(R.id.comtor);
		commentToggleOn.setOnClickListener(this);
		commentToggleOff.setOnClickListener(this);
		commentText = findViewById(R.id.tv_cy);
		countText = findViewById(R.id.tv_count);
		timeText = findViewById(R.id.time);
		nowText = findViewById(R.id.isNow);
		statisticsHelper = new LiveStatisticsHelper(this);
		videoNameText = findViewById(R.id.tv_videoname);
		// The three lists are attached to liveDetail before the adapters are built on relativeList
		// and otherList, so the adapters and liveDetail start from the same list instances.
		liveDetail = new LiveDetilDto();
		liveUsers = new ArrayList<>();
		relativeList = new ArrayList<>();
		otherList = new ArrayList<>();
		liveDetail.setListLiveDetilUserDto(liveUsers);
		liveDetail.setListLiveRelativeDto(relativeList);
		liveDetail.setListLiveOtherDto(otherList);
		// The back button gets its own listener here, while the hardware back key goes through
		// onBackPressed.
		findViewById(R.id.commonListBak).setOnClickListener(new BackClickListener(this));
		// 获取到传过来的ID参数
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, videoId keeps its default of 0 and typeId stays null.
		if (null != bundle) {
			this.videoId = bundle.getInt("id");
			this.typeId = bundle.getString("TypeId");
		}
		team2Layout = findViewById(R.id.ll_team2);
		team1Layout = findViewById(R.id.ll_team1);
		team3Layout = findViewById(R.id.ll_team3);
		team2Layout.setOnClickListener(this);
		team1Layout.setOnClickListener(this);
		team3Layout.setOnClickListener(this);
		team2Line = findViewById(R.id.line2);
		team1Line = findViewById(R.id.line1);
		team3Line = findViewById(R.id.line3);
		team2Text = findViewById(R.id.tv_team2);
		team1Text = findViewById(R.id.tv_team1);
		team3Text = findViewById(R.id.tv_team3);
		viewPager = findViewById(R.id.viewPager);
		pageViews = new ArrayList<View>();
		talkView = LayoutInflater.from(this).inflate(R.layout.live_talk, null);
		// ---------精彩推荐部分----------
		this.relativeView = LayoutInflater.from(this).inflate(R.layout.live_relative, null);
		this.relativeListView = relativeView.findViewById(R.id.live_list);
		relativeAdapter = new RelativeVideoAdapter(this, relativeList);
		relativeListView.setAdapter(relativeAdapter);
		relativeListView.setOnItemClickListener(new RelativeItemClickListener(this));
		// ---------推荐的同期赛事列表-----------------
		onliveView = LayoutInflater.from(this).inflate(R.layout.live_onlive, null);
		this.otherListView = onliveView.findViewById(R.id.live_list_other);
		otherAdapter = new OtherVideoAdapter(this, otherList);
		otherListView.setAdapter(otherAdapter);
		otherListView.setOnItemClickListener(new OtherItemClickListener(this));
		// Insertion order fixes the page indices used by the tabs: 0 is talk, 1 is related, 2 is
		// concurrent events.
		pageViews.add(talkView);
		pageViews.add(relativeView);
		pageViews.add(onliveView);
		viewPager.setAdapter(new MyPagerAdapter(this));
		viewPager.setOnPageChangeListener(this);
		// Must come after videoId is read from the bundle, because the id is fixed into the URL
		// string at this point.
		liveUrl = ApiConfig.BASE_URL + "/Video/Live.ashx?m=1&id=" + videoId;
		statisticsHelper.showProgress("");
		// Runs before the playback views below are looked up, so any code reached from the loader
		// must not assume those fields are already set.
		loadLiveData();
		// ------------- 底部组件以及按钮参数--------------
		bottomLayout = findViewById(R.id.ll_video_bottom);
		fullScreenButton = findViewById(R.id.iv_qp_bt);
		pauseButton = findViewById(R.id.iv_pause_bt);
		transparentView = findViewById(R.id.iv_transparent_view);
		fullScreenButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		transparentView.setOnClickListener(this);
		// The control bar starts hidden; tapping the transparent overlay toggles it.
		bottomLayout.setVisibility(View.GONE);
		shareLayout = findViewById(R.id.tv_call_share);
		shareLayout.setOnClickListener(new DetailShareClickListener(this));
		// ---------------------视频处理--------------------
		timeDisplay = findViewById(R.id.tv_time);
		seekBar = findViewById(R.id.seek_bar);
		videoView = findViewById(R.id.video_view);
		// ------------------------视频分支部分--------------------------
		videoPartLayout = findViewById(R.id.ll_video_part);
		videoPartGrid = findViewById(R.id.grid_view_video_part);
		videoPartAdapter = new VideoPartAdapter(this);
		// Both indices start at 0, so the first segment is marked as both selected and playing.
		videoPartAdapter.setSelectedIndex(0);
		videoPartAdapter.setPlayingIndex(0);
		videoPartGrid.setAdapter(videoPartAdapter);
		videoPartGrid.setOnItemClickListener(new VideoPartItemClickListener(this));
	}

	// 将毫秒格式化为 分:秒
	private String formatTime(int time) {
		// Converts milliseconds to minutes:seconds. For example, 125000 gives 125000/60000 = 2
		// minutes and 125 % 60 = 5 seconds, padded to "2:05". Minutes do not wrap into hours, so
		// 3600000 gives "60:00".
		StringBuffer sb = new StringBuffer();
		// second is used only to decide whether to pad the seconds with a leading 0. The seconds are
		// computed again when appended.
		int second = (time / 1000) % 60;
		sb.append(time / 60000).append(":");
		if (second < 10) {
			sb.append(0);
		}
		sb.append((time / 1000) % 60);
		return sb.toString();
	}

	final void updateTimeText(int now, int max) {
		// Both values go through formatTime, so they must be in milliseconds, for example 65000
		// and 300000 give "1:05/5:00".
		timeDisplay.setText(formatTime(now) + "/" + formatTime(max));
	}

	final void initVideoPlayer() {
		// "1" hides the time, seek bar and pause button because a live stream has no fixed length
		// to seek in; any other value shows them.
		if (isLive.equals("1")) { // 1:代表正在直播
			timeDisplay.setVisibility(View.INVISIBLE);
			seekBar.setVisibility(View.INVISIBLE);
			pauseButton.setVisibility(View.INVISIBLE);
		} else {
			timeDisplay.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.VISIBLE);
			pauseButton.setVisibility(View.VISIBLE);
		}
		seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
		// Uses the pullStreamUrl current at this moment, so it must be set before this method
		// runs; later changes reach the player only through the pause button's reload branch,
		// which reuses videoPath.
		videoPath = pullStreamUrl; // 获取到视频地址
		System.out.println("----mVideoPath----" + videoPath);
		videoView = findViewById(R.id.video_view);
		// The listeners are attached before setVideoPath so they are already in place when the
		// player starts loading.
		videoView.setOnPreparedListener(preparedListener);
		videoView.setOnErrorListener(errorListener);
		videoView.setOnCompletionListener(completionListener);
		videoView.setDataCache(1000 * 6);
		videoView.setVideoLayout(1);
		videoView.setDataSourceType(2);
		Log.i("debug", "onCreate point1");
		videoView.setVideoPath(videoPath);
		Log.i("debug", "onCreate point2");
	}

	/**
	 * Reads each field with getString, getInt or getJSONArray, which throw JSONException when a
	 * key is missing or has the wrong type. The catch then stops parsing at that point, so the
	 * scalar fields and lists filled before the failure are kept and the rest are left untouched.
	 */
	public void parseLiveDetail(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			liveDetail.setCommentCount(jsonObject.getString("CommentCount"));
			liveDetail.setCreatedDate(jsonObject.getString("CreatedDate"));
			liveDetail.setHLS(jsonObject.getString("HLS"));
			liveDetail.setIsLive(jsonObject.getString("IsLive"));
			liveDetail.setShareLink(jsonObject.getString("ShareLink"));
			liveDetail.setVenue(jsonObject.getString("Venue"));
			liveDetail.setRTMP(jsonObject.getString("RTMP"));
			liveDetail.setVideoName(jsonObject.getString("VideoName"));
			liveDetail.setViewUserCount(jsonObject.getString("ViewUserCount"));
			// 解析主播讲说
			JSONArray users = jsonObject.getJSONArray("Users");
			for (int i = 0; i < users.length(); i++) {
				JSONObject obj = users.getJSONObject(i);
				LiveDetilUserDto liveDetilUserDto = new LiveDetilUserDto();
				liveDetilUserDto.setCreatedDate(obj.getString("CreatedDate"));
				liveDetilUserDto.setDescription(obj.getString("Description"));
				liveDetilUserDto.setId(obj.getInt("Id"));
				liveDetilUserDto.setName(obj.getString("Name"));
				liveDetilUserDto.setTypeId(obj.getString("TypeId"));
				liveDetilUserDto.setTypeName(obj.getString("TypeName"));
				liveDetilUserDto.setUrl(obj.getString("Url"));
				liveDetilUserDto.setVenue(obj.getString("Venue"));
				liveDetail.getListLiveDetilUserDto().add(liveDetilUserDto);
			}
			// 解析推荐赛事 RelatedVideo
			JSONArray relatedVideos = jsonObject.getJSONArray("RelatedVideo");
			for (int i = 0; i < relatedVideos.length(); i++) {
				JSONObject obj = relatedVideos.getJSONObject(i);
				LiveRelativeDto liveRelativeDto = new LiveRelativeDto();
				liveRelativeDto.setCreatedDate(obj.getString("CreatedDate"));
				liveRelativeDto.setDescription(obj.getString("Description"));
				liveRelativeDto.setId(obj.getInt("Id"));
				liveRelativeDto.setMsg(obj.getString("Msg"));
				liveRelativeDto.setName(obj.getString("Name"));
				liveRelativeDto.setPullStreamUrl(obj.getString("PullStreamUrl"));
				liveRelativeDto.setPushStreamUrl(obj.getString("PushStreamUrl"));
				liveRelativeDto.setRtCode(obj.getInt("RtCode"));
				liveRelativeDto.setTypeId(obj.getString("TypeId"));
				liveRelativeDto.setTypeName(obj.getString("TypeName"));
				liveRelativeDto.setUrl(obj.getString("Url"));
				liveRelativeDto.setVenue(obj.getString("Venue"));
				liveRelativeDto.setViewCount(obj.getString("ViewCount"));
				liveDetail.getListLiveRelativeDto().add(liveRelativeDto);
			}
			// 解析同期赛事 OtherVideo
			JSONArray otherVideos = jsonObject.getJSONArray("OtherVideo");
			for (int i = 0; i < otherVideos.length(); i++) {
				JSONObject obj = otherVideos.getJSONObject(i);
				LiveOtherDto liveOtherDto = new LiveOtherDto();
				liveOtherDto.setCreatedDate(obj.getString("CreatedDate"));
				liveOtherDto.setDescription(obj.getString("Description"));
				liveOtherDto.setId(obj.getInt("Id"));
				liveOtherDto.setMsg(obj.getString("Msg"));
				liveOtherDto.setName(obj.getString("Name"));
				liveOtherDto.setPullStreamUrl(obj.getString("PullStreamUrl"));
				liveOtherDto.setPushStreamUrl(obj.getString("PushStreamUrl"));
				liveOtherDto.setRtCode(obj.getInt("RtCode"));
				liveOtherDto.setTypeId(obj.getString("TypeId"));
				liveOtherDto.setTypeName(obj.getString("TypeName"));
				liveOtherDto.setUrl(obj.getString("Url"));
				liveOtherDto.setVenue(obj.getString("Venue"));
				liveDetail.getListLiveOtherDto().add(liveOtherDto);
			}
			// 视频回看的URL 解析
			JSONArray hlsList = jsonObject.getJSONArray("HLSList");
			for (int i = 0; i < hlsList.length(); i++) {
				System.out.println("--aa-----jsonArray3.length()---" + hlsList.length());
				LiveVideoPartDto liveVideoPartDto = new LiveVideoPartDto();
				liveVideoPartDto.setPullUrl(hlsList.getString(i));
				System.out.println("--aa-----jsonArray3.getString(i)---" + hlsList.getString(i));
				liveDetail.getListLiveVideoPartDto().add(liveVideoPartDto);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void loadLiveData() {
		// A new thread is started on every call; nothing here stops an earlier load that is still
		// running.
		new Thread(new LoadLiveDataRunnable(this)).start();
	}

	Handler updateHandler = new UpdateHandler(this);

	public void registerReturnReceiver() {
		returnReceiver = new ReturnToDetailReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("GO_BACK_TO_DETAIL_LIVE");
		// The receiver only hears broadcasts with the action "GO_BACK_TO_DETAIL_LIVE".
		registerReceiver(returnReceiver, filter);
	}

	private void unregisterReturnReceiver() {
		unregisterReceiver(returnReceiver);
	}

	TextView nowText;

	/**
	 * These listeners are built during field initialization, before onCreate, and initVideoPlayer
	 * passes them to the VideoView.
	 */
	private IMediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(this);
	private IMediaPlayer.OnErrorListener errorListener = new VideoErrorListener(this);
	private IMediaPlayer.OnCompletionListener completionListener = new VideoCompletionListener(this);

	@Override
	public void onBackPressed() {
		Intent intent = new Intent("newFirst");
		// The "newFirst" broadcast is sent before finish so that receivers hear it even as this
		// screen closes.
		sendBroadcast(intent); // 发送广播
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// ------------评论加点赞部分--------
		case R.id.ll_team2:
			team2Line.setVisibility(View.VISIBLE);
			team1Line.setVisibility(View.GONE);
			team3Line.setVisibility(View.GONE);
			team2Text.setTextColor(getResources().getColor(R.color.color_333333));
			team1Text.setTextColor(getResources().getColor(R.color.tv_true));
			team3Text.setTextColor(getResources().getColor(R.color.tv_true));
			// setCurrentItem also calls onPageSelected when the page changes, which applies the
			// same styling again.
			viewPager.setCurrentItem(0);
			break;
		case R.id.ll_team1:
			team1Line.setVisibility(View.VISIBLE);
			team2Line.setVisibility(View.GONE);
			team3Line.setVisibility(View.GONE);
			team1Text.setTextColor(getResources().getColor(R.color.color_333333));
			team2Text.setTextColor(getResources().getColor(R.color.tv_true));
			team3Text.setTextColor(getResources().getColor(R.color.tv_true));
			viewPager.setCurrentItem(1);
			break;
		case R.id.ll_team3:
			team3Line.setVisibility(View.VISIBLE);
			team1Line.setVisibility(View.GONE);
			team2Line.setVisibility(View.GONE);
			team3Text.setTextColor(getResources().getColor(R.color.color_333333));
			team1Text.setTextColor(getResources().getColor(R.color.tv_true));
			team2Text.setTextColor(getResources().getColor(R.color.tv_true));
			viewPager.setCurrentItem(2);
			break;
		case R.id.iv_transparent_view: // 透明组件：显示或隐藏底部控制栏
			if (bottomLayout.getVisibility() == View.VISIBLE) {
				bottomLayout.setVisibility(View.GONE);
			} else {
				bottomLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.iv_pause_bt:
			// The reload branch is checked first, so while needsReload is true a tap never plays
			// or pauses. Every branch hides the control bar.
			if (needsReload) {
				// Reloads from videoPath, the URL saved in initVideoPlayer, not from the current
				// pullStreamUrl.
				videoView.setVideoPath(videoPath); // 获取到视频地址
				statisticsHelper.showProgress("");
				needsReload = false;
				bottomLayout.setVisibility(View.GONE);
				pauseButton.setBackgroundResource(R.drawable.icon_video_pause);
			} else if (videoView.isPlaying()) {
				videoView.pause();
				bottomLayout.setVisibility(View.GONE);
				pauseButton.setBackgroundResource(R.drawable.icon_video_start);
			} else {
				videoView.start();
				bottomLayout.setVisibility(View.GONE);
				pauseButton.setBackgroundResource(R.drawable.icon_video_pause);
			}
			break;
		case R.id.iv_qp_bt:
			// Opens PlayVideoAct with the stream URL, the current position cast to long so it is
			// read back as a long extra, and the live flag, so the full-screen player can resume
			// at the same point.
			Intent intent = new Intent(this, PlayVideoAct.class);
			LogUtil.log("----PullStreamUrl------" + pullStreamUrl);
			intent.putExtra("PullStreamUrl", pullStreamUrl);
			intent.putExtra("CurrentPosition", (long) videoView.getCurrentPosition());
			intent.putExtra("isLive", isLive);
			LogUtil.log("--------CurrentPosition------" + videoView.getCurrentPosition());
			startActivity(intent);
			break;
		// 展开评论栏
		case R.id.comtor:
			// comtor and comtor1 work as a pair: one expands the comment container and shows the
			// other's button, and the other does the reverse.
			commentToggleOff.setVisibility(View.GONE);
			commentToggleOn.setVisibility(View.VISIBLE);
			commentContainer.setVisibility(View.VISIBLE);
			break;
		case R.id.comtor1:
			commentToggleOn.setVisibility(View.GONE);
			commentToggleOff.setVisibility(View.VISIBLE);
			commentContainer.setVisibility(View.GONE);

			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Mirrors the tab styling in onClick so that swiping and tapping leave the headers looking
		// the same; any position other than 0 or 1 is styled as page 2.
		if (position == 0) { // 评论加点赞
			team2Line.setVisibility(View.VISIBLE);
			team1Line.setVisibility(View.GONE);
			team3Line.setVisibility(View.GONE);
			team2Text.setTextColor(getResources().getColor(R.color.color_333333));
			team1Text.setTextColor(getResources().getColor(R.color.tv_true));
			team3Text.setTextColor(getResources().getColor(R.color.tv_true));
		} else if (position == 1) { // 精彩推荐
			team1Line.setVisibility(View.VISIBLE);
			team2Line.setVisibility(View.GONE);
			team3Line.setVisibility(View.GONE);
			team1Text.setTextColor(getResources().getColor(R.color.color_333333));
			team2Text.setTextColor(getResources().getColor(R.color.tv_true));
			team3Text.setTextColor(getResources().getColor(R.color.tv_true));
		} else { // 推荐同期赛事
			team3Line.setVisibility(View.VISIBLE);
			team1Line.setVisibility(View.GONE);
			team2Line.setVisibility(View.GONE);
			team3Text.setTextColor(getResources().getColor(R.color.color_333333));
			team1Text.setTextColor(getResources().getColor(R.color.tv_true));
			team2Text.setTextColor(getResources().getColor(R.color.tv_true));
		}
	}

}
