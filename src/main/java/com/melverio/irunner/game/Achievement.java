/*
 * Tracks lifetime counts of energy pickups, power-ups ("translation") and gifts, stored in
 * Preference under three keys, plus counters that last one game. After each increment it checks
 * thresholds and unlocks achievements through the score client manager on a single background
 * thread. A new unlock starts a three-second cup banner, which draw fades in and out on the GL
 * thread. Only the three-argument constructor sets the game, context and banner bitmap that draw,
 * score checks and saveData use. Call addCollect during play and saveData to persist.
 */
package com.melverio.irunner.game;

import android.content.Context;

import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;
import com.melverio.game.global.Constants;
import com.melverio.game.opengl.Bitmap;
import com.melverio.game.opengl.scale.CoordinateMapper;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.irunner.IRunnerApp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL10;

public class Achievement{
	
	private Game _game;
	private Context _context;
	private ScoreClientManager _manager;
	private Bitmap _achieveTable;
	
	private static String ENERGY = "EnergyTotalCollect";
	private static String TRANSLATION = "TranslationTotalTimes";
	private static String GIFT = "GiftTotalCollect";
	private long _EnergyTotalCollect;
	private long _TranslationTotalTimes;
	private long _GiftTotalCollect;
	private long _BonusTimes = 0;
	private long _TransOneGameTimes = 0;
	private int _cupNumber = 0;
	private long _cupTime = 0;
	private float _cupX;
	private float _cupY;
	
	public static enum Type{
		NoDieComplete, CollectAllItem, Energy, Translation, Gift, Bonus
	}
	
	/**
	 * One static worker thread shared by all instances, so unlock requests run one at a time, in
	 * order, off the caller's thread.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(1);
	
	public Achievement(Context context){
		_EnergyTotalCollect = Preference.getAchieveNum(context, ENERGY);
		_TranslationTotalTimes = Preference.getAchieveNum(context, TRANSLATION);
		_GiftTotalCollect = Preference.getAchieveNum(context, GIFT);
		
		_manager = ScoreClientManagerSingleton.get();
		updataAchieve();
	}
	
	public Achievement(Context context, Game game, GLTextures textures){
		_game = game;
		_context = context;
		_EnergyTotalCollect = Preference.getAchieveNum(context, ENERGY);
		_TranslationTotalTimes = Preference.getAchieveNum(context, TRANSLATION);
		_GiftTotalCollect = Preference.getAchieveNum(context, GIFT);
		_manager = ScoreClientManagerSingleton.get();
		
		_achieveTable = new Bitmap(textures, 127, ScaleType.KeepRatio);
		CoordinateMapper map = ScaleFactory.COORD_MAPPER;
		// Centers the banner at design x 240 and sets its y to the full game height minus three
		// banner heights.
		_cupX = map.genGameLengthX(240);
		_cupY = map.genGameLength(Constants.DESIGNED_SCREEN_HEIGHT) - 3 * _achieveTable.getHeight();
		updataAchieve();
	}
	
	/**
	 * Synchronized with draw because it runs on the executor thread. The timer starts only when it
	 * is idle, so a second unlock during a banner adds to _cupNumber without restarting the
	 * display.
	 */
	private synchronized void addCup(final int id){
		_cupNumber++;
		if(_cupTime == 0){
			_cupTime = 3000;
		}
	}
	private void collectAchieveCheck(Achievement.Type type) {
		switch(type){
		case Energy:
			if(_EnergyTotalCollect >= 100000){
				unlock(IRunnerApp.I_like_battery);
			}
			break;
		case Translation:
			if(_TranslationTotalTimes >= 150){
				unlock(IRunnerApp.Transformer);
			}
			// Magician needs ten power-ups within one game, and only in game mode 3.
			if(_TransOneGameTimes >= 10 && Constants.GameMode == 3){
				unlock(IRunnerApp.Magician);
			}
			break;
		case Gift:
			if(_GiftTotalCollect >= 2000){
				unlock(IRunnerApp.Santa_Claus);
			}
			break;
		}
	}
	
