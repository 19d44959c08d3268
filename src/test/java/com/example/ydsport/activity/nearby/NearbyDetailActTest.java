/*
 * Tests for the user detail screen launched directly with an "id" extra. Each test checks the age
 * text and how many of the five photo slots no longer show the default drawable.
 */
package com.example.ydsport.activity.nearby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.example.ydsport.AppTest;
import com.example.ydsport.R;
import com.example.ydsport.TestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NearbyDetailActTest extends AppTest {

	static int loaded(NearbyDetailAct a) {
		int n = 0;
		for (ImageView v : new ImageView[] { a.photo1, a.photo2, a.photo3, a.photo4, a.photo5 }) {
			// A slot counts as loaded once its drawable was not created from people_photo_default,
			// so a slot that still shows the default adds 0.
			n += shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.people_photo_default ? 0 : 1;
		}
		return n;
	}

	static NearbyDetailAct open(Intent intent) {
		return Robolectric.buildActivity(NearbyDetailAct.class, intent).setup().get();
	}

	static Intent intent() {
		return new Intent(RuntimeEnvironment.getApplication(), NearbyDetailAct.class);
	}

	// an int id works too; one photo fills only photo1
	@Test
	public void onePhotoFillsFirstSlot() throws Exception {
		// The id is put as an int here, while the other test puts a String.
		NearbyDetailAct a = open(intent().putExtra("id", 3));
		// Waits for both the age text and the photo count because each may arrive at a different
		// time.
		TestSupport.waitFor(() -> a.ageText.getText().toString().equals("30 岁") && loaded(a) == 1);
		assertNotEquals(R.drawable.people_photo_default, shadowOf(a.photo1.getDrawable()).getCreatedFromResId());
	}

	// an unknown user (server 404) closes the dialog and leaves the screen as it was
	@Test
	public void unknownUserLeavesDefaults() throws Exception {
		NearbyDetailAct a = open(intent().putExtra("id", "99"));
		// Closing the loading dialog is the only visible sign that the failed request has
		// finished, so the defaults are checked only after it.
		TestSupport.waitFor(() -> !a.loadingDialog.isShowing());
		assertEquals("--", a.ageText.getText().toString());
		assertEquals(0, loaded(a));
	}
}
