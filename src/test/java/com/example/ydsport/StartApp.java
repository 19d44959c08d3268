/*
 * Builds MainActivity after storing user 1's login, so the login file exists when the activity is
 * created. It then moves each tab indicator into the TabWidget so the tab bar lays out, and starts
 * the current tab's Activity from the Intent its tab spec holds. After about three seconds of
 * running the main looper, it draws both windows side by side into one bitmap and writes it as a
 * PNG under target.
 */
package com.example.ydsport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.example.ydsport.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): MainActivity for the stored login of stand-in user 1, and beside it the
 * selected tab's screen, started with its tab spec's Intent as the TabHost would; writes a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		TestSupport.storeLogin("1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabHost = main.getTabHost();
		// Robolectric's TabHost adds the indicators to itself; put them in the TabWidget as Android does.
		for (String tag : new String[] { "Tab_one", "Tab_two", "Tab_four", "Tab_three" }) {
			// Each indicator already has a parent, and a view with a parent cannot be added
			// elsewhere, hence the removal before addView.
			View indicator = shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getIndicatorAsView();
			((ViewGroup) indicator.getParent()).removeView(indicator);
			// Zero width with weight 1 splits the widget's width equally among the four
			// indicators.
			tabHost.getTabWidget().addView(indicator, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		// Selects the widget's indicator to match the host's current tab, because the indicators
		// were added after the host chose it.
		tabHost.getTabWidget().setCurrentTab(tabHost.getCurrentTab());
		Intent intent = shadowOf(shadowOf(tabHost).getSpecByTag(tabHost.getCurrentTabTag())).getContentAsIntent();
		Class<? extends Activity> tab = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity content = Robolectric.buildActivity(tab, intent).setup().get();
		// Runs the looper for a fixed three seconds whatever happens, giving background replies
		// and image loads time to land; waitFor(() -> true) returns after a single idle.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			TestSupport.waitFor(() -> true);
			Thread.sleep(100);
		}
		View left = main.getWindow().getDecorView();
		View right = content.getWindow().getDecorView();
		// The bitmap is as wide as both windows together and as tall as the taller one; two
		// windows 320 wide and 470 high give a 640 by 470 image.
		Bitmap shot = Bitmap.createBitmap(left.getWidth() + right.getWidth(), Math.max(left.getHeight(), right.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		left.draw(canvas);
		// Shifting the canvas by the left window's width draws the tab screen to its right.
		canvas.translate(left.getWidth(), 0);
		right.draw(canvas);
		File file = new File("target/screenshot.png").getAbsoluteFile();
		FileOutputStream out = new FileOutputStream(file);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + file);
	}
}
