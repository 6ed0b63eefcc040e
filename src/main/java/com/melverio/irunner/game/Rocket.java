/*
 * Animates a rocket at the end of any mission whose hasRocket flag is set, driven by _timeFlag,
 * which update grows by each frame's span time. The rocket stands a fixed distance past the
 * level's final point. It is drawn once its offset from the current game point drops below 1200.
 * If the mission is not complete, the door rotates through its phases, a press sound plays, a
 * dialog grows in and the rocket alternates laugh frames, then the game is flagged over. If the
 * mission is complete, the door turns back, fire plays and the rocket climbs via _speedY and
 * _deltaY before game over. update sets frames and motion and draw reads them; each sound plays at
 * most once per instance through its flag.
 */
package com.melverio.irunner.game;

import com.melverio.game.global.Constants;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.sound.SoundManager;
import com.melverio.game.util.AlignType;
import com.melverio.irunner.GameActivity;

import javax.microedition.khronos.opengles.GL10;

public class Rocket {

	/**
	 * Upward lift added to the draw y in the complete branch; it grows only after the fire starts.
	 */
	private float _deltaY = 0;

	/**
	 * Climb speed, raised each frame by an amount based on the fire's height.
	 */
	private float _speedY = 0;
	
    private static final int[] ROCKET_IDS = {73, 77, 78};
    private static final int[] FIRE_IDS = {31, 32};
    private static final int[] DIALOG_IDS = {17, 18, 19, 20};

	private Bitmap _door;
	private Bitmap _gear;
	private Bitmap _step;
	private BitmapSeriesDiff _rocket;
	private BitmapSeriesDiff _fire;
	private BitmapSeriesDiff _dialog;
	private Game _game;
	private GLTextures _textures;

	private float _rocketX;
	private float _rocketY;
	private float _doorCentreX;
	private float _doorCentreY;
	private float _gearCentreX;
	private float _gearCentreY;

	/**
	 * Sum of getLastSpanTime values; every phase threshold below is compared against it.
	 */
	private long _timeFlag = 0;

	private boolean _playRocketLaugh = false;
	private boolean _playRocketFire1 = false;
	private boolean _playRocketFire2 = false;
	private boolean _playRocketPress = false;
	
	public Rocket(Game game, GLTextures textures) {
		_game = game;
		_textures = textures;
		_door = new Bitmap(_textures, 75, ScaleType.KeepRatio);
		_gear = new Bitmap(_textures, 76, ScaleType.KeepRatio);
		_step = new Bitmap(_textures, 65, ScaleType.KeepRatio);

		_rocket = new BitmapSeriesDiff(textures, ROCKET_IDS, ScaleType.KeepRatio, AlignType.CENTER, AlignType.Bottom);
		_fire = new BitmapSeriesDiff(textures, FIRE_IDS, ScaleType.KeepRatio, AlignType.CENTER, AlignType.Bottom);
		_dialog = new BitmapSeriesDiff(textures, DIALOG_IDS, ScaleType.KeepRatio, AlignType.CENTER, AlignType.Bottom);

		CoordinateMapper coordinateMapper = ScaleFactory.COORD_MAPPER;
		// resetX repeats this formula, so change both together.
		_rocketX = 500f + _game._finalpoint + coordinateMapper.genGameLength(350);

		_rocketY = _step.getHeight() * 0.95f;
		_doorCentreX = coordinateMapper.genGameLength(100);
		_doorCentreY = coordinateMapper.genGameLength(12);
		_gearCentreX = _gear.getWidth() / 2f;
		_gearCentreY = _gear.getHeight() / 2f;
	}

