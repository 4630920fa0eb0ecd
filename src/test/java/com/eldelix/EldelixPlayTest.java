/*
 * Drives EldelixActivity by clicking its buttons, then reads the private mPlayer field by
 * reflection to inspect the MediaPlayer each click left behind through its Robolectric shadow.
 * setUp gives every source a one-second length before building the activity, so a click can start
 * playback and advancing the main looper can finish it. The tests check which raw resource each
 * button plays, and that the old player is released when another rhyme is tapped, when playback
 * completes, when the activity is recreated, when a source cannot be read, and when back is
 * pressed.
 */
package com.eldelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;

import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EldelixPlayTest {
	
	private ActivityController<EldelixActivity> controller;
	private EldelixActivity activity;
	
	@Before
	public void setUp() {
		// The host's MediaPlayer stand-in plays any source for one second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(EldelixActivity.class).setup();
		activity = controller.get();
	}
	
	/**
	 * mPlayer is read after the click because each tap replaces it, so this returns the player
	 * that tap created.
	 */
	private MediaPlayer tap(int id) {
		activity.findViewById(id).performClick();
		return ReflectionHelpers.getField(activity, "mPlayer");
	}
	
	/**
	 * This URI must equal the data source the activity sets, or the comparison in the loop fails.
	 */
	private static DataSource rhyme(int raw) {
		return DataSource.toDataSource("android.resource://com.eldelix/" + raw);
	}
	
	@Test
	public void eachButtonPlaysItsOwnRhyme() throws IOException {
		int[] ids = {R.id.ABCSong, R.id.BabaBlackSheep, R.id.CoundnMove, R.id.TwinkleTwinkle,
				R.id.FiveLittleMonkey, R.id.PhonicSong, R.id.JingleBells, R.id.humptydumpty};
		int[] raws = {R.raw.abcsong, R.raw.baabaablacksheep, R.raw.count, R.raw.twinkletwinkle,
				R.raw.fivelittlemonkeys, R.raw.phonicssong, R.raw.jinglebells, R.raw.humptydumpty};
		for (int i = 0; i < ids.length; i++) {
			MediaPlayer player = tap(ids[i]);
			assertEquals(rhyme(raws[i]), shadowOf(player).getDataSource());
			assertTrue(player.isPlaying());
			// The player's length comes from setUp, not from the file, so reading one byte
			// separately proves the packaged rhyme is not empty.
			try (InputStream in = activity.getResources().openRawResource(raws[i])) {
				assertTrue(in.read() != -1);
			}
		}
	}
	
	@Test
	public void anotherTapReleasesThePlayingRhyme() {
		MediaPlayer first = tap(R.id.ABCSong);
		MediaPlayer second = tap(R.id.JingleBells);
		assertEquals(State.END, shadowOf(first).getState());
		assertTrue(second.isPlaying());
	}
	
	@Test
	public void idleFinishedAndLeftPlayersAreReleased() {
		// This is the player that exists before any tap, and the first tap must release it.
		MediaPlayer idle = ReflectionHelpers.getField(activity, "mPlayer");
		MediaPlayer first = tap(R.id.ABCSong);
		assertEquals(State.END, shadowOf(idle).getState());
		// Two seconds is longer than the one-second length set in setUp, so playback reaches
		// completion.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(State.PLAYBACK_COMPLETED, shadowOf(first).getState());
		MediaPlayer second = tap(R.id.TwinkleTwinkle);
		assertEquals(State.END, shadowOf(first).getState());
		// Recreating destroys the activity, which must release the player it holds.
		controller.recreate();
		assertEquals(State.END, shadowOf(second).getState());
	}
	
	@Test
	public void unreadableRhymePlaysNothing() {
		// Setting the data source for this one rhyme now throws, and the next tap must still play
		// while the activity stays open.
		ShadowMediaPlayer.addException(rhyme(R.raw.count), new IOException("unreadable"));
		assertFalse(tap(R.id.CoundnMove).isPlaying());
		assertTrue(tap(R.id.PhonicSong).isPlaying());
		assertFalse(activity.isFinishing());
	}
	
	@Test
	public void backStopsTheRhymeAndClosesTheScreen() {
		MediaPlayer player = tap(R.id.humptydumpty);
		// Both the down and up events are sent so the activity receives a full back press.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(State.END, shadowOf(player).getState());
		assertTrue(activity.isFinishing());
	}
}
