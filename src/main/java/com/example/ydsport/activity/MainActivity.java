/*
 * Hosts the main screen: a four-tab TabHost whose tab contents are separate activities, a header
 * bar and a left slide-out drawer of account links. onCreate sets up the window and starts
 * background services. It then has initViews register a broadcast receiver, read the stored login
 * and bind the drawer and header views before the tabs are added. createTabIndicator fills three
 * parallel lists of icons, labels and flags in tab order, and onTabChanged uses those indices to
 * recolour the selected tab and set the header title. Clicks are handled by small listener classes
 * that keep this activity and reach its package-visible fields such as drawerLayout.
 */
package com.example.ydsport.activity;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.example.ydsport.R;
import com.example.ydsport.activity.call.ActionActivity;
import com.example.ydsport.activity.call.CallMainActivity;
import com.example.ydsport.activity.nearby.NearByMyFriend;
import com.example.ydsport.activity.nearby.Neartalk;
import com.example.ydsport.bean.IM;
import com.example.ydsport.bean.LoginDto;
import com.example.ydsport.imgcache.UnreadCounter;
import com.example.ydsport.service.ActionLocationSeivice;
import com.example.ydsport.service.NearByImSeivice;
import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.Application_ttd;
import com.example.ydsport.utils.FileStore;
import com.example.ydsport.utils.ImageLoader;
import com.example.ydsport.utils.StatusBarHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends TabActivity implements TabHost.OnTabChangeListener {

	/**
	 * Filled by createTabIndicator in addTab order, so index 0 is Tab_one, 1 Tab_two, 2 Tab_four
	 * and 3 Tab_three.
	 */
	private List<ImageView> iconViews = new ArrayList<ImageView>();
	private List<TextView> labelViews = new ArrayList<TextView>();
	/**
	 * Tab index shown first, read from the launching intent's tabId extra with a default of 0; it
	 * must be 0 to 3, because the view lists hold four entries.
	 */
	private int selectedTab = 0;
	private TextView titleText;
	private String emptyString = "";
	private String voicePath = null;
	private int retryCount = 0;
	private RelativeLayout headImageLayout;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	private RelativeLayout messageLayout;
	private RelativeLayout applyLayout;
	private RelativeLayout scoreLayout;
	private RelativeLayout moyLayout;
	private RelativeLayout actionLayout;
	private RelativeLayout myActionLayout;
	private RelativeLayout myOrderLayout;
	private RelativeLayout myVideoLayout;

	ImageView logoImage;
	private TextView nameText;
	private TextView signText;

	private RelativeLayout setLayout;
	private RelativeLayout quitLayout;
	private LinearLayout leftTopLayout;

	DrawerLayout drawerLayout;

	/**
	 * Binds each drawer row to a listener that keeps this activity, and fills the profile area
	 * from loginDto, so the stored login must be read first, as initViews does.
	 */
	private void bindMainLeftViews() {

		drawerLayout = findViewById(R.id.draw_layout);

		leftLayout = findViewById(R.id.main_left_layout);

		messageLayout = leftLayout
				.findViewById(R.id.rl_message);
		messageLayout.setOnClickListener(new MessageClickListener(this));
		applyLayout = leftLayout
				.findViewById(R.id.rl_my_apply);
		applyLayout.setOnClickListener(new MyApplyClickListener(this));

		scoreLayout = leftLayout
				.findViewById(R.id.rl_my_score);
		scoreLayout.setOnClickListener(new MyScoreClickListener(this));
		moyLayout = leftLayout
				.findViewById(R.id.rl_my_moy);
		moyLayout.setOnClickListener(new MyMoyClickListener(this));
		actionLayout = leftLayout
				.findViewById(R.id.rl_my_action);
		// These three rows are looked up in the activity's whole view tree rather than inside
		// leftLayout.
		myActionLayout = findViewById(R.id.rl_my_myaction);
		myActionLayout.setOnClickListener(new MyActionClickListener(this));

		myOrderLayout = findViewById(R.id.rl_my_myorder);
		myOrderLayout.setOnClickListener(new MyOrderClickListener(this));

		myVideoLayout = findViewById(R.id.rl_my_myvideo);
		myVideoLayout.setOnClickListener(new MyVideoClickListener(this));

		actionLayout.setOnClickListener(new ActionLayoutClickListener(this));

		setLayout = leftLayout
				.findViewById(R.id.rl_my_set);
		setLayout.setOnClickListener(new SetClickListener(this));

		quitLayout = leftLayout
				.findViewById(R.id.rl_my_quit);
		quitLayout.setOnClickListener(new LogoutClickListener(this));

		logoImage = leftLayout.findViewById(R.id.iv_logo);

		ImageLoader.load(logoImage, loginDto.getUser().getHeaderUrl());

		nameText = leftLayout.findViewById(R.id.tv_name);
		signText = leftLayout.findViewById(R.id.tv_my_sign);
		nameText.setText(loginDto.getUser().getName());
		signText.setText(loginDto.getUser().getSign());

		leftTopLayout = leftLayout
				.findViewById(R.id.ll_main_left_top);
	}

	ImageView headLogoImage;

	/**
	 * Sets the header as for Tab_one, with the action shortcut visible. onTabChanged then sets the
	 * title and visibility for the selected tab, at start and on each tab switch.
	 */
	private void bindHeaderViews() {

		headerLayout = findViewById(R.id.ll_header);

		headLogoImage = headerLayout.findViewById(R.id.iv_head_logo);
		titleText = headerLayout.findViewById(R.id.top_bar_title);
		headImageLayout = headerLayout.findViewById(R.id.fl_image);
		ImageLoader.load(headLogoImage, loginDto.getUser().getHeaderUrl());
		// DrawerOpenListener reads drawerLayout only on click, and bindMainLeftViews has already
		// set it by then.
		headLogoImage.setOnClickListener(new DrawerOpenListener(this));

		titleText.setText("赛事");
		callSignText = findViewById(R.id.tv_call_mySign);
		headImageLayout.setVisibility(View.VISIBLE);
		headImageLayout.setOnClickListener(new MyActionShortcutListener(this));

	}

	private MessageReceiver messageReceiver;

	private View leftLayout;
	private View headerLayout;

	/**
	 * Inflates one tab indicator and appends its flag, label and icon to the three lists, so calls
	 * must follow tab order and flagViews must already exist; the third call, for example, fills
	 * index 2 of each list. Every flag starts with the text "2".
	 */
	public View createTabIndicator(int iconId, String text) {
		getLayoutInflater();
		View _tab = LayoutInflater.from(this).inflate(R.layout.item, null);
		TextView flag = _tab.findViewById(R.id.flag);
		flagViews.add(flag);
		flag.setText("2");

		TextView _title = _tab.findViewById(R.id.text);
		labelViews.add(_title);

		ImageView _icon = _tab.findViewById(R.id.image);
		iconViews.add(_icon);
		_icon.setBackgroundResource(iconId);
		_title.setText(text);
		return _tab;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView and throws if content has
		// already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			StatusBarHelper mStatusBarHelper = new StatusBarHelper(this);
			mStatusBarHelper.setTintEnabled(true);
			mStatusBarHelper.setTintResource(R.color.bt_alert_text);
		}
		setContentView(R.layout.activity_main);
		app = Application_ttd.getInstance();

		// Clears the application's page tag each time this screen is created.
		app.pageTag = emptyString;

		// The location service starts only while the application has no location yet, but the IM
		// service starts on every creation.
		if (app.location == null) {
			startService(new Intent(this, ActionLocationSeivice.class));
		}
		startService(new Intent(this, NearByImSeivice.class));
		unreadCounter = Application_ttd.getInstance().getUnreadCounter();

		// Created before any tab is added, because createTabIndicator appends to it.
		flagViews = new ArrayList<TextView>();
		// Resolves to the external storage root followed by /ydsport/yuyin.
		voicePath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator + "ydsport";
		voicePath = voicePath + "/yuyin";
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		selectedTab = getIntent().getIntExtra("tabId", 0);
		tabHost = getTabHost();

		// initViews must run before the tabs are built, since it binds titleText and
		// headImageLayout, which onTabChanged writes to.
		initViews();

		initIntents(loginDto);

		// A tab gets its highlighted drawable only when selectedTab equals its index. For example,
		// tabId 3 gives faxian2 to the fourth tab and the plain drawables to the other three.
		int action = selectedTab == 0 ? R.drawable.saishi2
				: R.drawable.saishi1;
		int faxian = selectedTab == 3 ? R.drawable.faxian2
				: R.drawable.faxian;
		int me = selectedTab == 2 ? R.drawable.wo2 : R.drawable.wo;
		int nearTalk = selectedTab == 1 ? R.drawable.huhuan2
				: R.drawable.huhuan;

		tabHost.addTab(tabHost
				.newTabSpec("Tab_one")
				.setIndicator(
						createTabIndicator(action, getResources().getString(
								R.string.cf)))
				.setContent(actionIntent));

		tabHost.addTab(tabHost
				.newTabSpec("Tab_two")
				.setIndicator(
						createTabIndicator(nearTalk, getResources().getString(
								R.string.talk))).setContent(talkIntent));

		// Tag Tab_four is added third (index 2) and Tab_three fourth (index 3); onTabChanged and
		// the icon choice above both rely on this order.
		tabHost.addTab(tabHost
				.newTabSpec("Tab_four")
				.setIndicator(
						createTabIndicator(me, getResources().getString(
								R.string.me))).setContent(friendIntent));
		tabHost.addTab(tabHost
				.newTabSpec("Tab_three")
				.setIndicator(
						createTabIndicator(faxian, getResources().getString(
								R.string.call))).setContent(callIntent));
		// The tab change listener is registered only below, so onCreate calls onTabChanged itself for
		// this first selection.
		tabHost.setCurrentTab(selectedTab);
		tabHost.getTabContentView().getChildAt(2);

		try {
			// The login is read again here to copy user id, name and avatar URL into the
			// application singleton; any failure is only logged and leaves the earlier values in
			// place.
			LoginDto loginDto = (LoginDto) FileStore.readObject(ApiConfig.storeDir,
					"logindto");
			if (loginDto != null) {
				Application_ttd.getInstance().userId = loginDto.getUser().getId();
				Application_ttd.getInstance().userName = loginDto.getUser().getName();
				Application_ttd.getInstance().selfAvatarUrl = loginDto.getUser().getHeaderUrl();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The IM id is stored per user under userId + "IM". The userId here is the stored login's,
		// applied just above. Read errors are logged and leave imId unchanged.
		try {
			String imId = (String) FileStore.readObject(ApiConfig.storeDir,
					Application_ttd.getInstance().userId + "IM");
			if (imId != null) {
				Application_ttd.getInstance().chatUserIds = imId;
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Only the flag of index 1 (Tab_two) is updated: an unread count of 3 shows "3", and a
		// count of 0 hides the flag.
		if (unreadCounter.getCount() != 0) {
			flagViews.get(1).setVisibility(View.VISIBLE);
			flagViews.get(1).setText(unreadCounter.getCount() + "");
		} else {
			flagViews.get(1).setVisibility(View.GONE);
		}
		// Colours the selected label at once; onTabChanged below repaints every tab anyway.
		labelViews.get(selectedTab).setTextColor(
				getResources().getColor(R.color.buletab));
		tabHost.setOnTabChangedListener(this);
		onTabChanged(tabHost.getCurrentTabTag());

		// Announces these two actions once per creation of the activity.
		sendBroadcast(new Intent("allfaxian"));
		sendBroadcast(new Intent("allMessage"));
	}

	/**
	 * Each call starts a new thread, so sends stay off the UI thread and run in no guaranteed
	 * order.
	 */
	public void sendImAsync(final String interfaceName, final IM im) {
		new Thread(new SendImTask(this, interfaceName, im)).start();
	}

	NotificationManager notificationManager;
	LoginDto loginDto;
	TabHost tabHost;

	private Intent actionIntent;
	private Intent friendIntent;
	private Intent callIntent;
	private Intent talkIntent;

	List<TextView> flagViews;
	Application_ttd app;
	UnreadCounter unreadCounter;

	String pendingTag;
	int pendingCount;
	int pendingFlag;

	/**
	 * Registers the receiver, loads the stored login into loginDto, then binds the drawer and
	 * header views; a failed read is only logged, and the binding then works with whatever
	 * loginDto holds.
	 */
	public void initViews() {

		registerMessageReceiver();
		try {
			loginDto = (LoginDto) FileStore.readObject(ApiConfig.storeDir,
					"logindto");
		} catch (Exception e) {
			e.printStackTrace();
		}
		bindMainLeftViews();
		bindHeaderViews();

	}

	private TextView callSignText;

	/**
	 * Builds the four tab content intents; only the action and friend intents carry the empty
	 * bundle.
	 */
	public void initIntents(LoginDto loginDTO) {

		Bundle bundle = new Bundle();
		actionIntent = new Intent(this, ActionActivity.class);
		actionIntent.putExtras(bundle);
		friendIntent = new Intent(this, NearByMyFriend.class);
		friendIntent.putExtras(bundle);
		callIntent = new Intent(this, CallMainActivity.class);
		talkIntent = new Intent(this, Neartalk.class);
	}

	Notification notification;

	/**
	 * Called once from initViews; onDestroy unregisters the receiver stored here, so the two calls
	 * stay paired.
	 */
	public void registerMessageReceiver() {
		messageReceiver = new MessageReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("notifition");
		filter.addAction("metalk");
		filter.addAction("allMess");
		filter.addAction("service");
		filter.addAction("com.ydsport.action.reset.photo");
		registerReceiver(messageReceiver, filter);
	}

	private void unregisterMessageReceiver() {
		unregisterReceiver(messageReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterMessageReceiver();
	}

	/**
	 * TabMessageHandler uses Handler's no-argument constructor, so it binds to the looper of the
	 * thread that constructs this activity.
	 */
	private Handler tabHandler = new TabMessageHandler(this);
	Handler imHandler = new ImHandler(this);

	@Override
	public void onTabChanged(String tabId) {

		if (tabId.equals("Tab_one")) {

			iconViews.get(0).setBackgroundResource(R.drawable.saishi2);
			labelViews.get(0).setTextColor(
					getResources().getColor(R.color.buletab));
			iconViews.get(3).setBackgroundResource(R.drawable.faxian);
			labelViews.get(3).setTextColor(
					getResources().getColor(R.color.graytab));
			iconViews.get(2).setBackgroundResource(R.drawable.wo);
			labelViews.get(2).setTextColor(
					getResources().getColor(R.color.graytab));
			iconViews.get(1).setBackgroundResource(R.drawable.huhuan);
			labelViews.get(1).setTextColor(
					getResources().getColor(R.color.graytab));
			titleText.setText("赛事");
			headImageLayout.setVisibility(View.VISIBLE);
		}
		if (tabId.equals("Tab_two")) {

			iconViews.get(3).setBackgroundResource(R.drawable.faxian);
			labelViews.get(3).setTextColor(
					getResources().getColor(R.color.graytab));
			iconViews.get(0).setBackgroundResource(R.drawable.saishi1);
			labelViews.get(0).setTextColor(
					getResources().getColor(R.color.graytab));
			iconViews.get(1).setBackgroundResource(R.drawable.huhuan2);
			labelViews.get(1).setTextColor(
					getResources().getColor(R.color.buletab));
			iconViews.get(2).setBackgroundResource(R.drawable.wo);
			labelViews.get(2).setTextColor(
					getResources().getColor(R.color.graytab));
			titleText.setText("消息");
			headImageLayout.setVisibility(View.GONE);
		}
		if (tabId.equals("Tab_three")) {

			iconViews.get(3).setBackgroundResource(R.drawable.faxian2);
			labelViews.get(3).setTextColor(
					getResources().getColor(R.color.buletab));
			iconViews.get(2).setBackgroundResource(R.drawable.wo);
			labelViews.get(2).setTextColor(
					getResources().getColor(R.color.graytab));
			iconViews.get(0).setBackgroundResource(R.drawable.saishi1);
			iconViews.get(1).setBackgroundResource(R.drawable.huhuan);
			labelViews.get(1).setTextColor(
					getResources().getColor(R.color.graytab));
			labelViews.get(0).setTextColor(
					getResources().getColor(R.color.graytab));
			titleText.setText("发现");
			headImageLayout.setVisibility(View.GONE);
		}
		if (tabId.equals("Tab_four")) {

			iconViews.get(2).setBackgroundResource(R.drawable.wo2);
			labelViews.get(2).setTextColor(
					getResources().getColor(R.color.buletab));
			iconViews.get(3).setBackgroundResource(R.drawable.faxian);
			labelViews.get(3).setTextColor(
					getResources().getColor(R.color.graytab));
			iconViews.get(1).setBackgroundResource(R.drawable.huhuan);
			labelViews.get(1).setTextColor(
					getResources().getColor(R.color.graytab));
			iconViews.get(0).setBackgroundResource(R.drawable.saishi1);
			labelViews.get(0).setTextColor(
					getResources().getColor(R.color.graytab));
			titleText.setText("联系人");
			headImageLayout.setVisibility(View.GONE);
		}

	}
}