	public void draw(GL10 gl) {
	if (_rocketX - _game._gamepoint < 1200f && _game.getMission().hasRocket) {
			if (!Constants.IsComplete) {
				gl.glPushMatrix();
				gl.glTranslatef(_rocketX - _game._gamepoint, _rocketY, 0);
				
				_rocket.draw(gl);

				//render the door
				gl.glPushMatrix();
				gl.glTranslatef(_gearCentreX, _gearCentreY, 0);
				// Door opening: held at -90 until 500, then eased to 0 by 1000, e.g. 750 gives
				// (750-1000)*9/50 = -45; after 1000 no rotation is added.
				if (_timeFlag <= 500) {
					gl.glRotatef(-90, 0, 0, 1);
				} else if (_timeFlag <= 1000) {
					gl.glRotatef((_timeFlag - 1000) * 9 / 50f, 0, 0, 1);
				}
				gl.glTranslatef(-_doorCentreX, -_doorCentreY, 0);
				// Past 3000 the door flips about a point _doorCentreY up; the angle (t-3000)/2
				// reaches 180 at 3360, e.g. 3180 gives 90.
				if (_timeFlag > 3000) {
					if(!_playRocketPress) {
						GameActivity._soundMng.playSoundEffect(SoundManager.Type.PressDown);
						_playRocketPress = true;
					}
					//rotate 180 degree
					gl.glTranslatef(0, _doorCentreY, 0);
					if (_timeFlag < 3360) {
						gl.glRotatef((_timeFlag - 3000) / 2f, 0, 0, 1);
					} else {
						gl.glRotatef(180, 0, 0, 1);
					}
					gl.glTranslatef(0, -_doorCentreY, 0);

					// After 4000 the flipped door is shifted by a tenth of _doorCentreY.
					if (_timeFlag > 4000) {
						gl.glTranslatef(0, _doorCentreY * 0.1f, 0);
					}
				}
				_door.draw(gl);
				gl.glPopMatrix();

				//render the dialog
				if(_timeFlag > 5200) {
					gl.glPushMatrix();
					gl.glTranslatef(-2 * _door.getWidth(), 1.8f * _door.getHeight(), 0);
					// The denominator is 300, so the dialog scales from 0 to 1 over 300 after
					// 5200, e.g. 5350 gives 0.5, then it is clamped at 1.
					float scale = (_timeFlag - 5200) / (float)(5200 + 300 - 5200);
					scale = scale > 1.0f ? 1.0f : scale;
					gl.glScalef(scale, scale, 1);
					gl.glTranslatef(-_dialog.getCurrentWidth(), 0, 0);
					_dialog.draw(gl);
					gl.glPopMatrix();
				}

				// Drawn in the rocket's frame because the door's matrix was popped; for the first
				// 500 the gear spins from (500-0)*9/25 = 180 degrees down to 0.
				gl.glTranslatef(_gearCentreX, _gearCentreY, 0);
				if (_timeFlag < 500) {
					gl.glRotatef((500 - _timeFlag) * 9 / 25f, 0, 0, 1);
				}
				gl.glTranslatef(-_gearCentreX, -_gearCentreY, 0);
				_gear.draw(gl);

				gl.glPopMatrix();
			} else {
				gl.glPushMatrix();
				gl.glTranslatef(_rocketX - _game._gamepoint, _rocketY + _deltaY, 0);
				_rocket.draw(gl);

				//render the door
				gl.glPushMatrix();
				gl.glTranslatef(_gearCentreX, _gearCentreY, 0);
				if (_timeFlag <= 500) {
					gl.glRotatef(-90, 0, 0, 1);
				} else if (_timeFlag <= 1000) {
					gl.glRotatef((_timeFlag - 1000) * 9 / 50f, 0, 0, 1);
				}
				// Turning back: from 5500 the angle falls to (5500-6000)*9/50 = -90 at 6000 and
				// stays there.
				if (_timeFlag > 6000) {
					gl.glRotatef(-90, 0, 0, 1);
				} else if (_timeFlag > 5500) {
					gl.glRotatef((5500 - _timeFlag) * 9 / 50f, 0, 0, 1);
				}
				gl.glTranslatef(-_doorCentreX, -_doorCentreY, 0);
				_door.draw(gl);
				gl.glPopMatrix();

				//render the fire
				if (_timeFlag > 6500) {
					gl.glPushMatrix();
					// The fire stretches with the lift: 2*_deltaY/height, capped at 1, so it
					// reaches full length once the rocket has risen half the fire's height.
					float scale = _deltaY * 2 / _fire.getCurrentHeight();
					gl.glScalef(1f, scale > 1f ? 1f : scale, 1);
					// The scale comes first, so this downward offset shrinks with it and the fire
					// hangs just below the rocket's base.
					gl.glTranslatef(0, -_fire.getCurrentHeight(), 0);
					_fire.draw(gl);
					gl.glPopMatrix();
				}
				gl.glTranslatef(_gearCentreX, _gearCentreY, 0);
				if (_timeFlag < 500) {
					gl.glRotatef((500 - _timeFlag) * 9 / 25f, 0, 0, 1);
				}
				gl.glTranslatef(-_gearCentreX, -_gearCentreY, 0);
				_gear.draw(gl);
				gl.glPopMatrix();
			}
		}
	}

	public void resetX() {
		CoordinateMapper coordinateMapper = ScaleFactory.COORD_MAPPER;
		_rocketX = 500f + _game._finalpoint + coordinateMapper.genGameLength(350);
	}

	public void update() {
		// Time advances every frame, even for missions without a rocket.
		_timeFlag += _game.getLastSpanTime();
		if (_game.getMission().hasRocket) {
			if (!Constants.IsComplete) {
				if (_timeFlag < 5000) {
					_rocket.setFrame(0);
				} else {
					if(!_playRocketLaugh) {
						_playRocketLaugh = true;
						GameActivity._soundMng.playSoundEffect(SoundManager.Type.RocketLaugh);
					}
					// Alternates frames 1 and 2 every 150 units of game time.
					int frame = (int) (_game.getGameTime() / 150 % 2);
					_rocket.setFrame(frame + 1);
				}

				if (_timeFlag < 5500) {
					_dialog.setFrame(0);
				} else if (_timeFlag < 5700) {
					_dialog.setFrame(1);
				} else if (_timeFlag < 5900) {
					_dialog.setFrame(2);
				} else {
					_dialog.setFrame(3);
				}

				// After 8000 this flags game over and jumps to 16000, outside the window, so it
				// runs once; later frames only add time.
				if (_timeFlag < 15000 && _timeFlag > 8000) {
					_game._isgameover = true;
					_timeFlag = 16000;
				}
			} else {
				if (_timeFlag < 5000) {
					_rocket.setFrame(0);
				}

				if (_timeFlag > 6500) {
					if(!_playRocketFire1) {
						_playRocketFire1 = true;
						GameActivity._soundMng.playSoundEffect(SoundManager.Type.RocketFire1);
					}
					if(!_playRocketFire2 && _timeFlag > 7500) {
						_playRocketFire2 = true;
						GameActivity._soundMng.playSoundEffect(SoundManager.Type.RocketFire2);
					}
					
					int frame = (int) (_game.getGameTime() / 50 % 2);
					_fire.setFrame(frame);
					// Simple step-by-step integration: speed grows by span*height/2000 and lift by
					// span*speed/1000, e.g. span 20 and height 100 add 1 to the speed.
					_speedY += (_game.getLastSpanTime() * _fire.getCurrentHeight() / 2000f);
					_deltaY += (_game.getLastSpanTime() * _speedY / 1000f);
				}

				// Same one-shot jump as above, later at 11000 so the launch has time to play.
				if (_timeFlag < 15000 && _timeFlag > 11000) {
					_game._isgameover = true;
					_timeFlag = 16000;
				}
			}
		}
	}
	
}
