/*
 * Drives a start-of-run countdown from game time. update maps elapsed whole seconds to a frame of
 * the image series and plays the matching sound once when the second changes. draw pulses a
 * mirrored touch-area hint for the first 2.5 seconds and shrinks the current frame about the
 * screen centre.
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

public class CountDown {

	/**
	 * Texture ids of the series frames in order; the frame index is the elapsed second.
	 */
	private static final int[] COUNT_IDS= {15, 14, 13, 16};
	
	private Game _game;
	private GLTextures _textures;
	
	
	
	private BitmapSeriesDiff _countdown; 
	private Bitmap _toucharea;
	private Bitmap _touchword1;
	private Bitmap _touchword2;
	
	private float _X;
	private float _Y;	
	private float _word1X;
	private float _word1Y;
	private float _word2X;
	private float _word2Y;
	private float _touchAreaX;
	
	
	public CountDown(Game game, GLTextures textures){
		_game = game;
		_textures = textures;
		
		_countdown = new BitmapSeriesDiff(_textures, COUNT_IDS, ScaleType.KeepRatio, AlignType.Left, AlignType.Bottom);	
        _toucharea = new Bitmap(_textures, 154, ScaleType.FitScreen);
        _touchword1 = new Bitmap(_textures, 155, ScaleType.FitScreen);
        _touchword2 = new Bitmap(_textures, 156, ScaleType.FitScreen);     
		
		CoordinateMapper mapper = ScaleFactory.COORD_MAPPER;
		_X = mapper.genGameLengthX(Constants.DESIGNED_SCREEN_WIDTH) / 2;
		_Y = mapper.genGameLength(Constants.DESIGNED_SCREEN_HEIGHT) / 2;	
		_word1X = mapper.genGameLengthX(10);
		_word1Y = mapper.genGameLength(70);
		_word2X = mapper.genGameLengthX(270);
		_word2Y = mapper.genGameLength(0);	
		// Full screen width, used to shift the mirrored copy of the touch area to the far edge.
		_touchAreaX = mapper.genGameLengthX(Constants.DESIGNED_SCREEN_WIDTH);
		
	}
	
	
    /**
     * Starts at -1 so the first update, at second 0, counts as a change and plays the first sound.
     */
    private int currentSecond = -1;
    
    public void draw(GL10 gl10){
    	// pulsing touch-area hint, shown during the first 2.5 seconds
    	if(_game.getGameTime() < 2500) {
	    	gl10.glPushMatrix();
	    	// One-second pulse: at t%1000 = 0 red is (164+44)/255 and alpha 500/700, about 0.71;
	    	// at 500 the channels fall to their base values and alpha to 0.
	    	gl10.glColor4f((164 + 44 * Math.abs(500- (_game.getGameTime() % 1000)) / 500f )/255f, 
	    			(77 + 100 * Math.abs(500- (_game.getGameTime() % 1000)) / 500f )/255f,
	    			(25 + 55 * Math.abs(500- (_game.getGameTime() % 1000)) / 500f )/255f,
	    			(float)Math.abs(500- (_game.getGameTime() % 1000)) / 700
	    			);
	    	_toucharea.draw(gl10);
	    	gl10.glTranslatef(_touchAreaX, 0, 0);
	    	// After the shift, a horizontal flip draws the same hint mirrored.
	    	gl10.glScalef(-1, 1, 1);
	    	_toucharea.draw(gl10);
	    	gl10.glPopMatrix();
	    	
	    	gl10.glPushMatrix();
	    	gl10.glColor4f(1.0f, 1.0f, 1.0f, (float)Math.abs(500- (_game.getGameTime() % 1000)) / 500);
	    	gl10.glTranslatef(_word1X, _word1Y, 0);
	    	_touchword1.draw(gl10);
	    	// Adds to word1's translation, so word2 is placed relative to word1.
	    	gl10.glTranslatef(_word2X, _word2Y, 0);
	    	_touchword2.draw(gl10);
	    	// glPopMatrix does not restore colour, so it is reset to opaque white.
	    	gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	    	gl10.glPopMatrix();
    	}
    	
    	
    	gl10.glPushMatrix();
    	gl10.glTranslatef(_X, _Y, 0);
    	// The first half of each second holds 0.5; the second half shrinks toward 0, e.g. t = 1750
    	// gives 0.25.
    	if(_game.getGameTime() % 1000 > 500) {
    		float scale = (1000 - (_game.getGameTime() % 1000)) / 1000f;
    		gl10.glScalef(scale, scale, 1);
    	} else {
    		gl10.glScalef(0.5f, 0.5f, 1);
    	}
    	// Shifting by half the frame size centres the image on _X, _Y.
    	gl10.glTranslatef(-_countdown.getCurrentWidth()/2f, - _countdown.getCurrentHeight()/2f, 0);
    	_countdown.draw(gl10);
    	gl10.glPopMatrix();
    }
    
    public void update(){
    	int i = (int)(_game.getGameTime() / 1000);
    	if( currentSecond != i){
    		currentSecond = i;
    		_countdown.setFrame(i);
    		 switch (currentSecond) {
	            case 0:
	                GameActivity._soundMng.playSoundEffect(SoundManager.Type.CountDown_3);
	                break;
	            case 1:
	                GameActivity._soundMng.playSoundEffect(SoundManager.Type.CountDown_2);
	                break;
	            case 2:
	                GameActivity._soundMng.playSoundEffect(SoundManager.Type.CountDown_1);
	                break;
	            case 3:
	            	GameActivity._soundMng.playSoundEffect(SoundManager.Type.CountDown_go);
	                break;
	            default:
	                break;
	        }
    	}    	
    }

}
