/*
 * Draws the on-screen controls. While the game runs, a pause icon shows; while it is paused, a
 * panel shows with menu, retry and resume images. Two control bitmaps sit at the left and right
 * edges. Positions are computed once in the constructor from the coordinate mapper in game units.
 * updateBmps picks the pressed or normal frame for each side from GameKey state. The swap
 * preference decides which side shows jump and which shows slide, matching the options screen.
 */
package com.melverio.irunner.game;

import android.content.Context;

import com.melverio.game.control.GameKey;
import com.melverio.game.global.Constants;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class Button {
	private Bitmap _buttonJump1;
	private Bitmap _buttonJump2;
	private Bitmap _buttonSlide1;
	private Bitmap _buttonSlide2;
	private Bitmap _pause;
	private Bitmap _exitTable;
	private Bitmap _menu;
	private Bitmap _retry;
	private Bitmap _resume;
	private Bitmap _left;
	private Bitmap _right;
	private Bitmap _l1, _l2, _r1, _r2;
	private GLTextures _textures;
	private Game _game;
	private float _rightX, _px,_py,_ex,_ey,_menuX,_menuY,_retryX,_retryY,_resumeX,_resumeY;
	
	public Button(Game game, GLTextures textures, Context context) {
		_game = game;
		_textures = textures;
		_buttonJump1 = new Bitmap(_textures, 5, ScaleType.FitScreen);
		_buttonJump2 = new Bitmap(_textures, 6, ScaleType.FitScreen);
		_buttonSlide1 = new Bitmap(_textures, 8, ScaleType.FitScreen);
		_buttonSlide2 = new Bitmap(_textures, 9, ScaleType.FitScreen);
		_pause = new Bitmap(_textures, 7, ScaleType.KeepRatio);
		_exitTable = new Bitmap(_textures, 28, ScaleType.KeepRatio);
		_retry = new Bitmap(_textures, 26, ScaleType.KeepRatio);
		_menu = new Bitmap(_textures, 27, ScaleType.KeepRatio);
		_resume =  new Bitmap(_textures, 29, ScaleType.KeepRatio);
		
		// With swap on, slide is on the left and jump on the right; otherwise jump is on the left.
		_l1 = Preference.getJSButton(context)?_buttonSlide1:_buttonJump1;
		_l2 = Preference.getJSButton(context)?_buttonSlide2:_buttonJump2;
		_r1 = Preference.getJSButton(context)?_buttonJump1:_buttonSlide1;
		_r2 = Preference.getJSButton(context)?_buttonJump2:_buttonSlide2;
		_left = _l1;
		_right = _r1;
		
		CoordinateMapper map = ScaleFactory.COORD_MAPPER;
		
		// The right control's x is the screen width minus the unpressed frame's width, so it sits
		// flush with the right edge.
		_rightX = map.genGameLengthX(Constants.DESIGNED_SCREEN_WIDTH) - _right.getWidth();
		// The pause icon sits at the largest x and y, its far edges meeting the screen bounds.
		_px = map.genGameLengthX(Constants.DESIGNED_SCREEN_WIDTH) - _pause.getWidth();
		_py = map.genGameLength(Constants.DESIGNED_SCREEN_HEIGHT) - _pause.getHeight();
		// Centers the exit panel on both axes.
		_ex = (map.genGameLengthX(Constants.DESIGNED_SCREEN_WIDTH) - _exitTable.getWidth())/2;
		_ey = (map.genGameLength(Constants.DESIGNED_SCREEN_HEIGHT) - _exitTable.getHeight())/2;
		_menuX = map.genGameLength(15);
		_menuY = map.genGameLength(7);
		// These offsets are relative to the panel because they are applied inside its translation.
		// Retry sits at 1.5 × the menu margin plus one retry width, and resume at twice the margin
		// plus two retry widths.
		_retryX = _menuX * 1.5f + _retry.getWidth();
		_retryY = _menuY;
		_resumeX = _menuX * 2 + _retry.getWidth() * 2;
		_resumeY = _menuY;
	}

	public void draw(GL10 gl) {
		
		if(!_game.isPaused()){
			gl.glPushMatrix();
			gl.glTranslatef(_px, _py, 0);
			_pause.draw(gl);
			gl.glPopMatrix();
		}else{
			gl.glPushMatrix();
			gl.glTranslatef(_ex, _ey, 0);
			_exitTable.draw(gl);
			// Each nested push/pop keeps a button's offset from adding to the next one's, so all
			// three start from the panel origin.
			gl.glPushMatrix();
			gl.glTranslatef(_menuX, _menuY, 0);
			_menu.draw(gl);
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(_retryX, _retryY, 0);
			_retry.draw(gl);
			gl.glPopMatrix();
			gl.glPushMatrix();
			gl.glTranslatef(_resumeX, _resumeY, 0);
			_resume.draw(gl);
			gl.glPopMatrix();
			gl.glPopMatrix();
		}
		
		
		// The left control draws at the origin and the right one at _rightX, both at y 0.
		gl.glPushMatrix();
		_left.draw(gl);
		gl.glTranslatef(_rightX,0,0);

		_right.draw(gl);
		gl.glPopMatrix();
		
	}

	/**
	 * Must run every frame for the pressed frames to follow the keys.
	 */
	public void updateBmps() {
		if (GameKey.Right.isPressed()) {
			_right = _r2;
		} else {
			_right = _r1;
		}
		if (GameKey.Left.isPressed()) {
			_left = _l2;
		} else {
			_left = _l1;
		}
	}
}
