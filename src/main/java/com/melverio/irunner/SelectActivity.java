/*
 * Runs the mode-selection screen, where one Intent starts GameActivity after Constants.GameMode is
 * set: 1 for training, 2 for normal, 3 for challenge. Normal needs saved progress above 0 and
 * challenge needs progress above 1; otherwise the tap does nothing. Before building the layout,
 * onCreate adjusts saved progress values, then shows the short description for the current mission
 * progress. The title music pauses and resumes with the activity.
 */
package com.melverio.irunner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melverio.game.global.Constants;
import com.melverio.game.global.GlobalSession;
import com.melverio.game.layout.SelectLayout;
import com.melverio.game.sound.SoundManager;
import com.melverio.game.sound.SoundManagerFactory;
import com.melverio.irunner.game.Mission;
import com.melverio.irunner.game.Preference;
import com.dornelio.R;

public class SelectActivity extends Activity {

	private static SoundManager _soundMng;
	Intent _intent;
	Context _context;

	private TextView _des;
	private int _id;
	
	private View.OnClickListener _listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.training:
				Constants.GameMode = 1;
				Constants.IsGameOver = false;
				// finish() removes this screen, so leaving the game does not come back here.
				startActivity(_intent);
				finish();
				break;
			case R.id.normal:
				// This is the unlock gate for normal mode. With progress 0 the tap is ignored and
				// the screen stays open.
				if(Preference.getProcess(_context)>0){
					Constants.GameMode = 2;
					// Starting normal mode resets the quickplay selection flag and sets its
					// mission memo back to 0.
					Constants.IsQuickplaySelect = true;
					Constants.QuickplayMisMemo= 0;
					Constants.IsGameOver = false;
					startActivity(_intent);
					finish();
				}
				break;
			case R.id.challenge:
				if(Preference.getProcess(_context)>1){
					Constants.GameMode = 3;
					Constants.IsGameOver = false;
					startActivity(_intent);
					finish();
				}
				break;

			default:
				break;
			}
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		if (GlobalSession.init(this)) {
			// A quickplay progress of exactly 9 is raised to 10. A mission progress above 5, for
			// example 6, sets the process value to 3, which passes both the normal (>0) and
			// challenge (>1) gates.
			if(Preference.getQuickplayPro(this)==9){
				Preference.setQuickplayPro(this, 10);
			}
			if(Preference.getMissionPro(this)>5){
				Preference.setProcess(this, 3);
			}
			setContentView(new SelectLayout(this).gen());
			_context = this;
			_soundMng = SoundManagerFactory.getInstance(this);

			// The same Intent is reused by all three buttons; only the global mode constants
			// differ between them.
			_intent = new Intent(this, GameActivity.class);
			_id = Preference.getMissionPro(this);
			
			findViewById(R.id.normal).setOnClickListener(_listener);
			findViewById(R.id.training).setOnClickListener(_listener);
			findViewById(R.id.challenge).setOnClickListener(_listener);
			_des = (TextView)findViewById(R.id.short_des);
			// The mission progress indexes Mission.SHORT_DES directly, so a value outside the
			// array's range throws.
			_des.setText(Mission.SHORT_DES[_id], null);
		}
	}

	@Override
	public void onPause() {
		if (_soundMng != null) {
			_soundMng.stopTitleBG();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (_soundMng != null) {
			_soundMng.playTitleBG();
		}
	}
}
