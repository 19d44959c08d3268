/*
 * Camera streaming screen that pushes live video to the RTMP URL passed in the intent. onCreate
 * reads the push URL and a quality index, then sets up the BroadcastView with the size and bitrate
 * that index picks. It starts encoding and capture on a worker thread. The record button toggles
 * between stopAll and a fresh start, and the library's state callback keeps the button's selected
 * look in sync. The lifecycle methods forward pause, resume and destroy to the view, and back asks
 * for confirmation before stopping the stream.
 */
package com.example.ydsport.activity.live;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.arenacloud.broadcast.android.BroadcastView;
import com.arenacloud.broadcast.android.streaming.AspectFrameLayout;
import com.example.ydsport.R;
import com.example.ydsport.activity.YDBaseActivity;
import com.example.ydsport.utils.DialogUtil;
import com.example.ydsport.utils.LogUtil;

/**
 * 推流页面
 */
public class LiveVideoTestAct extends YDBaseActivity implements BroadcastView.BroadcastStatusCallback,BroadcastView.ScreenShotCallback{
	/********************* 控件 ******************************/
	// 视频预览
	BroadcastView broadcastView;
	// 布局
	private AspectFrameLayout aspectFrameLayout;
	// 拍摄按钮
	private ImageView recordButton;
	// 切换按钮
	private ImageView switchCameraButton;
	// 截屏按钮
	private ImageView screenShotButton;
	
