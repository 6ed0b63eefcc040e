/*
 * Draws the course progress HUD: a faded button box, then either a bar with a marker placed by the
 * game's progress, or a centred infinite marker for very long missions.
 */
package com.melverio.irunner.game;

import com.melverio.game.global.Constants;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class IndexTable {

	private float _persent;
	private float _pointX;
	private float _tableX;
	private float _infX;
	private boolean _infiniteFlag;

	private Game _game;

	private GLTextures _textures;

	private Bitmap _indextable;
	private Bitmap _indexpoint;
	private Bitmap _buttonbox;
	
	private Bitmap _infinite;

	public IndexTable(Game game, GLTextures textures) {
		_pointX = 0;
		_game = game;
		_textures = textures;
		_indextable = new Bitmap(_textures, 43,
				ScaleType.FitScreen);
		_indexpoint = new Bitmap(_textures, 42,
				ScaleType.KeepRatio);
		_buttonbox = new Bitmap(_textures, 10,
				ScaleType.FitScreen);

		_infinite = new Bitmap(_textures, 41,
				ScaleType.FitScreen);
		_tableX = 82.5f;

		CoordinateMapper mapper = ScaleFactory.COORD_MAPPER;

		_tableX = mapper.genGameLengthX(_tableX);

		// Centres the infinite marker across the designed screen width.
		_infX = (mapper.genGameLengthX(Constants.DESIGNED_SCREEN_WIDTH) - _infinite.getWidth()) / 2;

		indextableInit();
	}

	public void draw(GL10 gl) {
		// The button box is drawn at 35% alpha. The colour is then reset to opaque so the bitmaps
		// after it are not faded.
		gl.glColor4f(1f, 1f, 1f, 0.35f);
		_buttonbox.draw(gl);
		gl.glColor4f(1f, 1f, 1f, 1f);
		gl.glPushMatrix();
		if (_infiniteFlag) {
			gl.glTranslatef(_infX, 0, 0);
			_infinite.draw(gl);
		} else {
			gl.glTranslatef(_tableX, 0, 0);
			_indextable.draw(gl);
			// Translations add up, so the marker sits at _tableX plus _pointX.
			gl.glTranslatef(_pointX, 0, 0);
			_indexpoint.draw(gl);
		}
		gl.glPopMatrix();
	}

	/** Missions longer than a million units show the infinite marker instead of the progress bar. */
	public void indextableInit() {
		_infiniteFlag = (_game.getMission().distance > 1000000);
	}

	public void update() {
		// Progress is scaled to 93 rather than 100. At half distance, 46.5 puts the marker at
		// 0.465 of the table width. _gamepoint can run past _finalpoint, so the marker can go
		// further. A zero _finalpoint gives a float Infinity or NaN here, not an exception.
		_persent = (_game._gamepoint / _game._finalpoint) * 93;
		_pointX = _persent * _indextable.getWidth() / 100;
	}
}
