/*
 * Draws the remaining lives as two icons, empty ones first and full ones after, spaced _delta
 * apart. update copies the count from the game each frame. Nothing is drawn in energy mode.
 */
package com.melverio.irunner.game;

import com.melverio.game.global.Constants;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class LifeTable {
	
	private Game _game;
	private float _lives = 2;
	private Bitmap[] _life = new Bitmap[2];
	
	private GLTextures _textures;
	
	private float _X;
	private float _Y;
	private float _delta;
	
	public LifeTable(Game game, GLTextures textures) {
		_game = game;
		_textures = textures;
		_life[0] = new Bitmap(_textures, 53, ScaleType.KeepRatio);
		_life[1] = new Bitmap(_textures, 54, ScaleType.KeepRatio);
		CoordinateMapper mapper = ScaleFactory.COORD_MAPPER;
		_X = mapper.genGameLengthX(Constants.LIFE_TABLE_LEFT);
		_Y = mapper.genGameLength(Constants.LIFE_TABLE_BOTTOM);
		// Horizontal gap between icons, 30 design units mapped to the screen.
		_delta = mapper.genGameLength(30);
	}
	
	public void draw(GL10 gl) {
		if (!_game.getMission().isEnergyMode) {
			gl.glPushMatrix();
			gl.glTranslatef(_X, _Y, 0);
			int i;
			// With _lives at 1, one empty icon is drawn, then one full icon.
			for (i = 0; i < (2 - _lives); i++) {
				_life[1].draw(gl);
				gl.glTranslatef(_delta, 0, 0);
			}
			// Each draw shifts the origin right, and the push and pop confine those shifts to this
			// method.
			for (i = 0; i < _lives; i++) {	
				_life[0].draw(gl);
				gl.glTranslatef(_delta, 0, 0);	
			}
			gl.glPopMatrix();
		}
	}
	
	public void update() {
		//self life
		_lives = _game._live;
		// After game over _live is -3, which would make the empty-icon loop run 5 times. Clamping
		// at 0 keeps it at 2.
		if (_lives < 0) {
			_lives = 0;
		}
	}
}
