/*
 * Runs the options screen, which has three toggles: music, swapping the jump and slide buttons,
 * and showing the game background. A tap flips an in-memory flag, redraws that toggle's image and
 * saves the new value through Preference. onCreate loads the saved values and attaches the
 * listener only when GlobalSession.init returns true; otherwise no layout is set. The sound
 * manager is a static field, so all instances share it. The title music stops in onPause and
 * restarts in onResume.
 */
package com.melverio.irunner;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melverio.game.global.Constants;
import com.melverio.game.global.GlobalSession;
import com.melverio.game.layout.OptionLayout;
import com.melverio.game.sound.SoundManager;
import com.melverio.game.sound.SoundManagerFactory;
import com.melverio.irunner.game.Preference;
import com.dornelio.R;

public class OptionActivity extends Activity {

	/**
	 * Static, so every instance of this activity shares it; playSound and the lifecycle methods
	 * check it for null because onCreate can skip assigning it.
	 */
	private static SoundManager _soundMng;

	private boolean _isMusicEnabled;
	private boolean _isBtnSwaped;

	private ImageView _left, _right;

	private View.OnClickListener _listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.music_toggle:
				// The new setting is saved before the manager is fetched again. Turning music on
				// plays the switch sound and starts the title music. Turning it off stops the
				// title music on the current manager before a new one is fetched.
				_isMusicEnabled = !_isMusicEnabled;
				setMusic(_isMusicEnabled);
				Preference.setMusic(OptionActivity.this, _isMusicEnabled);
				if (_isMusicEnabled) {
					_soundMng = SoundManagerFactory
							.getInstance(OptionActivity.this);
					_soundMng
							.playSoundEffect((SoundManager.Type.SoundOF));
					_soundMng.playTitleBG();
				} else {
					_soundMng.stopTitleBG();
					_soundMng = SoundManagerFactory
							.getInstance(OptionActivity.this);
				}
				break;
			case R.id.swap_btn:
				_isBtnSwaped = !_isBtnSwaped;
				setJSBtn(_isBtnSwaped);
				playSound(SoundManager.Type.ClickButton);
				Preference.setJSButton(OptionActivity.this, _isBtnSwaped);
				break;
			case R.id.bg_btn:
				// Constants.IsShowBackGround is global state read outside this screen, so flipping
				// it here applies without reloading preferences.
				Constants.IsShowBackGround = !Constants.IsShowBackGround;
				setBGShow(Constants.IsShowBackGround);
				Preference.setBGShow(OptionActivity.this,
						Constants.IsShowBackGround);
				break;

			default:
				break;
			}
		}
	};

	private static void playSound(SoundManager.Type type) {
		if (_soundMng != null) {
			_soundMng.playSoundEffect(type);
		}
	}

	private void setBGShow(boolean show) {
		ImageView bgshow = (ImageView) findViewById(R.id.bg_btn);
		bgshow.setImageResource(show ? R.drawable.bg_on : R.drawable.bg_off);
	}

	/**
	 * Swapped puts jump on the right and slide on the left. The default is jump on the left and
	 * slide on the right, which is the same mapping Button uses for the in-game controls.
	 */
	private void setJSBtn(boolean swapped) {
		if (swapped) {
			_right.setImageResource(R.drawable.jump);
			_left.setImageResource(R.drawable.slide);
		} else {
			_left.setImageResource(R.drawable.jump);
			_right.setImageResource(R.drawable.slide);
		}

	}

	private void setMusic(boolean enabled) {
		ImageView music = (ImageView) findViewById(R.id.music_toggle);
		music.setImageResource(enabled ? R.drawable.sound_on : R.drawable.sound_off);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Makes the hardware volume keys adjust the music stream on this screen.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		if (GlobalSession.init(this)) {

			setContentView(new OptionLayout(this).gen());
			_soundMng = SoundManagerFactory.getInstance(this);
			
			findViewById(R.id.music_toggle).setOnClickListener(_listener);
			findViewById(R.id.swap_btn).setOnClickListener(_listener);
			findViewById(R.id.bg_btn).setOnClickListener(_listener);

			// _left and _right must be set before setJSBtn runs, since it dereferences them.
			_left = (ImageView) findViewById(R.id.left_btn);
			_right = (ImageView) findViewById(R.id.right_btn);
			// The music flag is loaded from Preference.isSoundEffortEnable.
			_isMusicEnabled = Preference.isSoundEffortEnable(this);
			setMusic(_isMusicEnabled);
			Constants.IsShowBackGround = Preference.getBGShow(this);
			setBGShow(Constants.IsShowBackGround);
			_isBtnSwaped = Preference.getJSButton(this);
			setJSBtn(_isBtnSwaped);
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
