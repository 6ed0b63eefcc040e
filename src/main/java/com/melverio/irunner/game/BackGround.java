/*
 * Holds five full-screen background bitmaps and draws one of them. leveltrans requests a level,
 * and update runs a 400 ms transition. draw's alpha |1 - t/200| goes from 1 at t=400 to 0 at t=200
 * and back to 1 at t=0. The bitmap is swapped once t drops below 200, so the change happens while
 * the background is nearly invisible.
 */
package com.melverio.irunner.game;

import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class BackGround {


	private Bitmap[] _bg;
	private Bitmap _mainbackground;
	
	private int _curlevel;
	private int _tranlevel;
	private long _lctime;

	private GLTextures _textures;
	private Game _game;

	public BackGround(Game game, GLTextures textures) {
		_bg = new Bitmap[5];
		_lctime = 0;
		_game = game;
		_textures = textures;
		_bg[0] = new Bitmap(_textures, 0, ScaleType.FitScreen);
		_bg[1] = new Bitmap(_textures, 1, ScaleType.FitScreen);
		_bg[2] = new Bitmap(_textures, 2, ScaleType.FitScreen);
		_bg[3] = new Bitmap(_textures, 3, ScaleType.FitScreen);
		_bg[4] = new Bitmap(_textures, 4, ScaleType.FitScreen);
		bgInit();
	}

	public void bgInit() {
		// firstMap indexes the five-entry array, so it must be 0 to 4.
		int startlevel = _game.getMission().firstMap;
		_mainbackground = _bg[startlevel];
		_curlevel = startlevel;
		_tranlevel = startlevel;
	}

	public void draw(GL10 gl) {

		gl.glColor4f(1, 1, 1, Math.abs((1 - _lctime/200f)));
		_mainbackground.draw(gl);
		gl.glColor4f(1, 1, 1, 1);
		

	}
	public void leveltrans(int level){
		_tranlevel = level;
	}

	public void update() {
		

		// A new request restarts the full 400 ms even if a transition is already running.
		if (_tranlevel != _curlevel) {
			_lctime = 400;
			_curlevel = _tranlevel;
		}
		if (_lctime != 0) {
			_lctime -= _game.getLastSpanTime();
			if (_lctime < 0) {
				_lctime = 0;
			}

			if (_lctime < 200) {

				_mainbackground = _bg[_curlevel];
			}
		}
	}
}