	private void scoreAchieveCheck() {
		// The thresholds are strict and nested. For example, a score of 70000 unlocks Just_so_so
		// and Im_the_master but not Perfect.
		if(_game._gamescore > 30000){
			unlock(IRunnerApp.Just_so_so);
			if(_game._gamescore > 60000){
				unlock(IRunnerApp.Im_the_master);
				if(_game._gamescore > 90000){
					unlock(IRunnerApp.Perfect);
					if(_game._gamescore > 120000){
						unlock(IRunnerApp.God_like);
					}
				}
			}
		}
	}
	
	public void perfectCompleteAchieveCheck(final int id) {
	}

	public void setCompleteAchieve(final int id){

		unlock(id);
	}
	
	public void setAchieveFailed(Type failed){
		
	}
	
	private void unlock(final int id){
		executor.execute(new Runnable() {
			public void run() {
				// Once an id is unlocked, later calls for it, such as every pickup after a
				// threshold, add no cup and leave IsNewAchieve alone.
				if(!_manager.isAchievementUnlocked(id)){
					_manager.unlockAchievement(id);
					addCup(id);
					Constants.IsNewAchieve = true;
				}
			}
		});	
	}
	
	/**
	 * Pushes the progress text for the three lifetime counters to the score client.
	 */
	private void updataAchieve() {
		_manager.updateAchievement(IRunnerApp.I_like_battery, "Collect 100000 times of battery in history. Your rate: " 
    			+ _EnergyTotalCollect +"/100000");
    	_manager.updateAchievement(IRunnerApp.Santa_Claus, "Collect 2000 gift packages in history. Your rate: " 
    			+ _GiftTotalCollect +"/2000");
    	_manager.updateAchievement(IRunnerApp.Transformer, "Power up 150 times in history. Your rate: " 
    			+_TranslationTotalTimes +"/150");
	}

	/*
	 * Add one to the value of Type.
	 */
	public void addCollect(Achievement.Type type){
		switch(type){
		case Energy :
			_EnergyTotalCollect += 1;
			break;
		case Translation :
			_TranslationTotalTimes += 1;
			_TransOneGameTimes += 1;
			break;
		case Gift :
			_GiftTotalCollect += 1;
			break;
		case Bonus :
			_BonusTimes += 1;
			break;
		}
		// Thresholds are checked after every increment; score achievements are checked only in
		// mode 3. Bonus has no case in collectAchieveCheck, so counting it triggers no collect
		// unlock.
		collectAchieveCheck(type);
		if(Constants.GameMode == 3){
			scoreAchieveCheck();
		}
	}
	
	/**
	 * Persists only the three lifetime totals; the per-game and bonus counters are not stored.
	 */
	public void saveData(){
		Preference.setAchieveNum(_context, ENERGY, _EnergyTotalCollect);
		Preference.setAchieveNum(_context, TRANSLATION, _TranslationTotalTimes);
		Preference.setAchieveNum(_context, GIFT, _GiftTotalCollect);
		updataAchieve();
	}

	public synchronized void draw(GL10 gl) {
		if(_cupTime > 0){
			gl.glPushMatrix();
			gl.glTranslatef(_cupX, _cupY, 0);
			gl.glTranslatef(-_achieveTable.getWidth()/2f, 0, 0);// center horizontally
			// Alpha is 3 - |t - 1500| / 500. At t=3000 it is 0, at t=2500 it is 1, and at t=1500
			// it is 3, which GL clamps to 1. The banner fades in over the first 500 ms, stays
			// opaque, then fades out over the last 500 ms.
			gl.glColor4f(1, 1, 1, 3 - Math.abs((_cupTime - 1500)/500f));
			_achieveTable.draw(gl);
			gl.glColor4f(1, 1, 1, 1);
			gl.glPopMatrix();
			// Counts down by the last frame's duration and clamps at 0, which ends the display.
			_cupTime -= _game.getLastSpanTime();
			if(_cupTime < 0){
				_cupTime = 0;
			}
		}
	}
}