	/********************** 推流参数  ***************************/
	private Bundle broadcastParams;
	// 推流地址
	private String pushUrl = "rtmp://wspub.live.hupucdn.com/prod/STREAM_KEY"; 
	// 不同网络质量下的配置
	private int resolutionIndex; // 按网络状态选取的配置下标
	/**
	 * The three arrays are parallel: index i picks one width, height and bitrate, e.g. index 1
	 * gives 800x600 at 1024000. The index must be 0 to 2, or setupBroadcast throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int[] widths = { 640, 800, 1280}; // 分辨率
	private int[] heights = { 480, 600, 720};
	private int[] bitrates = { 512000, 1024000, 1536000 };
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_to_live_test_act);
		// Both values come from the intent extras, so the extras bundle must be present. A missing
		// net_status_id reads as 0, the lowest setting.
		pushUrl=this.getIntent().getExtras().getString("push_url");
		resolutionIndex=this.getIntent().getExtras().getInt("net_status_id");
		LogUtil.debug("-----pushPath-----"+pushUrl);
		// 相机预览容器
		aspectFrameLayout = findViewById(R.id.cameraPreview_afl);
		// 渲染图层
		broadcastView = findViewById(R.id.cameraPreview_surfaceView);
		// 录制按钮
		recordButton = findViewById(R.id.toggleRecording_button);
		// 初始化录制参数
		setupBroadcast();
		recordButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isRecordingEnabled decides the toggle. Stopping runs on the UI thread, while
				// starting is moved to a new thread.
				if (broadcastView.isRecordingEnabled()) {
					// 当前正在推流，点击则停止推流
					broadcastView.stopAll();
					LogUtil.info("video", "--停止--录制状态--"+broadcastView.isRecordingEnabled());
				} else {
					// 当前已停止推流，点击则开始推流
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								broadcastView.startBroadcast(aspectFrameLayout.getWidth());
								broadcastView.startCapture();
								// The restart path also calls onResumeHandler after capture
								// starts, as onResume does.
								broadcastView.onResumeHandler();
							} catch (Exception e) {
								e.printStackTrace();
							} 
						}
					}).start();
					// This log runs right after the thread is started, not after it finishes, so
					// it can still report the old state.
					LogUtil.info("video", "--开始--录制状态--"+broadcastView.isRecordingEnabled());
				}
			}
		});
		// 前后置摄像头切换
		switchCameraButton = findViewById(R.id.toggleSwitch_button);
		switchCameraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				broadcastView.onSwitchHandler();
			}
		});
		// 截屏事件
		screenShotButton= findViewById(R.id.toggleScreenShot_button);
		screenShotButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				broadcastView.onScreenShotHandler();
			}
		});
	}
	
	Handler handler = new Handler();

	@Override
	protected void onDestroy() {
		LogUtil.debug("----------onDestroy---------");
		super.onDestroy();
		broadcastView.onDestroyHandler();
	}
	@Override
	protected void onPause() {
		LogUtil.debug("----------onPause---------");
		super.onPause();
		// 要保证触发broadcastView的页面可见性
		broadcastView.onPauseHandler();
		LogUtil.info("video", "--onpause--restart-"+broadcastView.isRecordingEnabled());
	}
	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.debug("----------onStart---------");
		
	}
	@Override
	protected void onResume() {
		LogUtil.debug("----------onResume---------");
		super.onResume();
		// 要保证触发broadcastView的页面可见性
		broadcastView.onResumeHandler();
		
	}
	
	
	private boolean restarted;
	@Override
	protected void onRestart() {
		super.onRestart();
		LogUtil.debug("----------onRestart---------");
		restarted = true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 设置直播参数
	 */
	private void setupBroadcast() {
		System.out.println("-----"+widths[resolutionIndex]+heights[resolutionIndex]+bitrates[resolutionIndex]);
		broadcastParams = new Bundle();
		broadcastParams.putInt("WIDTH", widths[resolutionIndex]);
		broadcastParams.putInt("HEIGHT", heights[resolutionIndex]);
		// 方向
		broadcastParams.putString( "ORIENTATION", "portrait");
		broadcastParams.putString("CAMERA", "back");
		broadcastView.initBroadcast(broadcastParams, this);
		
		// 设置直播图层的宽高比
		if (broadcastView.getAspectRatio() != 0) {
			aspectFrameLayout.setAspectRatio(broadcastView.getAspectRatio());
		}
		// 设置直播状态的监听
		broadcastView.setBroadcastStatusCallback(this);
		// 设置截屏的监听
		broadcastView.setScreenShotCallback(this);
		// 设置初始码率
		broadcastView.setBitrate(bitrates[resolutionIndex]); 
		// 设置推流地址
		LogUtil.debug("---------pushPath----------"+pushUrl);
		broadcastView.setPublishUrl(pushUrl);
		// 开始推流
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 准备编码
					broadcastView.startBroadcast(aspectFrameLayout.getWidth());
					// 开始捕获
					broadcastView.startCapture();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).start();
		
		
		LogUtil.info("video", "--init--"+broadcastView.isRecordingEnabled());
	}

	
	@Override
	public void broadcastStatusUpdate(final BroadcastView.BROADCAST_STATE newState) {
		// The state change is applied on the UI thread via runOnUiThread. Only RECORDING marks the
		// button selected; every other state clears it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				switch (newState) {
				case RECORDING:
					// 正在推流
					recordButton.setSelected(true);
					break;
				default:
					// 停止推流状态
					recordButton.setSelected(false);
					break;
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly. The first listener stops the stream and finishes;
		// the second does nothing, so streaming goes on.
		DialogUtil.showConfirmDialog(this, "提示", "确定要停止当前直播么？", "退出直播", "继续直播",
		 new DialogInterface.OnClickListener() {
			 // 停止推流、退出当前页面
		     @Override
		     public void onClick(DialogInterface dialog, int which) {
		    	 broadcastView.stopAll();
		    	 finish();
		     }
		 },
		 new DialogInterface.OnClickListener() {
		     // 继续直播
		     @Override
		     public void onClick(DialogInterface dialog, int which) {
		     }
		 });
	}
	@Override
	public void onScreenShotEvent(final Bitmap shot) {
		// A null bitmap means the screenshot failed. The bitmap itself is only checked for null,
		// not kept or saved.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (shot != null) {
					Toast.makeText(LiveVideoTestAct.this, "Take ScreenShot OK!",Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(LiveVideoTestAct.this, "Take ScreenShot fail",Toast.LENGTH_LONG).show();
				}
			}
		});
	}
}
