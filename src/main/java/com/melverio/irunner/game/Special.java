/*
 * Manages up to ten short-lived on-screen effects (score popups, clothing pickups, life-up,
 * speed-up, goal marker, low energy) in fixed slots held by parallel arrays. add fills the slot at
 * _point with a start position, a zeroed timer and a type. update adds the game's last span time
 * to every slot's timer, moves each live effect by type and sets it back to NONE when its time or
 * position runs out. draw renders each live slot: most types scale in over the first 500 time
 * units and then fade out, with alpha driven by the same timer.
 */
package com.melverio.irunner.game;

import com.melverio.game.global.Constants;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.sound.SoundManager;
import com.melverio.irunner.GameActivity;

import javax.microedition.khronos.opengles.GL10;

public class Special {
	
	/**
	 * These values are slot type tags; NONE marks a free slot, which both draw and update skip
	 * because no case matches it.
	 */
	public static final int SCORE2k = 0;
	public static final int CLOTH = 1;
	public static final int GLOVE=2;
	public static final int HAT=3;
	public static final int SHOE=4;
	public static final int NONE=5;
	public static final int LIFEUP=6;
	public static final int SPEEDUP=7;
	public static final int GOAL=8;
	public static final int LOW_ENERGY=9;

	/**
	 * Slot i is described by _speX[i], _speY[i], _speT[i] (time since add) and _speType[i]; all
	 * four arrays must keep length 10 to match the loops and the modulo in add.
	 */
	private float _speX[] = new float[10];
	private float _speY[] = new float[10];
	private float _speT[] = new float[10];	
	private int _speType[] = new int[10];	
	private int _point=0;
	
	private Game _game;
	
	private Bitmap _lifeUp;
	private Bitmap _score2k;
	private Bitmap _cloth;
	private Bitmap _glove;
	private Bitmap _hat;
    private Bitmap _shoe;
    private Bitmap _speedup;
    
    private Bitmap _goal;
    
    /**
     * _locX is a fixed left position, 50 design units converted to game space; _windowX and
     * _windowY are half the designed screen size, so together they give the screen centre.
     */
    private float _locX;
    private float _windowX;
    private float _windowY;
    
    private Bitmap _lowEnergy;
	
    public Special(Game game, GLTextures textures){
    	
    	_game=game;
    	_lifeUp = new Bitmap(textures, 55, ScaleType.KeepRatio);
    	_score2k = new Bitmap(textures, 101, ScaleType.KeepRatio);
    	_cloth = new Bitmap(textures, 11, ScaleType.KeepRatio);
    	_glove = new Bitmap(textures, 37, ScaleType.KeepRatio);
    	_hat = new Bitmap(textures, 39, ScaleType.KeepRatio);
    	_shoe = new Bitmap(textures, 106, ScaleType.KeepRatio);
    	_speedup = new Bitmap(textures, 109, ScaleType.KeepRatio);
    	_goal = new Bitmap(textures, 38, ScaleType.KeepRatio);
    	_lowEnergy = new Bitmap(textures, 157, ScaleType.KeepRatio);
    	// Without this, the zero-filled array would read as SCORE2k in every slot and draw ten
    	// score popups at the origin.
    	for(int i=0;i<10;i++){
    		_speType[i]=NONE;
    	}
    	

   	    CoordinateMapper cmp = ScaleFactory.COORD_MAPPER;
    	_locX=cmp.genGameLengthX(50);
    	_windowX=cmp.genGameLengthX(Constants.DESIGNED_SCREEN_WIDTH)/2;
    	_windowY=cmp.genGameLength(Constants.DESIGNED_SCREEN_HEIGHT)/2;
    	

    }
    
