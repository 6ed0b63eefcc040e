/*
 * Shows the rules image while textures load. update polls the texture set and tells the game how
 * many loading dots to show, or -1 once everything is loaded.
 */
package com.melverio.irunner.game;

import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class LoadProgress{ 
	
	private GLTextures _textures;
	private Game _game;
	private Bitmap _rules;
	private int _dotNumber = 0;
	private boolean _isLoading = true;
	
	public LoadProgress(Game game, GLTextures textures) {
		_textures = textures;
		_game = game;
		_rules = new Bitmap(_textures, 130, ScaleType.FitScreen);
		// If textures are already loaded when this is built, there is no loading phase.
		if(_textures.isLoadedEverything()){
			_isLoading = false;
		}
	}

	public void  draw(GL10 gl) {
		gl.glPushMatrix();
		_rules.draw(gl);
		gl.glPopMatrix();
	}
	
	public boolean isLoading() {
		return _isLoading;
	}

	public void update() {
		// Cycles 0 to 3, one step per 300 ms: 1000 ms gives 3, and 1300 ms wraps to 0.
		_dotNumber = (int)(_game.getGameTime()/300 % 4);
		if(_textures.isLoadedEverything()){
			_isLoading = false;
			_game.setLoadingDot(-1);
		}else{
			_game.setLoadingDot(_dotNumber);
		}
	}

}
