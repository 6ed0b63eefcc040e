/*
 * Wraps the app's default SharedPreferences in static getters and setters for game settings and
 * progress: sound, the background toggle, main progress, rate-dialog state, quick-play unlock
 * count and per-stage marks, achievement counters, the energy-mode best score and a mission id.
 * Every method first calls ensureInit, which caches the preferences object in a static field on
 * first use. Only the Context given on that first call is used to load it. Each setter writes one
 * key and commits before returning. Getters fall back to fixed defaults when a key was never
 * written: 0 or false mostly, true for sound and background.
 */
package com.melverio.irunner.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class Preference {
	/**
	 * Shared by every method; stays null until the first ensureInit call.
	 */
	private static SharedPreferences _preferences = null;
	private static final String PROCESS="process_beta2";
	private static final String RATE_SHOW="rateShow";
	private static final String BGShow="BGShow";
	private static final String MUSIC="music";
	private static final String JSset="JSset";
	private static final String QUICK_MARK="quick_mark";
	private static final String QUICK_PRO="quick_pro";
	private static final String RATE_ACH="rateAch";
	private static final String ENERGY_MODE_SCORE = "energyModeHighScore";
	private static final String MISSION = "mission";
	
	
	/**
	 * Called at the top of every accessor, so callers need no setup order; once the field is set,
	 * the context argument is ignored.
	 */
	private static void ensureInit(Context context){
		if(_preferences == null){
			_preferences = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}
	
	/**
	 * Reads the same key that setMusic writes; the default true means sound counts as on until the
	 * player turns it off.
	 */
	public static boolean isSoundEffortEnable(Context context){
		ensureInit(context);
		return _preferences.getBoolean(MUSIC, true);
	}
	
	
	public static int getProcess(Context context){
		ensureInit(context);
		return _preferences.getInt(PROCESS, 0);
	}
	
	public static void setProcess(Context context, int process){
		ensureInit(context);
		Editor editor = _preferences.edit();
		editor.putInt(PROCESS,process);
		// commit writes synchronously on the calling thread; its boolean success result is dropped
		// here and in every other setter.
		editor.commit();
	}
	
	public static void setRateDialogShowTime(Context context, long time){
		ensureInit(context);
		Editor editor = _preferences.edit();
		editor.putLong(RATE_SHOW,time);
		editor.commit();
	}
	
	public static long getRateDialogShowTime(Context context){
		ensureInit(context);
		return _preferences.getLong(RATE_SHOW, 0);
	}
	
	public static void setRateDialogShowAchieve(Context context, boolean show){
		ensureInit(context);
		Editor editor = _preferences.edit();
		editor.putBoolean(RATE_ACH, show);
		editor.commit();
	}
	
	public static boolean getRateDialogShowAchieve(Context context){
		ensureInit(context);
		return _preferences.getBoolean(RATE_ACH, false);
	}

	public static boolean getJSButton(Context context){
		ensureInit(context);
		return _preferences.getBoolean(JSset, false);
	}
	
	public static void setJSButton(Context context, boolean swap){
		ensureInit(context);
		Editor editor = _preferences.edit();
		editor.putBoolean(JSset, swap);
		editor.commit();
	}
	
	public static boolean getBGShow(Context context){
		ensureInit(context);
		return _preferences.getBoolean(BGShow, true);
	}
	
	public static void setBGShow(Context context, boolean show){
		ensureInit(context);
		Editor editor = _preferences.edit();
		editor.putBoolean(BGShow, show);
		editor.commit();
	}
	
	public static void setMusic(Context context, boolean enabled){
		ensureInit(context);
		Editor editor = _preferences.edit();
		editor.putBoolean(MUSIC, enabled);
		editor.commit();
	}
	
	
	public static void setQuickplayPro(Context context, int process){
		ensureInit(context);
		Editor editor = _preferences.edit();
		editor.putInt(QUICK_PRO,process);
		editor.commit();
	}
	
	public static int getQuickplayPro(Context context){
		ensureInit(context);
		return _preferences.getInt(QUICK_PRO, 0);
	}
	
	/**
	 * Each stage index gets its own key made by appending i to the prefix, e.g. i = 3 gives
	 * "quick_mark3"; QuickPlayChoose also stores index 9 as the lowest mark of stages 0 to 8.
	 */
	public static void setQuickplayMark(Context context,int i, int process){
		ensureInit(context);
		Editor editor = _preferences.edit();
		editor.putInt(QUICK_MARK+i,process);
		editor.commit();
	}
	
	public static int getQuickplayMark(Context context, int i){
		ensureInit(context);
		return _preferences.getInt(QUICK_MARK+i, 0);
	}
	
	/**
	 * type is used directly as the key, so callers must choose names that differ from the fixed
	 * keys above.
	 */
	public static void setAchieveNum(Context context, String type,long pro){
		ensureInit(context);
		Editor editor = _preferences.edit();
		editor.putLong(type, pro);
		editor.commit();
	}
	
	public static long getAchieveNum(Context context, String type){
		ensureInit(context);
		return _preferences.getLong(type, 0);
	}
	
	/**
	 * Keeps only a new best: it writes only when score is strictly greater than the stored value,
	 * e.g. stored 120 stays for 120 and is replaced by 121. With the default 0, a score of 0 or
	 * less is never stored.
	 */
	public static void setEnergyModeScore(Context context, int score){
		ensureInit(context);
		if(score > getEnergyModeScore(context)){
			Editor editor = _preferences.edit();
			editor.putInt(ENERGY_MODE_SCORE, score);
			editor.commit();
		}
	}
	
	public static int getEnergyModeScore(Context context){
		ensureInit(context);
		return _preferences.getInt(ENERGY_MODE_SCORE, 0);
	}
	
	/**
	 * Overwrites the value as given, with no comparison against the stored id, unlike
	 * setEnergyModeScore.
	 */
	public static void setMissionPro(Context context, int missionId){
		ensureInit(context);
		Editor editor = _preferences.edit();
		editor.putInt(MISSION, missionId);
		editor.commit();
	}
	
	public static int getMissionPro(Context context){
		ensureInit(context);
		return _preferences.getInt(MISSION, 0);
	}
	
}
