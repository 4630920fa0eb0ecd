/*
 * Checks that the package's launch intent opens EldelixActivity and that the screen shows all
 * eight rhyme buttons, each with its expected label and wholly visible.
 */
package com.eldelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EldelixActivityTest {
	
	@Test
	public void launcherOpensScreenWithEightRhymeButtons() {
		// The launch intent comes from the package manager, so this also checks that the manifest
		// marks this activity as the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.eldelix");
		assertEquals(EldelixActivity.class.getName(), launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(EldelixActivity.class, launch).setup().get();
		// ids and labels are paired by index, so both arrays must stay the same length and order.
		int[] ids = {R.id.ABCSong, R.id.BabaBlackSheep, R.id.TwinkleTwinkle, R.id.CoundnMove,
				R.id.FiveLittleMonkey, R.id.PhonicSong, R.id.JingleBells, R.id.humptydumpty};
		String[] labels = {"ABC Song", "Baa Baa Black Sheep", "Twinkle Twinkle", "Count and Move",
				"Five Little Monkeys", "Phonics Song", "Jingle Bells", "Humpty Dumpty"};
		// The decor view's height is the bottom of the window and serves as the limit for every
		// button.
		int height = activity.getWindow().getDecorView().getHeight();
		for (int i = 0; i < ids.length; i++) {
			Button button = activity.findViewById(ids[i]);
			assertEquals(labels[i], button.getText().toString());
			int[] at = new int[2];
			button.getLocationInWindow(at);
			// A button at y = 1500 that is 100 high ends at 1600, so it passes only when the
			// window is at least 1600 high; a zero height fails as an unlaid-out button.
			assertTrue(button.isShown() && button.getHeight() > 0 && at[1] + button.getHeight() <= height);
		}
	}
}
