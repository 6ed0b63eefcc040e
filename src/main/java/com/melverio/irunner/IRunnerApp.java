/*
 * Configures the shared score client once per process. It registers two mode titles, a 50-entry
 * local score list, a blue theme and the achievement list. Achievement ids are the int constants
 * at the end of the class. Each addAchievement call pairs an id with a title, a description and a
 * trailing number.
 */
package com.melverio.irunner;

import android.app.Application;
import android.graphics.Color;

import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;
import com.melverio.api.scoreclient.ui.Theme;

public class IRunnerApp extends Application {
	/**
	 * Mode names registered with the score client, in this order.
	 */
	static final String[] _modeTitles = new String[] {
        "Challenge", "Quick-10"
    };
	
	@Override
	public void onCreate() {
		super.onCreate();
        ScoreClientManager scoreClientManager= ScoreClientManagerSingleton.init(this);
        
        scoreClientManager.setModes(_modeTitles);
        scoreClientManager.setLocalScoreListSize(50);
        
        // Both theme colors are the same blue, rgb(85, 143, 253).
        final Theme deepBlueTheme = new Theme(Color.rgb(85, 143, 253), Color.rgb(85, 143, 253));
        scoreClientManager.setTheme(deepBlueTheme);
        
		// For the mission passes, the last argument differs from the id: Pass_trainning is id 16
		// with 0, and Pass_mission4 is id 20 with 4. For the score and collection achievements, it
		// equals the id, for example Just_so_so is 8 with 8.
		scoreClientManager.addAchievement(Pass_trainning, "Unlock the Challenge and QuickPlay mode", "Complete Mission 1", null, null,0);
		scoreClientManager.addAchievement(Pass_mission1, "Learn running", "Complete Mission 2", null, null,1);
		scoreClientManager.addAchievement(Pass_mission2, "On my way", "Complete Mission 3", null, null,2);
		scoreClientManager.addAchievement(Pass_mission3, "Almost there", "Complete Mission 4", null, null,3);
		scoreClientManager.addAchievement(Pass_mission4, "Champion", "Complete Mission 5", null, null,4);
		scoreClientManager.addAchievement(Just_so_so, "Begin to challenge", "Gain 30000 points in challenge mode", null, null,8);
		scoreClientManager.addAchievement(Im_the_master, "Running Dancer", "Gain 60000 points in Challenge mode", null, null,9);
		scoreClientManager.addAchievement(Perfect, "iRunner", "Gain 90000 points in Challenge mode", null, null,10);
		scoreClientManager.addAchievement(God_like, "Ultra iRunner", "Gain 120000 points in Challenge mode", null, null,11);
		scoreClientManager.addAchievement(Magician, "I am the magician", "Power up 10 times in challenge mode", null, null,12);
		scoreClientManager.addAchievement(I_like_battery, "I like battery", "Collect 100000 times of battery in history", null, null,13);
		scoreClientManager.addAchievement(Santa_Claus, "Santa Claus", "Collect 2000 gift packages in history", null, null,14);
		scoreClientManager.addAchievement(Transformer, "Naughty iRunner Master", "Power up 150 times in history", null, null,15);
   }
	
	/**
	 * Ids run from 0 to 20. onCreate registers only ids 8 to 20.
	 */
	public static final int Recruit = 0, Perfect_Trainee = 1,
			Excellent_Trainee=2, Learn_PowerUp=3, Toward_the_space=4, Love_PowerUp=5,
			Cherish_life=6, Gulosity=7,
			Just_so_so=8, Im_the_master=9, Perfect=10, God_like=11, Magician=12,
			I_like_battery=13, Santa_Claus=14, Transformer=15,
			Pass_trainning=16, Pass_mission1=17, Pass_mission2=18, Pass_mission3=19, Pass_mission4=20;
}
