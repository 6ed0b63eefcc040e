/*
 * Draws the quick-play stage selection screen: a full-screen background, a medal on each unlocked
 * stage that has one, and a lock on each stage not yet unlocked. The constructor reads the
 * unlocked count and per-stage marks from Preference and maps marks 1 to 3 to the copper, silver
 * and gold bitmaps. It also saves the lowest mark of the first nine stages as the mark of stage
 * index 9. Positions come from ButtonCoord, whose init scales design coordinates and runs first in
 * the constructor, before any corX or corY is read. draw expects lockNum to be at most 10, the
 * size of _cur and of the button table.
 */
package com.melverio.irunner.game;

import android.content.Context;

import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;

import javax.microedition.khronos.opengles.GL10;

public class QuickPlayChoose {
	private Bitmap _lock, _gold, _copp, _silv, _bg;
	/**
	 * One slot per stage button; a null slot means no medal is drawn there.
	 */
	private Bitmap[] _cur = new Bitmap[10];
	
	/**
	 * Count of unlocked stages. Indices below it show medals and the rest show locks.
	 */
	private int lockNum;
	
	public static String[] DES = {
		"Pass Mission 1-Final to unlock stage 1",
		"Pass Mission 2-5 to unlock stage 2",
		"Pass Mission 2-Final to unlock stage 3",
		"Pass Mission 3-5 to unlock stage 4",
		"Pass Mission 3-Final to unlock stage 5",
		"Pass Mission 4-5 to unlock stage 6",
		"Pass Mission 4-Final to unlock stage 7",
		"Pass Mission 5-5 to unlock stage 8",
		"Pass Mission 5-Final to unlock stage 9",
		"Thanks for playing!  \nPlease waiting for our new update!",
		"Try your best in Quick Mission 10!\nSubmit score to the world leader board.\nWill you be the ONE who dominates the world?"
	};

	
	public QuickPlayChoose(Context context, Game game, GLTextures textures) {
		ButtonCoord.init();
		_bg = new Bitmap(textures, 150, ScaleType.FitScreen);
		_lock = new Bitmap(textures, 149, ScaleType.KeepRatio);
		_gold = new Bitmap(textures, 152, ScaleType.KeepRatio);
		_copp = new Bitmap(textures, 151, ScaleType.KeepRatio);
		_silv = new Bitmap(textures, 153, ScaleType.KeepRatio);
		lockNum = Preference.getQuickplayPro(context);
		// lowest medal over the first nine stages, stored as the mark of stage 10
		int lowestMark = 3;
		// Only unlocked stages are read, so when lockNum is 9 or less, i never reaches 8 and the
		// stage-10 mark is not written.
		for(int i = 0; i < lockNum; i ++){
			int mark = Preference.getQuickplayMark(context, i);
			// Any mark outside 0 to 3 leaves the slot at its default null, but it still takes part
			// in the minimum below.
			switch (mark) {
			case 0:
				_cur[i] = null;
				break;
			case 1:
				_cur[i] = _copp;
				break;
			case 2:
				_cur[i] = _silv;
				break;
			case 3:
				_cur[i] = _gold;
				break;
			}
			// i < 9 keeps stage 10's own mark out of the minimum, e.g. marks 3,2,3,3,3,3,3,3,3
			// give lowestMark 2.
			if(i < 9 && lowestMark > mark){
				lowestMark = mark;
			}
			// Written once all nine marks are folded in; with lockNum 10 this happens before index
			// 9 is read, so _cur[9] shows the value just stored.
			if(i == 8){
				Preference.setQuickplayMark(context, 9, lowestMark);
			}
		}
	}



	public void draw(GL10 gl) {
		gl.glPushMatrix();
		_bg.draw(gl);
		
		//draw the finished
		for(int i = 0; i < lockNum; i ++){
			if(_cur[i] != null){
				gl.glPushMatrix();
				ButtonCoord curC = ButtonCoord.getCoord(i);
				// Offsets by half the lock's size, not the medal's, so every icon is centred on
				// its button point using the lock's dimensions.
				gl.glTranslatef(curC.corX-_lock.getWidth()/2, curC.corY-_lock.getHeight()/2, 0);
				_cur[i].draw(gl);
				gl.glPopMatrix();
			}
		}
		
		// Locks fill from lockNum up to the tenth button, so none are drawn when lockNum is 10.
		for(int i = lockNum; i < 10; i ++){
			gl.glPushMatrix();
			ButtonCoord curC = ButtonCoord.getCoord(i);
			gl.glTranslatef(curC.corX-_lock.getWidth()/2, curC.corY-_lock.getHeight()/2, 0);
			_lock.draw(gl);
			gl.glPopMatrix();
		}
		gl.glPopMatrix();
	}

	private enum ButtonCoord {
		quickplay1(71, 146), quickplay2(150, 146), quickplay3(150, 76), quickplay4(236, 76),
		quickplay5(236, 146), quickplay6(236, 216), quickplay7(321, 216), quickplay8(321, 108), quickplay9(409, 108),
		quickplay10(409, 178);
		
		/**
		 * X and Y are design-space positions; corX and corY hold their scaled values, set by init.
		 */
		public float X;
		public float Y;
		public float corX;
		public float corY;
		
		ButtonCoord(float x, float y) {
			this.X = x;
			this.Y = y;
		}
		
		public static ButtonCoord getCoord(int i){
			return BUTTON[i];
		}
		
		private final static ButtonCoord[] BUTTON = {
			quickplay1, quickplay2, quickplay3, quickplay4, quickplay5, quickplay6,
			quickplay7, quickplay8, quickplay9, quickplay10
		};
		
		public static void init() {
			CoordinateMapper coorMapper = ScaleFactory.COORD_MAPPER;
			for (ButtonCoord coords : ButtonCoord.values()) {
				coords.corX = coorMapper.genGameLengthX(coords.X);
				coords.corY = coorMapper.genGameLength(coords.Y);
			}
		}
	}
}
