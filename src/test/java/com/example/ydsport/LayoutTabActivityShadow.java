package com.example.ydsport;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabActivity;

/** Robolectric's TabActivity shadow makes a detached TabHost; the app uses the one of its layout. */
@Implements(TabActivity.class)
public class LayoutTabActivityShadow extends ShadowTabActivity {
	@RealObject TabActivity real;

	@Implementation
	protected TabHost getTabHost() {
		TabHost host = (TabHost) real.findViewById(android.R.id.tabhost);
		return host != null ? host : super.getTabHost();
	}
}
