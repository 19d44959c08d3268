/*
 * Live set-up screen whose steps each run the same way: show a ProgressDialog, start a worker
 * thread (VideoNameSearchTask, ImageUploadTask or CoverUploadTask), and let LiveVideoPreHandler
 * take the result on the UI thread. The worker thread reads its input from this activity's fields.
 * Typing in the number field goes through MatchNumberWatcher, choosing a cover goes through
 * showOptionDialog and onActivityResult, and the start button is handled by
 * StartLiveClickListener. A user who is not logged in gets a login or register prompt, but the
 * screen is still built.
 */
package com.example.ydsport.activity.live;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ydsport.R;
import com.example.ydsport.activity.YDBaseActivity;
import com.example.ydsport.bean.LiveToLiveMessageDto;
import com.example.ydsport.utils.Application_ttd;
import com.example.ydsport.utils.DialogUtil;

import java.io.File;

/**
 * Live set-up: a six-digit match number fetches the match, a cover picture is uploaded for it,
 * then streaming starts on the match's push URL.
 */
public class LiveVideoPreAct extends YDBaseActivity {
	/**
	 * Request code of the camera capture; onActivityResult uses it to take the path from
	 * cameraFile.
	 */
	static final int REQUEST_CAMERA = 1;
	/**
	 * Request code of the gallery pick; onActivityResult uses it to take the path from the
	 * returned Uri.
	 */
	static final int REQUEST_GALLERY = 2;
	Context context;
	/**
	 * Created at field initialisation on the thread that creates the activity, so worker results
	 * are handled there.
	 */
	Handler handler = new LiveVideoPreHandler(this);
	/**
	 * Each step replaces this with a new dialog, so only the dialog of the latest step is held.
	 */
	ProgressDialog progressDialog;
	EditText videoNameEdit; // 场次号
	TextView matchNameText;
	LiveToLiveMessageDto liveMessage;
	String requestUrl;
	String pushStreamUrl;
	String coverImageUrl = "";
	int netStatusId; // 2 Wi-Fi, 1 other network, 0 none
	/**
	 * Set only when the camera option is chosen, and read back when the capture returns.
	 */
	private File cameraFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_video_pre_act);
		context = this;
		videoNameEdit = findViewById(R.id.live_pre_number);
		matchNameText = findViewById(R.id.live_pre_match_name);
		videoNameEdit.addTextChangedListener(new MatchNumberWatcher(this));
		findViewById(R.id.live_pre_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.live_pre_share).setOnClickListener(new ShareClickListener(this));
		findViewById(R.id.live_pre_cover).setOnClickListener(new CheckedFetchClickListener(this));
		findViewById(R.id.live_pre_start).setOnClickListener(new StartLiveClickListener(this));
		// Read once at creation; later changes in connectivity do not update it.
		netStatusId = readNetStatus();
		if (Application_ttd.getInstance().getUser(this) == null) {
			DialogUtil.showConfirmDialog(this, "提示", "请先登录或注册", "登录", "注册",
					new LoginCallback(this), new RegisterCallback(this));
		}
	}

	/**
	 * A connected Wi-Fi network gives 2 and a connected mobile network gives 1. No network, or one
	 * that is not connected, gives 0.
	 */
	private int readNetStatus() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
	}

	/**
	 * The dialog is shown before the thread starts, so it is already on screen when the worker
	 * begins.
	 */
	void fetchMatchInfo() {
		progressDialog = ProgressDialog.show(context, "", "正在获取比赛信息...");
		new Thread(new VideoNameSearchTask(this)).start();
	}

	/**
	 * url is handed to CoverUploadTask unchanged.
	 */
	void submitCoverUrl(String url) {
		progressDialog = ProgressDialog.show(context, "", "正在提交封面...");
		new Thread(new CoverUploadTask(this, url)).start();
	}

	void showOptionDialog() {
		new AlertDialog.Builder(context).setTitle("设置封面")
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							// Every capture writes to the same file under external storage,
							// replacing the previous cover. mkdirs creates the folder on first
							// use.
							cameraFile = new File(Environment.getExternalStorageDirectory(), "ydsport/cover.jpg");
							cameraFile.getParentFile().mkdirs();
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// With EXTRA_OUTPUT the camera writes the picture into cameraFile, so
							// the result path comes from that field rather than from the returned
							// intent.
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
							startActivityForResult(intent, REQUEST_CAMERA);
						} else {
							startActivityForResult(new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
						}
					}
				}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling either picker returns here with nothing uploaded and no message shown.
		if (resultCode != RESULT_OK) {
			return;
		}
		String path = null;
		if (requestCode == REQUEST_CAMERA && cameraFile != null) {
			path = cameraFile.getAbsolutePath();
		} else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
			// pathOf can return null, and a null path skips the upload silently.
			path = pathOf(data.getData());
		}
		if (path != null) {
			progressDialog = ProgressDialog.show(context, "", "正在上传封面...");
			// The upload starts only for a resolved path, with its own progress dialog.
			new Thread(new ImageUploadTask(this, path)).start();
		}
	}

	// File path of a picked picture: a file Uri as it is, a media Uri through its DATA column.
	private String pathOf(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// A null cursor, or a cursor with no rows, gives null. The finally block closes the cursor
		// even if reading the row throws.
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
