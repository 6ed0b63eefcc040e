/*
 * Draws the end screen: a full-screen table picked by setTable, plus a mission result message
 * centred on a fixed point. The message is skipped in mode 3 and in energy mode.
 */
package com.melverio.irunner.game;

import com.melverio.game.global.Constants;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class Gameover {
	private GLTextures _textures;
	private Game _game;

	private Bitmap _gameover;
	private Bitmap _gamecomplete;
	private Bitmap _misComp;
	private Bitmap _misFail;
	
	private Bitmap _curTable;
	private Bitmap _curMes;
	
	private float _mesX;
	private float _mesY;

	

	public Gameover(Game game, GLTextures textures) {
		_textures = textures;
		_game = game;

		CoordinateMapper mapper = ScaleFactory.COORD_MAPPER;
		_mesX = mapper.genGameLengthX(165);
		_mesY = mapper.genGameLength(270);
		
		_gameover = new Bitmap(_textures, 145, ScaleType.FitScreen);
		_gamecomplete = new Bitmap(textures, 146, ScaleType.FitScreen);
		
		_misComp = new Bitmap(_textures, 147, ScaleType.FitScreen);
		_misFail = new Bitmap(_textures, 148, ScaleType.FitScreen);
		
		// Shows the completed table until setTable picks one.
		_curTable = _gamecomplete;
		_curMes = _misComp;
	}

	

	public void draw(GL10 gl) {
		_curTable.draw(gl);
		if (Constants.GameMode != 3 && !_game.getMission().isEnergyMode) {
			gl.glPushMatrix();
			// Offsets by half the bitmap's size so its centre lands on (_mesX, _mesY). Push and
			// pop keep this offset from reaching later draws.
			gl.glTranslatef(_mesX - _curMes.getWidth() / 2, _mesY - _curMes.getHeight()/2, 0f);
			_curMes.draw(gl);
			gl.glPopMatrix();
		}
	}
	
	
	public void setTable(boolean isComplete) {
		_curTable = isComplete ? _gamecomplete : _gameover;
		_curMes = isComplete ? _misComp : _misFail;
	}
	
	public void update() {

		
	}

}
