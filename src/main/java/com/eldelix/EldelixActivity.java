/*
 * Plays one bundled audio clip per button. onCreate binds each button to a listener, and each
 * listener follows the same steps: point the shared myUri at a raw resource, call stopIfPlaying,
 * then call startPlaying. Only one MediaPlayer is held at a time, in mPlayer. stopPlaying sets it
 * to null, and startPlaying replaces it. A back press and onDestroy both release it, so a clip
 * does not keep sounding after the screen is gone.
 */
package com.eldelix;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.IOException;

public class EldelixActivity extends Activity {
	
	/**
	 * Starts with no data source, so isPlaying() is false; startPlaying() releases this instance
	 * on the first click.
	 */
	private MediaPlayer mPlayer = new MediaPlayer();
	/**
	 * Static, so the value belongs to the class rather than to one activity instance. Every
	 * listener writes it before calling startPlaying, which is its only reader.
	 */
	private static Uri myUri;
	
	/**
	 * Releases any earlier player that is still held, then replaces mPlayer. prepare() blocks until
	 * the resource is ready and must come before start(). On IOException nothing plays.
	 */
	private void startPlaying() {
		if (mPlayer != null) {
			mPlayer.release();
		}
		mPlayer = new MediaPlayer();
		try {
			mPlayer.setDataSource(getApplicationContext(), myUri);
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {
		}
	}

	/**
	 * Setting mPlayer to null lets the null checks in startPlaying and onDestroy skip a second
	 * release of the same instance.
	 */
	private void stopPlaying() {
		mPlayer.release();
		mPlayer = null;
	}
	
	private View.OnClickListener mButtonABCSongListener = new View.OnClickListener() {
		public void onClick(View v) {
			myUri = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.abcsong);
			stopIfPlaying(); //to ensure that an earlier sound does not keep playing in the background
			startPlaying();
		}
	};
	
	private View.OnClickListener mBabaBlackSheepListener = new View.OnClickListener() {
		public void onClick(View v) {
			myUri = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.baabaablacksheep);
			stopIfPlaying();
			startPlaying();
		}
	};
	
	private View.OnClickListener mbuttonCoundnMoveListener = new View.OnClickListener() {
		public void onClick(View v) {
			myUri = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.count);
			stopIfPlaying();
			startPlaying();
		}
	};
	
	private View.OnClickListener mTwinkleTwinkleListener = new View.OnClickListener() {
		public void onClick(View v) {
			myUri = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.twinkletwinkle);
			stopIfPlaying();
			startPlaying();
		}
	};
	
	private View.OnClickListener mFiveLittleMonkeyListener = new View.OnClickListener() {
		public void onClick(View v) {
			myUri = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.fivelittlemonkeys);
			stopIfPlaying();
			startPlaying();
		}
	};
	
	private View.OnClickListener mPhonicSongListener = new View.OnClickListener() {
		public void onClick(View v) {
			myUri = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.phonicssong);
			stopIfPlaying();
			startPlaying();
		}
	};
	
	private View.OnClickListener mJingleBellsListener = new View.OnClickListener() {
		public void onClick(View v) {
			myUri = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.jinglebells);
			stopIfPlaying();
			startPlaying();
		}
	};
	
	private View.OnClickListener mHumptyDumptyListener = new View.OnClickListener() {
		public void onClick(View v) {
			myUri = Uri.parse("android.resource://"+getPackageName()+"/"+R.raw.humptydumpty);
			stopIfPlaying();
			startPlaying();
		}
	};
	
	/**
	 * Only a player that is currently sounding is released here. A finished clip's player stays
	 * held until startPlaying releases it on the next click. mPlayer must be non-null, because
	 * isPlaying is called on it directly.
	 */
	private void stopIfPlaying(){
		try{
			if(mPlayer.isPlaying()){
				stopPlaying();
			}
			
		}catch(IllegalArgumentException e){
			 e.printStackTrace();
		}
	}
	
	@Override
	public void onBackPressed(){
		// The clip is stopped before super, which goes on to the default back handling.
		stopIfPlaying();
		super.onBackPressed();
	}
	
	/**
	 * Releases the player when the screen goes, e.g. on rotation, so no sound outlives it.
	 */
	@Override
	protected void onDestroy() {
		// mPlayer is already null here if stopIfPlaying released it earlier, for example on a back
		// press while a clip was playing.
		if (mPlayer != null) {
			stopPlaying();
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set before findViewById. Each looked-up id must exist in
		// R.layout.main, because setOnClickListener is called on the result without a null check.
		setContentView(R.layout.main);
		
		Button ButtonABCSong = findViewById(R.id.ABCSong);
		ButtonABCSong.setOnClickListener(mButtonABCSongListener);
		
		Button buttonBabaBlackSheep = findViewById(R.id.BabaBlackSheep);
	    buttonBabaBlackSheep.setOnClickListener(mBabaBlackSheepListener);
	    
	    Button buttonCoundnMove = findViewById(R.id.CoundnMove);
	    buttonCoundnMove.setOnClickListener(mbuttonCoundnMoveListener);
	    
	    Button buttonTwinkleTwinkle = findViewById(R.id.TwinkleTwinkle);
	    buttonTwinkleTwinkle.setOnClickListener(mTwinkleTwinkleListener);
	    
	    Button buttonFiveLittleMonkey = findViewById(R.id.FiveLittleMonkey);
	    buttonFiveLittleMonkey.setOnClickListener(mFiveLittleMonkeyListener);
	    
	    Button buttonPhonicSong=findViewById(R.id.PhonicSong);
	    buttonPhonicSong.setOnClickListener(mPhonicSongListener);
	    
	    Button buttonJingleBells = findViewById(R.id.JingleBells);
	    buttonJingleBells.setOnClickListener(mJingleBellsListener);
	    
	    Button buttonHumptyDumpty = findViewById(R.id.humptydumpty);
	    buttonHumptyDumpty.setOnClickListener(mHumptyDumptyListener);
	}
}
