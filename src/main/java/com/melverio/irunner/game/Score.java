/*
 * Shows the current score as tiled digits: the run distance in energy mode, otherwise the game
 * score. update splits the value into digits packed at the front of _datas and passes them to the
 * tile renderer. draw reads the value again only to count its digits, then shifts left by half the
 * width of the extra digits so the number stays centred.
 */
package com.melverio.irunner.game;

import android.graphics.RectF;

import com.melverio.game.global.Constants;
import com.melverio.game.opengl.BitmapTiles;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.sprite.Sprite;
import com.melverio.game.util.DigitUtil;

import javax.microedition.khronos.opengles.GL10;

public class Score implements Sprite {

	private long _score = 0;

	private Game _game;

	private BitmapTiles _nums;

	private float _x;
	private float _width;
	private int[] _datas = new int[10];
	private int _dataCount;

	public Score(Game game, GLTextures textures) {
		_game = game;
		_nums = new BitmapTiles(textures, 68, 10);
		_width = ScaleFactory.COORD_MAPPER.genGameLength(Constants.NUMBER_WIDTH);
	}

	@Override
	public void draw(GL10 gl) {
		_x = 0;
		if(_game.getMission().isEnergyMode){
			// The cast drops any fractional part of the distance.
			_score = (long)_game._runDistance;
		}else{
			_score = _game._gamescore;
		}
		// count extra digits to center the number
		while(_score / 10 > 0){
			_x ++;
			_score /= 10;
		}
		gl.glPushMatrix();
		// e.g. 345 gives _x = 2, a shift of one digit width left; the loop has divided _score
		// down, and update sets it again.
		gl.glTranslatef(- _x *  _width / 2f, 0, 0);
		_nums.draw(gl);
		gl.glPopMatrix();
	}

	@Override
	public void getRect(RectF rect) {

	}

	@Override
	public void update() {
		if(_game.getMission().isEnergyMode){
			_score = (long)_game._runDistance;
		}else{
			_score = _game._gamescore;
		}
		// The cast to int limits the range shown. Digits land at _datas[index..9], and the copy
		// moves them to the front, e.g. 345 with index 7 leaves 3,4,5 in slots 0 to 2 and a count
		// of 3.
		int index = DigitUtil.intToDigits((int) _score, _datas);
		System.arraycopy(_datas, index, _datas, 0 , _datas.length - index);
		_dataCount = _datas.length - index;
		_nums.setTiles(_datas, _dataCount);
	}

}
