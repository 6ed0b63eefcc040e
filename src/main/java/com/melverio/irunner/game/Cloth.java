/*
 * Draws a row of four slots, showing each item only when the game's _clothStatus flag at that
 * index is set. Each shown item sits on a red backing bitmap offset by one unit. update assigns
 * the game's array reference, so flag changes inside that array appear without calling update
 * again.
 */
package com.melverio.irunner.game;

import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.BitmapSeries;
import com.melverio.game.opengl.BitmapSeriesDiff;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import javax.microedition.khronos.opengles.GL10;

public class Cloth {
	
	private static final int[] CLOTH_IDS = new int[] { 112, 110, 111, 113 };
	
	private BitmapSeries _cloth;
	private Game _game;
	/**
	 * All slots are false until update first runs.
	 */
	private boolean[] _status = new boolean[4];
	private float _x;
	private Bitmap _red;


	public Cloth(Game game, GLTextures textures) {
		_game = game;
		_cloth = new BitmapSeriesDiff(textures, CLOTH_IDS, ScaleType.KeepRatio,
				AlignType.CENTER, AlignType.Bottom);
		_x = ScaleFactory.COORD_MAPPER.genGameLength(20);
		_red = new Bitmap(textures, 12, ScaleType.KeepRatio);
	}
	
	public void update(){
		_status = _game._clothStatus;
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		for(int i = 0; i < 4; i++){
			if(_status[i]){
				// The red backing is drawn one unit up and right, then the shift is undone before
				// the item is drawn.
				gl.glTranslatef(1, 1, 0);
				_red.draw(gl);
				gl.glTranslatef(-1, -1, 0);
				_cloth.setFrame(i);
				_cloth.draw(gl);
			}
			// The step applies even to empty slots, so each index keeps a fixed position 20 design
			// units apart.
			gl.glTranslatef(_x, 0, 0);
		}
		gl.glPopMatrix();
	}
}