    public void add(float sx, float sy, int type){

    	
    	switch(type){
    	
    	// Only LIFEUP, SCORE2k and the clothing types read sy; they share the fixed x _locX and
    	// differ only in vertical offset.
    	case LIFEUP:
        	_speX[_point]=_locX;
        	_speY[_point]=sy-_lifeUp.getHeight()/2;
        	break;
    			
    	case SCORE2k:
    		_speX[_point]=_locX;
    		_speY[_point]=sy-_score2k.getHeight()/3;
    		break;
    	case CLOTH:
    	case GLOVE:
    	case HAT:
    	case SHOE:
    		// All four clothing types use the cloth bitmap's width for their x offset.
    		_speX[_point]=_locX+_cloth.getWidth();
    		_speY[_point]=sy;
    		break;
    	case SPEEDUP:
    		// Speed-up sits at a fixed spot near the left edge and plays its sound once, when it
    		// is added.
    		_speX[_point]=_speedup.getWidth()/2;
    		_speY[_point]=_speedup.getHeight();
    		GameActivity._soundMng.playSoundEffect(SoundManager.Type.Speedup);
    		break;
    		
    	case GOAL:
    		// Goal starts at x = 2 * _windowX, the right edge of the designed screen, and later
    		// scrolls left in update.
    		_speX[_point]=_windowX*2;
    		_speY[_point]=_windowY;
    		break;
    		
    	case LOW_ENERGY:
    		_speX[_point]=_windowX-_lowEnergy.getWidth()/2;
    		_speY[_point]=_windowY-_lowEnergy.getHeight()/2;
    		break;
    	}
    	
		_speT[_point]=0;
		_speType[_point]=type;
		// ring of 10 slots; the oldest effect is overwritten
		_point=(_point+1)%10;

    }
    /**
     * Passes sy = 0, so it suits types whose position ignores sy (SPEEDUP, GOAL, LOW_ENERGY).
     */
    public void add(int type){
    	add(0,0,type);
    }
    
    public void draw(GL10 gl) {
    	// Each case pushes and pops the matrix so one slot's translate and scale never carry into
    	// the next slot.
    	for(int i=0;i<10;i++){
    		switch(_speType[i]){
    		case SCORE2k:
            	gl.glPushMatrix();
            	
            	if(_speT[i]<500){
            		  // The x shift keeps the growing image centred: at t = 250 the scale is 0.5
            		  // and the shift is width/4, so the image covers width/4 to 3*width/4 from
            		  // _speX.
            		  gl.glTranslatef(_speX[i]+_score2k.getWidth()/2*(1-_speT[i]/500),_speY[i], 0);
            		  gl.glScalef(_speT[i]/500, _speT[i]/500, 1.0f);
            		  _score2k.draw(gl);
            	}else{
                	gl.glTranslatef(_speX[i],_speY[i], 0); 
            		// Alpha goes from 1 at t = 500 to 0 at t = 2000, the same moment update frees
            		// the slot.
            		gl.glColor4f(1f, 1f, 1f, 1-(_speT[i]-500)/1500); // 这里是百分数
            		_score2k.draw(gl);
                	// Resets the colour so later draws in the frame are not left semi-transparent.
                	gl.glColor4f(1f, 1f, 1f, 1f);     		
            	}
            	
            	gl.glPopMatrix();
            	
    			break;
    		case CLOTH:
            	gl.glPushMatrix();
            	gl.glTranslatef(_speX[i],_speY[i], 0); 
        		// Linear fade over the slot's 1000-unit life, e.g. t = 500 gives alpha 0.5.
        		gl.glColor4f(1f, 1f, 1f, 1-_speT[i]/1000); // 这里是百分数
                _cloth.draw(gl);
            	gl.glColor4f(1f, 1f, 1f, 1f);
                gl.glPopMatrix();
    			break;
    		case GLOVE:
            	gl.glPushMatrix();
            	gl.glTranslatef(_speX[i],_speY[i], 0); 
        		gl.glColor4f(1f, 1f, 1f, 1-_speT[i]/1000); // 这里是百分数
                _glove.draw(gl);
            	gl.glColor4f(1f, 1f, 1f, 1f);
                gl.glPopMatrix();
    			break;

    		
    		case HAT:
            	gl.glPushMatrix();
            	gl.glTranslatef(_speX[i],_speY[i], 0); 
        		gl.glColor4f(1f, 1f, 1f, 1-_speT[i]/1000); // 这里是百分数
                _hat.draw(gl);
            	gl.glColor4f(1f, 1f, 1f, 1f);
                gl.glPopMatrix();
    			break;
    		case SHOE:
            	gl.glPushMatrix();
            	gl.glTranslatef(_speX[i],_speY[i], 0); 
        		gl.glColor4f(1f, 1f, 1f, 1-_speT[i]/1000); // 这里是百分数
                _shoe.draw(gl);
            	gl.glColor4f(1f, 1f, 1f, 1f);
                gl.glPopMatrix();
    			break;
    		case LIFEUP:
            	gl.glPushMatrix();
            	
        		if(_speT[i]<500){
            		gl.glTranslatef(_speX[i],_speY[i],0);
            		// Scaling only y stretches the icon upward from its translated origin, growing
            		// from zero height to full height by t = 500.
            		gl.glScalef(1.0f, (_speT[i])/500, 1.0f);
            		_lifeUp.draw(gl);
            	}else{
            		gl.glTranslatef(_speX[i],_speY[i], 0); 
            		gl.glColor4f(1f, 1f, 1f, 1-(_speT[i]-500)/1500); // 这里是百分数
            		_lifeUp.draw(gl);
                	gl.glColor4f(1f, 1f, 1f, 1f);
            	}
        		
        		gl.glPopMatrix();
    			break;
    		case SPEEDUP:
            	gl.glPushMatrix();
            	if(_speT[i]<500){
            		  gl.glTranslatef(_speX[i], _speY[i],0);
            		  gl.glScalef(1.0f, (_speT[i])/500, 1.0f);
            		  _speedup.draw(gl);
            	}else{
            		gl.glTranslatef(_speX[i],_speY[i], 0); 
            		// Speed-up never fades; it stays opaque until update frees it.
            		_speedup.draw(gl);
            	}
            	
            	gl.glPopMatrix();
            	
    			break;
    		case GOAL:
            	gl.glPushMatrix();
            	// Moving down by half the bitmap height centres the goal vertically on _speY.
            	gl.glTranslatef(_speX[i], _speY[i]-_goal.getHeight()/2,0);
            	_goal.draw(gl);
            	gl.glPopMatrix();
    			break;
    		case LOW_ENERGY:
            	gl.glPushMatrix();
            	if(_speT[i]<500){
            		gl.glTranslatef(_speX[i], _speY[i],0);
            		gl.glScalef(1.0f, (_speT[i])/500, 1.0f);
            		_lowEnergy.draw(gl);
            	}else{
            		gl.glTranslatef(_speX[i], _speY[i], 0);

            		// The value stays at or above 1 until t = 1500 and then falls to 0 at t =
            		// 2000, e.g. t = 1750 gives 0.5.
            		gl.glColor4f(1f, 1f, 1f, 1-(_speT[i]-1500)/500); // 这里是百分数
            		_lowEnergy.draw(gl);
            		gl.glColor4f(1f, 1f, 1f, 1f);
            	}
            	
            	gl.glPopMatrix();
    			break;
    		}
    	}
    }

