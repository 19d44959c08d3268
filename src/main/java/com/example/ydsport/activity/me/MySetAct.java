/*
 * Shows the settings layout and holds the static logout that other screens call with their own
 * activity. logout clears the session in a fixed order: it stops the IM through LogoutUtil, clears
 * the application's login, deletes the stored "logindto" file, closes the socket, and only then
 * opens the login screen.
 */
package com.example.ydsport.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.ydsport.R;
import com.example.ydsport.activity.login.LoginActivity;
import com.example.ydsport.socket.SocketManager;
import com.example.ydsport.utils.ApiConfig;
import com.example.ydsport.utils.Application_ttd;
import com.example.ydsport.utils.FileStore;
import com.example.ydsport.utils.LogoutUtil;

/**
 * Settings: plain screen; logout is shared with the drawer's quit row.
 */
public class MySetAct extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_set);
	}

	/** Stops the IM, forgets the stored login and the socket, then opens the login screen. */
	public static void logout(Activity activity) {
		LogoutUtil.logout(activity);
		Application_ttd.getInstance().clearLogin();
		FileStore.delete(ApiConfig.storeDir, "logindto");
		SocketManager.close();
		activity.startActivity(new Intent(activity, LoginActivity.class));
		// Finishing the calling activity removes it from the back stack, so Back from the login
		// screen does not return to it.
		activity.finish();
	}
}
