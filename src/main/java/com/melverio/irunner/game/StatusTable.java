/*
 * Draws the status panel at a fixed corner, with the cloth indicator and the score nested inside
 * it. The panel is a plain bitmap, or an animated series while the game's superboy flag is set.
 * update forwards to the score and cloth parts, which it owns.
 */
package com.melverio.irunner.game;

import com.melverio.game.global.Constants;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class StatusTable {

	/**
	 * Eight frames that ping-pong through the textures and back, so the loop in draw wraps
	 * smoothly after the last entry.
	 */
	private static final int TABLE_IDS[] = { 116,
			117, 118, 119,
			120, 119, 118,
			117, };

	private Game _game;
	private GLTextures _textures;
	private Score _score;
	private Cloth _cloth;

	private Bitmap _statustable;
	private BitmapSeriesDiff _statustable2;

	private float _tableX;
	private float _tableY;

	private float _scoreX;
	private float _scoreY;

	private float _clothX;
	private float _clothY;

	public StatusTable(Game game, GLTextures textures) {

		_game = game;
		_textures = textures;
		_score = new Score(game, textures);
		_cloth = new Cloth(game, textures);
		 
		_statustable = new Bitmap(_textures, 114,ScaleType.KeepRatio);

		_statustable2 = new BitmapSeriesDiff(textures, TABLE_IDS,
				ScaleType.KeepRatio, AlignType.CENTER, AlignType.Bottom);

		CoordinateMapper cmp = ScaleFactory.COORD_MAPPER;

		_tableX = cmp.genGameLength(Constants.STATUS_TABLE_LEFT);
		_tableY = cmp.genGameLength(Constants.STATUS_TABLE_BOTTOM);

		_scoreX = cmp.genGameLength(31);
		_scoreY = cmp.genGameLength(18);

		_clothX = cmp.genGameLength(19);
		_clothY = cmp.genGameLength(7);
	}

	public void draw(GL10 gl) {

		gl.glPushMatrix();
		gl.glTranslatef(_tableX, _tableY, 0);
		if (_game._issuperboy) {
			// Each frame lasts 100 units of game time and the cycle lasts 800; e.g. game time 350
			// gives index 3.
			int indx = (int) ((_game.getGameTime() / 100) % 8);
			_statustable2.setFrame(indx);
			_statustable2.draw(gl);
		} else {
			_statustable.draw(gl);
		}

		// Translations add up inside one push, so the cloth is placed relative to the table and
		// the score relative to the cloth offset.
		gl.glTranslatef(_clothX, _clothY, 0);
		_cloth.draw(gl);

		gl.glTranslatef(_scoreX, _scoreY, 0);
		_score.draw(gl);
		gl.glPopMatrix();
	}

	public void update() {
		_score.update();
		_cloth.update();
	}

}