    /**
     * Timers advance for every slot, free ones included; add resets the timer, so a stale value is
     * harmless.
     */
    public void update(){

    	for(int i=0;i<10;i++){
    		_speT[i]+=_game.getLastSpanTime();
    		switch(_speType[i]){
    		
    		case CLOTH: 
    		case HAT:
    		case GLOVE:
    		case SHOE:
    			// Rises one cloth width per 1000 time units and is freed after 1000.
    			_speY[i]+=_game.getLastSpanTime()*_cloth.getWidth()/1000;
    			if(_speT[i]>1000)
    				_speType[i]=NONE;
    			break;
		
    		case LIFEUP:
    			if(_speT[i]>500)
    				_speY[i]+=_game.getLastSpanTime()*_lifeUp.getHeight()/1000;
    			
    			if(_speT[i]>2000)
    				_speType[i]=NONE;
    			break;
    			
    		case SCORE2k:
    			// Score popups rise at the life-up icon's height rate after their 500-unit
    			// grow-in, and are freed after 2000.
    			if(_speT[i]>500)
    				_speY[i]+=_game.getLastSpanTime()*_lifeUp.getHeight()/1000;
    			
    			if(_speT[i]>2000)
    				_speType[i]=NONE;
    			break;
    		case SPEEDUP:
    			// Holds still for 1000 units, then slides right one icon width per 1000 units, and
    			// is freed after 3500.
    			if(_speT[i]>1000)
    				_speX[i]+=_game.getLastSpanTime()*_speedup.getWidth()/1000;
    			if(_speT[i]>3500)
    				_speType[i]=NONE;
    			break;
    			
    		case GOAL:
    			// Goal has no timeout: it scrolls left at the game speed and is freed only after
    			// passing x = -2 * _windowX.
    			_speX[i]-=_game._gamespeed*_game.getLastSpanTime()/1000;
    			if(_speX[i]<-_windowX*2){
    				_speType[i]=NONE;
    			}
    			break;
    		case LOW_ENERGY:
    			if(_speT[i]>500)
    				_speY[i]+=_game.getLastSpanTime()*_lowEnergy.getHeight()/1000;
    			if(_speT[i]>2000)
    				_speType[i]=NONE;
    			break;
    		}
    	}
    }


	

}
