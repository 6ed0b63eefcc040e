/*
 * Holds the runner game's table of mission settings and tracks progress toward the goals of the
 * one mission picked for the current run. The constructor picks a stage index from
 * Constants.GameMode: saved mission progress, a quick-play slot from 90 to 99, or the challenge
 * slot 100. It then builds sigMis entries for the fixed missions and fills in goals only for the
 * quick-play slot being played. Callers feed in play events through addCount, lifeLost, foodLost
 * and goalCheck. collectCheck and goalCheck test the current mission's targets and pass each newly
 * met one to targetComplete. targetComplete decides whether the whole mission is done for the
 * mode, then writes marks, progress and achievements through Preference and the shared Game
 * object.
 */
package com.melverio.irunner.game;

import android.content.Context;

import com.melverio.game.global.Constants;
import com.melverio.game.opengl.scale.ScaleFactory;
import com.melverio.irunner.IRunnerApp;

/**
 * The stage index is fixed once in the constructor and nothing here changes it afterward, so each
 * Mission object serves exactly one stage. Its flags and counters also start fresh only when a new
 * object is built.
 */
public class Mission {
	/**
	 * Kept only to pass to the Preference reads and writes in targetComplete.
	 */
	private Context _context;
	/**
	 * Values for sigMis.speedChangeTime. SCM_ByMap is the default. Missions that want a change
	 * over time set a positive value instead, such as 20, 30 or 5.
	 */
	public static final int SCM_NotChange = 0;
	public static final int SCM_ByMap = -1;

	/**
	 * Target kinds, stored in slot 0 of each target row. collectCheck only looks at COLLECT rows
	 * and goalCheck only at COMPLETE_STATUS rows. A row left at NONE is skipped by both.
	 */
	public static final int NONE = 0;
	public static final int COLLECT = 1;
	public static final int COMPLETE_STATUS = 2;

	/**
	 * Item codes for slot 1 of a COLLECT row. Apart from SCORE, each code is also used directly as
	 * an index into _countNum, which has 30 slots. Any new code must therefore stay below 30.
	 */
	public static final int SMALL_EN = 10;
	public static final int MID_EN = 11;
	public static final int CLOTH_SUIT = 12;
	public static final int COAT = 13;
	public static final int GLOVE = 14;
	public static final int SHOE = 15;
	public static final int HAT = 16;
	public static final int SCORE = 17;
	public static final int POWER_UP = 18;

	/**
	 * Conditions for slot 1 of a COMPLETE_STATUS row. goalCheck tests each one against a flag or
	 * game state at the moment it is called.
	 */
	public static final int WITHOUT_DEATH = 30;
	public static final int ALL_FOOD = 31;
	public static final int IN_POWER_UP_MODE = 32;
	public static final int JUST_COMPLETE = 33;

	/**
	 * Short labels that line up by index with the mission table. Index 0 is "1-1", index 5 is
	 * "1-F" (Mission 1-Final), index 45 is "5-F" and index 46 is "Fin", the closing
	 * Congratulations entry. Any mission added to or removed from cases 0 to 46 must be matched
	 * here.
	 */
	public static String[] SHORT_DES = { "1-1", "1-2", "1-3", "1-4", "1-5", "1-F", 
			"2-1", "2-2", "2-3", "2-4", "2-5", "2-6", "2-7", "2-8", "2-9", "2-F", 
			"3-1", "3-2", "3-3", "3-4", "3-5", "3-6", "3-7", "3-8", "3-9", "3-F", 
			"4-1", "4-2", "4-3", "4-4", "4-5", "4-6", "4-7", "4-8", "4-9", "4-F", 
			"5-1", "5-2", "5-3", "5-4", "5-5", "5-6", "5-7", "5-8", "5-9", "5-F",
			"Fin"};

	/**
	 * Settings and goal state for one mission. It is an inner (non-static) class, so every
	 * instance belongs to a Mission object. Each target row is {kind, code, amount}; for example
	 * {COLLECT, SMALL_EN, 300} means collect 300 of item SMALL_EN. Only the first targetNum rows
	 * count, and isTgtFin records which of them are met.
	 */
	public class sigMis {
		/**
		 * Java runs the field initializers below before this body, so mapRate and target already
		 * exist here even though they are declared after the constructor.
		 */
		public sigMis() {
			// Entry 0 starts at Constants.SAFE_RATE and entries 1 to 6 start at 0. Each mission
			// then overwrites only the entries it needs, so any entry it does not set keeps one of
			// these defaults.
			mapRate[0] = Constants.SAFE_RATE;
			for (int i = 1; i < mapRate.length; i++)
				mapRate[i] = 0;
			// Every row starts with kind NONE, so an unfilled row is ignored even if targetNum
			// were to reach it.
			for (int i = 0; i < 3; i++)
				target[i][0] = NONE;
		}

		public String title = "";
		public String describer = "";

		/**
		 * Display text for target rows 0, 1 and 2 in that order. getShortTargetDes falls back to
		 * these for rows that are not counted collections.
		 */
		public String target1Des = "";
		public String target2Des = "";
		public String target3Des = "";
		/**
		 * { 1, NUM, X } mean colect X NUM(ID of food or energy) { 2, COMPLETE,
		 * } || { 2, WITHOUT_DEATH, } || { 2, ALL_FOOD } || {2, IN_POWER_UP}
		 */
		public int[][] target = new int[3][3];
		/**
		 * Number of leading target rows that are evaluated. With 0, as in the closing entry, quick
		 * slot 99 and the challenge, targetComplete is never reached, so the mission can never be
		 * marked complete.
		 */
		public int targetNum = 0;
		/**
		 * Set per row by targetComplete and never cleared during a run. This lets collectCheck and
		 * goalCheck skip rows that are already met.
		 */
		public boolean[] isTgtFin = new boolean[3];
		/**
		 * Seven per-mission map values. In mission 1-2 the entries 1 to 6 add up to 1000 (600 +
		 * 400), and in 2-5 they do too (500 + 200 + 200 + 100).
		 */
		public int[] mapRate = new int[7];
		/**
		 * Float.MAX_VALUE stays in place for every mission that never assigns a distance, which is
		 * most of the score and collect missions.
		 */
		public float distance = Float.MAX_VALUE;
		/**
		 * Defaults to Constants.LIFE. Missions 1-5, 4-8 and 4-9 set it to 1, and 2-5 sets it to 2.
		 */
		public int life = Constants.LIFE;

		public float speedrate = 1.0f;
		/** probability */
		public int suitrate = Constants.CLOTH_RATE;
		/** probability */
		public int energyrate = Constants.ENERGY_RATE;
		public boolean isSuperBoy = false;
		public int MapNum = 1;
		/**
		 * The mission tables set this to 0 for chapter 1, 1 for chapter 2 and so on up to 4 for
		 * chapter 5 and the closing entry.
		 */
		public int firstMap = 0;

		/**
		 * Starts at SCM_ByMap. Missions that set a positive number replace it, such as 20 in
		 * mission 1-4 and 5 in mission 3-5.
		 */
		public int speedChangeTime = SCM_ByMap;
		/**
		 * Nonzero (50) only in quick slot 99 and the challenge mission.
		 */
		public int mapRateChangePerMin = 0;
		/**
		 * Set on the Final mission of each chapter, on the closing entry 46 and on quick slots 90
		 * to 98.
		 */
		public boolean hasRocket = false;
		/**
		 * Set to true only for quick slot 99.
		 */
		public boolean isEnergyMode = false;
	}

	/**
	 * Built by challengFillup and placed into slot 100 when challenge mode is active.
	 */
	private sigMis _challenge;
	/**
	 * Indexed by stage number. Slots 0 to 46 hold the chapter missions, 90 to 99 the quick-play
	 * missions and 100 the challenge. No other slot is filled, so _curStage must be one of these
	 * values or getMission returns null.
	 */
	private sigMis[] _mission;
	/**
	 * Index into _mission for the mission being played. It is set only in the constructor.
	 */
	private int _curStage = 0;
	/**
	 * Running pickup totals, indexed by item code, e.g. _countNum[SMALL_EN]. addCount raises them
	 * and collectCheck compares them to COLLECT amounts.
	 */
	private long[] _countNum; // for collecting
	/**
	 * These flags start true and are only ever cleared, by lifeLost and foodLost. goalCheck reads
	 * them for the WITHOUT_DEATH and ALL_FOOD targets.
	 */
	private boolean _isNoDeath = true;
	private boolean _isColAllFood = true;
	/**
	 * Result of the most recent targetComplete evaluation.
	 */
	private boolean _isMissionComplete = false;
	
	private Game _game;
	/**
	 * Game-space length of 1.2 designed screen widths. targetComplete uses it to place a
	 * substitute final point.
	 */
	private float _predistance;

	/**
	 * Order matters here. The challenge entry is built before the stage is chosen, the fixed table
	 * is built before the per-stage switch writes into it, and the isTgtFin reset runs last on
	 * whichever entry ended up current.
	 */
	public Mission(Context context, Game game) {
		_mission = new sigMis[200];
		// Thirty counter slots cover every item code from 10 to 18. The loop below sets each slot
		// to zero explicitly.
		_countNum = new long[30];
		for (int i = 0; i < _countNum.length; i++)
			_countNum[i] = 0l;

		_context = context;
		_game = game;
		
		// For example, if genGameLengthX maps the designed width to 800 game units, this is 960.
		// targetComplete later adds 4 × 960 = 3840 to the game point.
		_predistance = 1.2f * ScaleFactory.COORD_MAPPER.genGameLengthX(Constants.DESIGNED_SCREEN_WIDTH);
		
		// This must run before the stage switch below, because case 100 copies _challenge into the
		// table. After this call, mode 1 loads the stage from Preference.getMissionPro, mode 3
		// uses slot 100, and any other mode uses Constants.QuickplayMisMemo + 90. For example, a
		// memo value of 3 gives slot 93.
		challengFillup();

		// 1: mission mode, 3: challenge mode, otherwise quick play
		if (Constants.GameMode == 1)
			_curStage = Preference.getMissionPro(context);
		else if (Constants.GameMode == 3)
			_curStage = 100;
		else
			_curStage = Constants.QuickplayMisMemo + 90;

		// Walks all 200 slots but only creates entries for the listed cases. Chapter cases get
		// their full settings here, while quick-play cases get only a title and an empty
		// describer.
		for (int i = 0; i < _mission.length; i++) {
			switch (i) {
			/** ******************************Mission of Stage 1**************************** */
			case 0:
				// Mission 1-1: row 0 is met at the goal through goalCheck, and row 1 is met once
				// _countNum[SMALL_EN] reaches 300. Because mission mode needs every row, both must
				// be met.
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 1-1";
				_mission[i].describer = "Try to Jump & Slide.\nTap Jump twice to jump higher.\nBananas gives you Skating Power.";
				_mission[i].target1Des = "Complete the stage";
				_mission[i].target2Des = "Collect 300 bananas";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].target[1] = new int[] { COLLECT, SMALL_EN, 300 };
				_mission[i].targetNum = 2;
				_mission[i].suitrate = 0;
				_mission[i].energyrate = 0;
				_mission[i].distance = 15000f;
				_mission[i].speedrate = 1.0f;
				// Overrides entry 0's SAFE_RATE default. Later chapters also set entry 0 to
				// smaller values, such as 40, 60, 57, 54, 51, 30 and 10.
				_mission[i].mapRate[0] = 70;
				// The only mission that puts the whole 1000 into a single entry.
				_mission[i].mapRate[1] = 1000;
				break;
			case 1:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 1-2";
				_mission[i].describer = "Slide or jump up to pass the floating road.\nbunch of bananas gives you more energy.\nFull energy = Life & score bonus";
				_mission[i].target1Des = "Complete the stage";
				_mission[i].target2Des = "Collect 5 bunch of bananas";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].target[1] = new int[] { COLLECT, MID_EN, 5 };
				_mission[i].targetNum = 2;
				_mission[i].suitrate = 0;
				_mission[i].energyrate = 30;
				_mission[i].distance = 15000f;
				_mission[i].speedrate = 1.0f;
				_mission[i].mapRate[1] = 600;
				_mission[i].mapRate[2] = 400;
				break;
			case 2:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 1-3";
				_mission[i].describer = "Get all the Super Hero elements to be in Super mode.";
				_mission[i].target1Des = "Gain 10000 points";
				_mission[i].target2Des = "Get in Super mode once";
				// A SCORE row is checked against _game._gamescore rather than _countNum, so
				// reaching 10000 points completes it when collectCheck next runs.
				_mission[i].target[0] = new int[] { COLLECT, SCORE, 10000 };
				// Counts POWER_UP pickups reported through addCount(POWER_UP). A single one meets
				// the row.
				_mission[i].target[1] = new int[] { COLLECT, POWER_UP, 1 };
				_mission[i].targetNum = 2;
				_mission[i].suitrate = 40;
				_mission[i].energyrate = 20;
				_mission[i].speedrate = 1.05f;
				_mission[i].mapRate[1] = 600;
				_mission[i].mapRate[2] = 400;
				break;
			case 3:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 1-4";
				_mission[i].describer = "As time goes by, you run faster and faster.";
				_mission[i].target1Des = "Collect 700 bananas";
				_mission[i].target[0] = new int[] { COLLECT, SMALL_EN, 700 };
				_mission[i].targetNum = 1;
				_mission[i].suitrate = 20;
				_mission[i].energyrate = 20;
				// First chapter mission to replace SCM_ByMap with a fixed value.
				_mission[i].speedChangeTime = 20;
				_mission[i].speedrate = 1.05f;
				_mission[i].mapRate[1] = 700;
				_mission[i].mapRate[2] = 300;
				break;
			case 4:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 1-5";
				_mission[i].describer = "As a great skater and super heroe, you should cherish your life.";
				_mission[i].target1Des = "Complete the stage";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].targetNum = 1;
				_mission[i].suitrate = 0;
				_mission[i].energyrate = 0;
				// Mission 1-5 gives a single life. Its only target is finishing the 30000
				// distance.
				_mission[i].life = 1;
				_mission[i].speedChangeTime = 30;
				_mission[i].distance = 30000f;
				_mission[i].speedrate = 1.05f;
				_mission[i].mapRate[0] = 40;
				_mission[i].mapRate[1] = 700;
				_mission[i].mapRate[2] = 300;
				break;
			case 5:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 1-Final";
				_mission[i].describer = "Collect as many bananas as you can~";
				_mission[i].target1Des = "Complete the stage";
				_mission[i].target2Des = "Collect 1000 bananas";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].target[1] = new int[] { COLLECT, SMALL_EN, 1000 };
				_mission[i].targetNum = 2;
				_mission[i].suitrate = 0;
				_mission[i].energyrate = 0;
				_mission[i].distance = 30000f;
				_mission[i].speedrate = 1.05f;
				_mission[i].mapRate[1] = 800;
				_mission[i].mapRate[2] = 200;
				// Mission 1-Final. When mission mode completes stage 5, targetComplete also
				// updates the process value, unlocks the training achievement and sets quick-play
				// progress to 1.
				_mission[i].hasRocket = true;
				break;
			/** *****************************Smission of Stage 2*********************** */
			case 6:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 2-1";
				_mission[i].describer = "";
				_mission[i].target1Des = "Gain 15000 points ";
				_mission[i].target[0] = new int[] { COLLECT, SCORE, 15000 };
				_mission[i].targetNum = 1;
				// From mission 2-1 on, chapter 2 missions start on first map 1.
				_mission[i].firstMap = 1;
				_mission[i].suitrate = 25;
				_mission[i].energyrate = 25;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.1f;
				_mission[i].mapRate[1] = 600;
				_mission[i].mapRate[2] = 100;
				_mission[i].mapRate[3] = 300;
				break;
			case 7:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 2-2";
				_mission[i].describer = "";
				_mission[i].target1Des = "Collect 10 bunch of bananas";
				_mission[i].target[0] = new int[] { COLLECT, MID_EN, 10 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 1;
				_mission[i].suitrate = 25;
				_mission[i].energyrate = 25;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.1f;
				_mission[i].mapRate[1] = 500;
				_mission[i].mapRate[2] = 200;
				_mission[i].mapRate[3] = 300;
				break;
			case 8:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 2-3";
				_mission[i].describer = " ";
				_mission[i].target1Des = "Collect 10 Super Hero elements.";
				_mission[i].target2Des = "Gain 18000 points";
				_mission[i].target[0] = new int[] { COLLECT, CLOTH_SUIT, 10 };
				_mission[i].target[1] = new int[] { COLLECT, SCORE, 18000 };
				_mission[i].targetNum = 2;
				_mission[i].firstMap = 1;
				_mission[i].suitrate = 20;
				_mission[i].energyrate = 20;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.1f;
				_mission[i].mapRate[1] = 550;
				_mission[i].mapRate[2] = 150;
				_mission[i].mapRate[3] = 300;
				break;
			case 9:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 2-4";
				_mission[i].describer = "";
				_mission[i].target1Des = "Collect 1100 bananas";
				_mission[i].target[0] = new int[] { COLLECT, SMALL_EN, 1100 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 1;
				_mission[i].suitrate = 25;
				_mission[i].energyrate = 25;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.1f;
				_mission[i].mapRate[1] = 550;
				_mission[i].mapRate[2] = 150;
				_mission[i].mapRate[3] = 300;
				break;
			case 10:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 2-5";
				_mission[i].describer = "Tip: If you just slide down the cliff, jump immediately to make you safe.";
				_mission[i].target1Des = "Complete the stage.";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].targetNum = 1;
				// Mission 2-5 sets life to 2 and energyrate to 0.
				_mission[i].life = 2;
				_mission[i].firstMap = 1;
				_mission[i].suitrate = 25;
				_mission[i].energyrate = 0;
				_mission[i].speedChangeTime = 30;
				_mission[i].distance = 30000f;
				_mission[i].speedrate = 1.15f;
				_mission[i].mapRate[1] = 500;
				_mission[i].mapRate[2] = 200;
				_mission[i].mapRate[3] = 200;
				_mission[i].mapRate[4] = 100;
				break;
			case 11:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 2-6";
				_mission[i].describer = "";
				_mission[i].target1Des = "Collect 3 Super Pils";
				_mission[i].target2Des = "Collect 3 Mushroom";
				// Mission 2-6 counts HAT and GLOVE pickups, which getShortTargetDes shows as
				// "SuperPil" and "Mushroom".
				_mission[i].target[0] = new int[] { COLLECT, HAT, 3 };
				_mission[i].target[1] = new int[] { COLLECT, GLOVE, 3 };
				_mission[i].targetNum = 2;
				_mission[i].firstMap = 1;
				_mission[i].suitrate = 30;
				_mission[i].energyrate = 10;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.15f;
				_mission[i].mapRate[1] = 400;
				_mission[i].mapRate[2] = 300;
				_mission[i].mapRate[3] = 200;
				_mission[i].mapRate[4] = 100;
				break;
			case 12:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 2-7";
				_mission[i].describer = " ";
				_mission[i].target1Des = "Gain 20000 points";
				_mission[i].target[0] = new int[] { COLLECT, SCORE, 20000 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 1;
				_mission[i].suitrate = 10;
				_mission[i].energyrate = 20;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.15f;
				_mission[i].mapRate[1] = 350;
				_mission[i].mapRate[2] = 300;
				_mission[i].mapRate[3] = 250;
				_mission[i].mapRate[4] = 100;
				break;
			case 13:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 2-8";
				_mission[i].describer = " ";
				_mission[i].target1Des = "Collect 18 bunch of bananas";
				_mission[i].target[0] = new int[] { COLLECT, MID_EN, 18 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 1;
				_mission[i].suitrate = 20;
				_mission[i].energyrate = 20;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.15f;
				_mission[i].mapRate[1] = 350;
				_mission[i].mapRate[2] = 300;
				_mission[i].mapRate[3] = 200;
				_mission[i].mapRate[4] = 150;
				break;
			case 14:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 2-9";
				_mission[i].describer = " ";
				_mission[i].target1Des = "Collect 900 bananas";
				_mission[i].target2Des = "Cross goal in Super mode";
				_mission[i].target[0] = new int[] { COLLECT, SMALL_EN, 900 };
				// Row 1 depends on _game._issuperboy at the moment goalCheck runs, so being in
				// that state earlier in the run does not count.
				_mission[i].target[1] = new int[] { COMPLETE_STATUS,
						IN_POWER_UP_MODE, 0 };
				_mission[i].targetNum = 2;
				_mission[i].distance = 30000f;
				_mission[i].firstMap = 1;
				_mission[i].suitrate = 25;
				_mission[i].energyrate = 10;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.15f;
				_mission[i].mapRate[1] = 350;
				_mission[i].mapRate[2] = 300;
				_mission[i].mapRate[3] = 200;
				_mission[i].mapRate[4] = 150;
				break;
			case 15:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 2-Final";
				_mission[i].describer = " ";
				_mission[i].target1Des = "Cross goal in Super Mode";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						IN_POWER_UP_MODE, 0 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 1;
				_mission[i].suitrate = 35;
				_mission[i].energyrate = 20;
				_mission[i].distance = 30000f;
				_mission[i].speedrate = 1.2f;
				_mission[i].mapRate[1] = 600;
				_mission[i].mapRate[2] = 200;
				_mission[i].mapRate[3] = 170;
				_mission[i].mapRate[4] = 30;
				_mission[i].hasRocket = true;
				break;

			case 16:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 3-1";
				_mission[i].describer = " ";
				_mission[i].target1Des = "Collect 3 oranges";
				_mission[i].target2Des = "Collect 20 bunch of bananas";
				// Mission 3-1 pairs a SHOE count with a MID_EN count. Both rows must be met in
				// mission mode.
				_mission[i].target[0] = new int[] { COLLECT, SHOE, 3 };
				_mission[i].target[1] = new int[] { COLLECT, MID_EN, 20 };
				_mission[i].targetNum = 2;
				_mission[i].firstMap = 2;
				_mission[i].suitrate = 30;
				_mission[i].energyrate = 30;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.2f;
				_mission[i].mapRate[1] = 400;
				_mission[i].mapRate[2] = 200;
				_mission[i].mapRate[3] = 300;
				_mission[i].mapRate[4] = 100;
				break;
			case 17:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 3-2";
				_mission[i].describer = " ";
				_mission[i].target1Des = "Gain 23000 points";
				_mission[i].target[0] = new int[] { COLLECT, SCORE, 23000 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 2;
				_mission[i].suitrate = 20;
				_mission[i].energyrate = 20;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.2f;
				_mission[i].mapRate[1] = 390;
				_mission[i].mapRate[2] = 200;
				_mission[i].mapRate[3] = 300;
				_mission[i].mapRate[4] = 110;
				break;
			case 18:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 3-3";
				_mission[i].describer = " ";
				_mission[i].target1Des = "Collect 1000 bananas";
				_mission[i].target2Des = "Complete the stage";
				_mission[i].target[0] = new int[] { COLLECT, SMALL_EN, 1000 };
				_mission[i].target[1] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].targetNum = 2;
				_mission[i].firstMap = 2;
				_mission[i].suitrate = 30;
				_mission[i].energyrate = 0;
				_mission[i].speedChangeTime = 30;
				_mission[i].distance = 40000f;
				_mission[i].speedrate = 1.2f;
				_mission[i].mapRate[1] = 450;
				_mission[i].mapRate[2] = 300;
				_mission[i].mapRate[3] = 200;
				_mission[i].mapRate[4] = 50;
				break;
			case 19:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 3-4";
				_mission[i].describer = " ";
				_mission[i].target1Des = "Gain 5 Strawberries";
				_mission[i].target[0] = new int[] { COLLECT, COAT, 5 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 2;
				_mission[i].suitrate = 30;
				_mission[i].energyrate = 20;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.2f;
				_mission[i].mapRate[1] = 350;
				_mission[i].mapRate[2] = 200;
				_mission[i].mapRate[3] = 300;
				_mission[i].mapRate[4] = 150;
				break;
			case 20:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 3-5";
				_mission[i].describer = "Need for speed? Try to survive! ";
				_mission[i].target1Des = "Complete the stage";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 2;
				_mission[i].suitrate = 25;
				_mission[i].energyrate = 0;
				// Mission 3-5 starts at speedrate 1 with speedChangeTime 5, the smallest positive
				// value in the table.
				_mission[i].speedChangeTime = 5;
				_mission[i].distance = 30000f;
				_mission[i].speedrate = 1f;
				_mission[i].mapRate[1] = 400;
				_mission[i].mapRate[2] = 200;
				_mission[i].mapRate[3] = 300;
				_mission[i].mapRate[4] = 100;
				break;
			case 21:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 3-6";
				_mission[i].describer = "";
				_mission[i].target1Des = "Gain 25000 points";
				_mission[i].target[0] = new int[] { COLLECT, SCORE, 25000 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 2;
				_mission[i].suitrate = 10;
				_mission[i].energyrate = 20;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.25f;
				_mission[i].mapRate[1] = 300;
				_mission[i].mapRate[2] = 200;
				_mission[i].mapRate[3] = 300;
				_mission[i].mapRate[4] = 200;
				break;

			case 22:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 3-7";
				_mission[i].describer = "";
				_mission[i].target1Des = "Collect 1500 bananas";
				_mission[i].target[0] = new int[] { COLLECT, SMALL_EN, 1500 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 2;
				_mission[i].suitrate = 15;
				_mission[i].energyrate = 20;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.25f;
				_mission[i].mapRate[1] = 350;
				_mission[i].mapRate[2] = 200;
				_mission[i].mapRate[3] = 290;
				_mission[i].mapRate[4] = 160;
				break;
			case 23:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 3-8";
				_mission[i].describer = "";
				_mission[i].target1Des = "Collect 25 Super Hero elements.";
				_mission[i].target[0] = new int[] { COLLECT, CLOTH_SUIT, 25 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 2;
				_mission[i].suitrate = 30;
				_mission[i].energyrate = 20;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.25f;
				_mission[i].mapRate[1] = 350;
				_mission[i].mapRate[2] = 200;
				_mission[i].mapRate[3] = 270;
				_mission[i].mapRate[4] = 180;
				break;
			case 24:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 3-9";
				_mission[i].describer = "Some times, items lead you to wrong way";
				_mission[i].target1Des = "Complete the stage";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 2;
				_mission[i].suitrate = 25;
				_mission[i].energyrate = 25;
				_mission[i].speedChangeTime = 30;
				_mission[i].distance = 40000f;
				_mission[i].speedrate = 1.25f;
				_mission[i].mapRate[1] = 350;
				_mission[i].mapRate[2] = 200;
				_mission[i].mapRate[3] = 170;
				_mission[i].mapRate[4] = 180;
				_mission[i].mapRate[5] = 100;
				break;
			case 25:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 3-Final";
				_mission[i].describer = "";
				_mission[i].target1Des = "Gain 20000 points";
				_mission[i].target2Des = "Complete the stage";
				_mission[i].target[0] = new int[] { COLLECT, SCORE, 20000 };
				_mission[i].target[1] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].targetNum = 2;
				_mission[i].firstMap = 2;
				_mission[i].suitrate = 20;
				_mission[i].energyrate = 0;
				_mission[i].speedChangeTime = 30;
				_mission[i].distance = 50000f;
				// Mission 3-Final also sets isSuperBoy, which the quick-play table does only for
				// slot 94.
				_mission[i].isSuperBoy = true;
				// Mission 3-Final is stage 25. Completing it unlocks the second mission
				// achievement and sets quick-play progress to 5.
				_mission[i].hasRocket = true;
				_mission[i].speedrate = 1.35f;
				_mission[i].mapRate[1] = 450;
				_mission[i].mapRate[2] = 150;
				_mission[i].mapRate[3] = 200;
				_mission[i].mapRate[4] = 200;
				break;
			/** *****************************Smission of Stage 4*********************** */
			case 26:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 4-1";
				_mission[i].describer = "";
				_mission[i].target1Des = "Gain 26000 points";
				_mission[i].target[0] = new int[] { COLLECT, SCORE, 26000 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 3;
				_mission[i].suitrate = 25;
				_mission[i].energyrate = 25;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.3f;
				_mission[i].mapRate[1] = 300;
				_mission[i].mapRate[2] = 150;
				_mission[i].mapRate[3] = 250;
				_mission[i].mapRate[4] = 250;
				_mission[i].mapRate[5] = 50;
				break;
			case 27:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 4-2";
				_mission[i].describer = "";
				_mission[i].target1Des = "Collect 25 Super Hero elements.";
				_mission[i].target2Des = "Collect 1400 bananas";
				_mission[i].target[0] = new int[] { COLLECT, CLOTH_SUIT, 25 };
				_mission[i].target[1] = new int[] { COLLECT, SMALL_EN, 1400 };
				_mission[i].targetNum = 2;
				_mission[i].firstMap = 3;
				_mission[i].suitrate = 35;
				_mission[i].energyrate = 10;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.3f;
				_mission[i].mapRate[1] = 290;
				_mission[i].mapRate[2] = 150;
				_mission[i].mapRate[3] = 200;
				_mission[i].mapRate[4] = 310;
				_mission[i].mapRate[5] = 50;
				break;
			case 28:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 4-3";
				_mission[i].describer = "";
				_mission[i].target1Des = "Collect 30 bunch of bananas";
				_mission[i].target[0] = new int[] { COLLECT, MID_EN, 30 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 3;
				_mission[i].suitrate = 25;
				_mission[i].energyrate = 35;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.3f;
				_mission[i].mapRate[1] = 320;
				_mission[i].mapRate[2] = 150;
				_mission[i].mapRate[3] = 150;
				_mission[i].mapRate[4] = 330;
				_mission[i].mapRate[5] = 50;
				break;
			case 29:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 4-4";
				_mission[i].describer = "";
				_mission[i].target1Des = "Collect 5 Strawberries";
				_mission[i].target2Des = "Collect 5 Oranges";
				_mission[i].target[0] = new int[] { COLLECT, COAT, 5 };
				_mission[i].target[1] = new int[] { COLLECT, SHOE, 5 };
				_mission[i].targetNum = 2;
				_mission[i].firstMap = 3;
				_mission[i].suitrate = 30;
				_mission[i].energyrate = 25;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.3f;
				_mission[i].mapRate[1] = 250;
				_mission[i].mapRate[2] = 150;
				_mission[i].mapRate[3] = 150;
				_mission[i].mapRate[4] = 400;
				_mission[i].mapRate[5] = 50;
				break;
			case 30:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 4-5";
				_mission[i].describer = "Caution! Keep away from Super Hero elements! \n Greedy means death!";
				_mission[i].target1Des = "Complete the stage ";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 3;
				_mission[i].suitrate = 30;
				_mission[i].energyrate = 20;
				_mission[i].speedChangeTime = 30;
				_mission[i].distance = 50000f;
				_mission[i].speedrate = 1.35f;
				_mission[i].mapRate[1] = 300;
				_mission[i].mapRate[2] = 100;
				// Mission 4-5 sets entry 3 to 0 and is one of only two entries (with quick slot
				// 95) that set entry 6. Its six entries still sum to 1000.
				_mission[i].mapRate[3] = 0;
				_mission[i].mapRate[4] = 100;
				_mission[i].mapRate[5] = 100;
				_mission[i].mapRate[6] = 400;
				break;
			case 31:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 4-6";
				_mission[i].describer = "";
				_mission[i].target1Des = "Complete the stage";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 3;
				_mission[i].suitrate = 25;
				_mission[i].energyrate = 25;
				_mission[i].speedChangeTime = 30;
				_mission[i].distance = 35000f;
				_mission[i].speedrate = 1.35f;
				// Missions 4-6 to 4-9 set entry 0 to 60, 57, 54 and 51.
				_mission[i].mapRate[0] = 60;
				_mission[i].mapRate[1] = 250;
				_mission[i].mapRate[2] = 130;
				_mission[i].mapRate[3] = 150;
				_mission[i].mapRate[4] = 370;
				_mission[i].mapRate[5] = 100;
				break;
			case 32:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 4-7";
				_mission[i].describer = "";
				_mission[i].target1Des = "Complete the stage";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 3;
				_mission[i].suitrate = 25;
				_mission[i].energyrate = 25;
				_mission[i].speedChangeTime = 30;
				_mission[i].distance = 35000f;
				_mission[i].speedrate = 1.35f;
				_mission[i].mapRate[0] = 57;
				_mission[i].mapRate[1] = 250;
				_mission[i].mapRate[2] = 130;
				_mission[i].mapRate[3] = 140;
				_mission[i].mapRate[4] = 380;
				_mission[i].mapRate[5] = 100;
				break;
			case 33:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 4-8";
				_mission[i].describer = "";
				_mission[i].target1Des = "Complete the stage";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].targetNum = 1;
				// Mission 4-8 gives a single life; 4-9 below does the same.
				_mission[i].life = 1;
				_mission[i].firstMap = 3;
				_mission[i].suitrate = 20;
				_mission[i].energyrate = 20;
				_mission[i].speedChangeTime = 30;
				_mission[i].distance = 35000f;
				_mission[i].speedrate = 1.35f;
				_mission[i].mapRate[0] = 54;
				_mission[i].mapRate[1] = 250;
				_mission[i].mapRate[2] = 100;
				_mission[i].mapRate[3] = 150;
				_mission[i].mapRate[4] = 400;
				_mission[i].mapRate[5] = 100;
				break;
			case 34:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 4-9";
				_mission[i].describer = "";
				_mission[i].target1Des = "Complete the stage";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].targetNum = 1;
				_mission[i].life = 1;
				_mission[i].firstMap = 3;
				_mission[i].suitrate = 10;
				_mission[i].energyrate = 30;
				_mission[i].speedChangeTime = 30;
				_mission[i].distance = 35000f;
				_mission[i].speedrate = 1.35f;
				_mission[i].mapRate[0] = 51;
				_mission[i].mapRate[1] = 300;
				_mission[i].mapRate[2] = 100;
				_mission[i].mapRate[3] = 150;
				_mission[i].mapRate[4] = 350;
				_mission[i].mapRate[5] = 100;
				break;
			case 35:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 4-Final";
				_mission[i].describer = "";
				_mission[i].target1Des = "Complete the stage";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 3;
				_mission[i].suitrate = 30;
				_mission[i].energyrate = 30;
				_mission[i].speedChangeTime = 30;
				_mission[i].distance = 40000f;
				// Mission 4-Final is stage 35, which unlocks the third mission achievement.
				_mission[i].hasRocket = true;
				_mission[i].speedrate = 1.4f;
				_mission[i].mapRate[0] = 30;
				_mission[i].mapRate[1] = 250;
				_mission[i].mapRate[2] = 100;
				_mission[i].mapRate[3] = 150;
				_mission[i].mapRate[4] = 400;
				_mission[i].mapRate[5] = 100;
				break;
			/** *****************************Smission of Stage 5*********************** */
			case 36:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 5-1";
				_mission[i].describer = "";
				_mission[i].target1Des = "Gain 34000 points";
				_mission[i].target[0] = new int[] { COLLECT, SCORE, 34000 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 4;
				_mission[i].suitrate = 30;
				_mission[i].energyrate = 30;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.4f;
				_mission[i].mapRate[1] = 250;
				_mission[i].mapRate[2] = 100;
				_mission[i].mapRate[3] = 100;
				_mission[i].mapRate[4] = 450;
				_mission[i].mapRate[5] = 100;
				break;
			case 37:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 5-2";
				_mission[i].describer = "";
				_mission[i].target1Des = "Collect 1600 bananas";
				_mission[i].target[0] = new int[] { COLLECT, SMALL_EN, 1600 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 4;
				_mission[i].suitrate = 30;
				_mission[i].energyrate = 30;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.4f;
				_mission[i].mapRate[1] = 240;
				_mission[i].mapRate[2] = 100;
				_mission[i].mapRate[3] = 100;
				_mission[i].mapRate[4] = 460;
				_mission[i].mapRate[5] = 100;
				break;
			case 38:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 5-3";
				_mission[i].describer = "";
				_mission[i].target1Des = "Collect 35 Super Hero elements";
				_mission[i].target[0] = new int[] { COLLECT, CLOTH_SUIT, 35 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 4;
				_mission[i].suitrate = 35;
				_mission[i].energyrate = 20;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.4f;
				_mission[i].mapRate[1] = 220;
				_mission[i].mapRate[2] = 100;
				_mission[i].mapRate[3] = 100;
				_mission[i].mapRate[4] = 480;
				_mission[i].mapRate[5] = 100;
				break;
			case 39:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 5-4";
				_mission[i].describer = "";
				_mission[i].target1Des = "Collect 40 bunch of bananas";
				_mission[i].target[0] = new int[] { COLLECT, MID_EN, 40 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 4;
				_mission[i].suitrate = 10;
				_mission[i].energyrate = 35;
				_mission[i].speedChangeTime = 30;
				_mission[i].speedrate = 1.4f;
				_mission[i].mapRate[1] = 200;
				_mission[i].mapRate[2] = 100;
				_mission[i].mapRate[3] = 100;
				_mission[i].mapRate[4] = 500;
				_mission[i].mapRate[5] = 100;
				break;

			case 40:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 5-5";
				_mission[i].describer = "";
				_mission[i].target1Des = "Complete the stage";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 4;
				_mission[i].suitrate = 0;
				_mission[i].energyrate = 20;
				_mission[i].speedChangeTime = 30;
				_mission[i].distance = 35000f;
				_mission[i].speedrate = 1.45f;
				_mission[i].mapRate[0] = 10;
				_mission[i].mapRate[1] = 200;
				_mission[i].mapRate[2] = 100;
				_mission[i].mapRate[3] = 100;
				_mission[i].mapRate[4] = 500;
				_mission[i].mapRate[5] = 100;
				break;
			case 41:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 5-6";
				// Missions 5-6 to 5-9 set speedrate to 1.5, 1.6, 1.7 and 1.8, matching their
				// describer text.
				_mission[i].describer = "Speed * 1.5";
				_mission[i].target1Des = "Complete the stage";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 4;
				_mission[i].suitrate = 25;
				_mission[i].energyrate = 20;
				_mission[i].speedChangeTime = 30;
				_mission[i].distance = 35000f;
				_mission[i].speedrate = 1.5f;
				_mission[i].mapRate[1] = 150;
				_mission[i].mapRate[2] = 100;
				_mission[i].mapRate[3] = 100;
				_mission[i].mapRate[4] = 550;
				_mission[i].mapRate[5] = 100;
				break;
			case 42:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 5-7";
				_mission[i].describer = "Speed * 1.6";
				_mission[i].target1Des = "Complete the stage";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 4;
				_mission[i].suitrate = 25;
				_mission[i].energyrate = 20;
				_mission[i].speedChangeTime = 30;
				_mission[i].distance = 35000f;
				_mission[i].speedrate = 1.6f;
				_mission[i].mapRate[1] = 150;
				_mission[i].mapRate[2] = 100;
				_mission[i].mapRate[3] = 100;
				_mission[i].mapRate[4] = 550;
				_mission[i].mapRate[5] = 100;
				break;

			case 43:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 5-8";
				_mission[i].describer = "Speed * 1.7";
				_mission[i].target1Des = "Complete the stage";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 4;
				_mission[i].suitrate = 25;
				_mission[i].energyrate = 20;
				_mission[i].speedChangeTime = 30;
				_mission[i].distance = 35000f;
				_mission[i].speedrate = 1.7f;
				_mission[i].mapRate[1] = 150;
				_mission[i].mapRate[2] = 100;
				_mission[i].mapRate[3] = 100;
				_mission[i].mapRate[4] = 550;
				_mission[i].mapRate[5] = 100;
				break;
			case 44:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 5-9";
				_mission[i].describer = "Speed * 1.8";
				_mission[i].target1Des = "Complete the stage";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 4;
				_mission[i].suitrate = 25;
				_mission[i].energyrate = 20;
				_mission[i].speedChangeTime = 30;
				_mission[i].distance = 35000f;
				_mission[i].speedrate = 1.8f;
				_mission[i].mapRate[1] = 100;
				_mission[i].mapRate[2] = 100;
				_mission[i].mapRate[3] = 100;
				_mission[i].mapRate[4] = 600;
				_mission[i].mapRate[5] = 100;
				break;
			case 45:
				_mission[i] = new sigMis();
				_mission[i].title = "Mission 5-Final";
				_mission[i].describer = "Wind speed!Can you survive?";
				_mission[i].target1Des = "Complete the stage";
				_mission[i].target[0] = new int[] { COMPLETE_STATUS,
						JUST_COMPLETE, 0 };
				_mission[i].targetNum = 1;
				_mission[i].firstMap = 4;
				_mission[i].suitrate = 25;
				_mission[i].energyrate = 40;
				_mission[i].speedChangeTime = 30;
				_mission[i].distance = 35000f;
				_mission[i].hasRocket = true;
				// Mission 5-Final is stage 45, the last stage that unlocks an achievement (the
				// fourth mission one). Completing it stores progress 46, which points mission mode
				// at the closing entry.
				_mission[i].speedrate = 2.0f;
				_mission[i].mapRate[1] = 150;
				_mission[i].mapRate[2] = 100;
				_mission[i].mapRate[3] = 100;
				_mission[i].mapRate[4] = 550;
				_mission[i].mapRate[5] = 100;
				break;

			case 46:
				_mission[i] = new sigMis();
				_mission[i].title = "Congratulations!";
				_mission[i].describer = "You have clear all stages.\n Try to get all gold medal in Quick play mode";
				_mission[i].target1Des = "";
				// Slot 46 sets targetNum to 0, so targetComplete is never called for it and a run
				// on it never counts as complete.
				_mission[i].targetNum = 0;
				_mission[i].firstMap = 4;
				_mission[i].suitrate = 25;
				_mission[i].energyrate = 30;
				_mission[i].speedChangeTime = 30;
				_mission[i].distance = 50000f;
				_mission[i].hasRocket = true;
				_mission[i].speedrate = 2.0f;
				_mission[i].mapRate[1] = 150;
				_mission[i].mapRate[2] = 100;
				_mission[i].mapRate[3] = 100;
				_mission[i].mapRate[4] = 500;
				_mission[i].mapRate[5] = 150;
				break;
			/** ************************quick play*************** */

			case 90:
			// All ten quick cases fall through to the same code. Their goals and map values are
			// set only by the second switch, and only for the slot being played.
			case 91:
			case 92:
			case 93:
			case 94:
			case 95:
			case 96:
			case 97:
			case 98:

			case 99:

				_mission[i] = new sigMis();
				// Numbering starts at 1: slot 90 becomes "Quick Mission 1" and slot 99 becomes
				// "Quick Mission 10".
				_mission[i].title = "Quick Mission " + (i - 89);
				_mission[i].describer = "";
			}
		}

		// quick play details are only filled in for the stage being played
		switch (_curStage) {
		// Fills in only _mission[_curStage], so every other quick slot keeps the sigMis defaults
		// with targetNum 0. Chapter stages and anything outside 90 to 100 match no case and keep
		// the table entry unchanged. Each quick slot 90 to 98 puts a JUST_COMPLETE row at index 0,
		// which quick-play completion depends on.
		case 90:
			_mission[_curStage].describer = "";
			_mission[_curStage].target1Des = "Complete the stage";
			_mission[_curStage].target2Des = "Complete the stage without death.";
			_mission[_curStage].target3Des = "Collect 1150 bananas";
			_mission[_curStage].target[0] = new int[] { COMPLETE_STATUS,
					JUST_COMPLETE, 0 };
			_mission[_curStage].target[1] = new int[] { COMPLETE_STATUS,
					WITHOUT_DEATH, 0 };
			// When _countNum[SMALL_EN] reaches 1150, targetComplete(2) stores quick mark 3 if the
			// saved mark is lower. The mission still does not finish until goalCheck meets row 0.
			_mission[_curStage].target[2] = new int[] { COLLECT, SMALL_EN, 1150 };
			_mission[_curStage].targetNum = 3;
			_mission[_curStage].suitrate = 0;
			_mission[_curStage].energyrate = 0;
			_mission[_curStage].distance = 30000f;
			_mission[_curStage].speedrate = 1.05f;
			_mission[_curStage].mapRate[1] = 800;
			_mission[_curStage].mapRate[2] = 200;
			_mission[_curStage].hasRocket = true;
			break;
		case 91:
			_mission[_curStage].describer = "";
			_mission[_curStage].target1Des = "Complete the stage";
			_mission[_curStage].target2Des = "Complete the stage without death.";
			_mission[_curStage].target3Des = "Collect 1380 bananas";
			_mission[_curStage].target[0] = new int[] { COMPLETE_STATUS,
					JUST_COMPLETE, 0 };
			_mission[_curStage].target[1] = new int[] { COMPLETE_STATUS,
					WITHOUT_DEATH, 0 };
			_mission[_curStage].target[2] = new int[] { COLLECT, SMALL_EN, 1380 };
			_mission[_curStage].targetNum = 3;
			_mission[_curStage].firstMap = 1;
			_mission[_curStage].suitrate = 0;
			_mission[_curStage].energyrate = 0;
			_mission[_curStage].speedChangeTime = 30;
			_mission[_curStage].distance = 35000f;
			_mission[_curStage].speedrate = 1.15f;
			_mission[_curStage].mapRate[1] = 400;
			_mission[_curStage].mapRate[2] = 200;
			_mission[_curStage].mapRate[3] = 200;
			_mission[_curStage].mapRate[4] = 200;
			_mission[_curStage].hasRocket = true;
			break;
		case 92:
			_mission[_curStage].target1Des = "Complete the stage";
			_mission[_curStage].target2Des = "Complete the stage without death";
			_mission[_curStage].target3Des = "Collect all items in the stage";
			_mission[_curStage].target[0] = new int[] { COMPLETE_STATUS,
					JUST_COMPLETE, 0 };
			_mission[_curStage].target[1] = new int[] { COMPLETE_STATUS,
					WITHOUT_DEATH, 0 };
			// Met only if foodLost was never called during the run.
			_mission[_curStage].target[2] = new int[] { COMPLETE_STATUS,
					ALL_FOOD, 0 };
			_mission[_curStage].targetNum = 3;
			_mission[_curStage].firstMap = 1;
			_mission[_curStage].suitrate = 20;
			_mission[_curStage].energyrate = 20;
			_mission[_curStage].distance = 30000f;
			_mission[_curStage].speedrate = 1.2f;
			_mission[_curStage].mapRate[1] = 570;
			_mission[_curStage].mapRate[2] = 200;
			_mission[_curStage].mapRate[3] = 200;
			_mission[_curStage].mapRate[4] = 30;
			_mission[_curStage].hasRocket = true;
			break;
		case 93:
			_mission[_curStage].describer = "Need for speed? try to survive!";
			_mission[_curStage].target1Des = "Complete the stage";
			_mission[_curStage].target2Des = "Complete the stage without death";
			_mission[_curStage].target3Des = "Collect 1370 bananas";
			_mission[_curStage].target[0] = new int[] { COMPLETE_STATUS,
					JUST_COMPLETE, 0 };
			_mission[_curStage].target[1] = new int[] { COMPLETE_STATUS,
					WITHOUT_DEATH, 0 };
			_mission[_curStage].target[2] = new int[] { COLLECT, SMALL_EN, 1370 };
			_mission[_curStage].targetNum = 3;
			_mission[_curStage].firstMap = 2;
			_mission[_curStage].suitrate = 0;
			_mission[_curStage].energyrate = 0;
			_mission[_curStage].speedChangeTime = 5;
			_mission[_curStage].distance = 35000f;
			_mission[_curStage].speedrate = 1.2f;
			_mission[_curStage].mapRate[1] = 300;
			_mission[_curStage].mapRate[2] = 200;
			_mission[_curStage].mapRate[3] = 300;
			_mission[_curStage].mapRate[4] = 200;
			_mission[_curStage].hasRocket = true;
			break;
		case 94:
			_mission[_curStage].target1Des = "Complete the stage";
			_mission[_curStage].target2Des = "Complete the stage without death";
			_mission[_curStage].target3Des = "Gain 29000 points";
			_mission[_curStage].target[0] = new int[] { COMPLETE_STATUS,
					JUST_COMPLETE, 0 };
			_mission[_curStage].target[1] = new int[] { COMPLETE_STATUS,
					WITHOUT_DEATH, 0 };
			_mission[_curStage].target[2] = new int[] { COLLECT, SCORE, 29000 };
			_mission[_curStage].targetNum = 3;
			_mission[_curStage].firstMap = 2;
			_mission[_curStage].suitrate = 0;
			_mission[_curStage].energyrate = 0;
			_mission[_curStage].speedChangeTime = 30;
			_mission[_curStage].distance = 45000f;
			// Slot 94 sets isSuperBoy and scores its third row on a 29000-point threshold.
			_mission[_curStage].isSuperBoy = true;
			_mission[_curStage].hasRocket = true;
			_mission[_curStage].speedrate = 1.3f;
			_mission[_curStage].mapRate[1] = 250;
			_mission[_curStage].mapRate[2] = 250;
			_mission[_curStage].mapRate[3] = 200;
			_mission[_curStage].mapRate[4] = 300;
			break;
		case 95:
			_mission[_curStage].describer = "Caution! Keep away from items! \n Greedy means death!";
			_mission[_curStage].target1Des = "Complete the stage ";
			_mission[_curStage].target2Des = "Collect 1300 bananas ";
			_mission[_curStage].target3Des = "Complete the stage without death ";
			_mission[_curStage].target[0] = new int[] { COMPLETE_STATUS,
					JUST_COMPLETE, 0 };
			_mission[_curStage].target[1] = new int[] { COLLECT, SMALL_EN, 1300 };
			_mission[_curStage].target[2] = new int[] { COMPLETE_STATUS,
					WITHOUT_DEATH, 0 };
			_mission[_curStage].targetNum = 3;
			_mission[_curStage].firstMap = 3;
			_mission[_curStage].suitrate = 30;
			_mission[_curStage].energyrate = 20;
			_mission[_curStage].speedChangeTime = 30;
			_mission[_curStage].distance = 50000f;
			_mission[_curStage].speedrate = 1.35f;
			_mission[_curStage].mapRate[1] = 400;
			// Slot 95 zeroes entries 2 and 3 and puts 400 in entry 6.
			_mission[_curStage].mapRate[2] = 0;
			_mission[_curStage].mapRate[3] = 0;
			_mission[_curStage].mapRate[4] = 100;
			_mission[_curStage].mapRate[5] = 100;
			_mission[_curStage].mapRate[6] = 400;
			_mission[_curStage].hasRocket = true;
			break;
		case 96:
			_mission[_curStage].target1Des = "Complete the stage";
			_mission[_curStage].target2Des = "Cross goal in Super mode";
			_mission[_curStage].target3Des = "Complete the stage without death";

			_mission[_curStage].target[0] = new int[] { COMPLETE_STATUS,
					JUST_COMPLETE, 0 };
			_mission[_curStage].target[1] = new int[] { COMPLETE_STATUS,
					IN_POWER_UP_MODE, 0 };
			_mission[_curStage].target[2] = new int[] { COMPLETE_STATUS,
					WITHOUT_DEATH, 0 };

			_mission[_curStage].targetNum = 3;
			_mission[_curStage].firstMap = 3;
			_mission[_curStage].suitrate = 30;
			_mission[_curStage].energyrate = 0;
			_mission[_curStage].speedChangeTime = 30;
			_mission[_curStage].distance = 50000f;
			_mission[_curStage].hasRocket = true;
			_mission[_curStage].speedrate = 1.4f;
			_mission[_curStage].mapRate[0] = 20;
			_mission[_curStage].mapRate[1] = 250;
			_mission[_curStage].mapRate[2] = 100;
			_mission[_curStage].mapRate[3] = 150;
			_mission[_curStage].mapRate[4] = 400;
			_mission[_curStage].mapRate[5] = 100;
			break;
		case 97:
			_mission[_curStage].describer = "";
			_mission[_curStage].target1Des = "Complete the stage";
			_mission[_curStage].target2Des = "Cross goal in Super mode";
			_mission[_curStage].target3Des = "Complete the stage without death";
			_mission[_curStage].target[0] = new int[] { COMPLETE_STATUS,
					JUST_COMPLETE, 0 };
			_mission[_curStage].target[1] = new int[] { COMPLETE_STATUS,
					IN_POWER_UP_MODE, 0 };
			_mission[_curStage].target[2] = new int[] { COMPLETE_STATUS,
					WITHOUT_DEATH, 0 };
			_mission[_curStage].targetNum = 3;
			_mission[_curStage].firstMap = 4;
			_mission[_curStage].suitrate = 30;
			_mission[_curStage].energyrate = 0;
			_mission[_curStage].speedChangeTime = 30;
			_mission[_curStage].distance = 40000f;
			_mission[_curStage].hasRocket = true;
			_mission[_curStage].speedrate = 1.45f;
			_mission[_curStage].mapRate[0] = 20;
			_mission[_curStage].mapRate[1] = 200;
			_mission[_curStage].mapRate[2] = 100;
			_mission[_curStage].mapRate[3] = 100;
			_mission[_curStage].mapRate[4] = 500;
			_mission[_curStage].mapRate[5] = 100;
			break;
		case 98:
			_mission[_curStage].describer = "Wind speed!Can you survive?";
			_mission[_curStage].target1Des = "Complete the stage";
			_mission[_curStage].target2Des = "Cross goal in Super mode";
			_mission[_curStage].target3Des = "Complete the stage without death";
			_mission[_curStage].target[0] = new int[] { COMPLETE_STATUS,
					JUST_COMPLETE, 0 };
			_mission[_curStage].target[1] = new int[] { COMPLETE_STATUS,
					IN_POWER_UP_MODE, 0 };
			_mission[_curStage].target[2] = new int[] { COMPLETE_STATUS,
					WITHOUT_DEATH, 0 };
			_mission[_curStage].targetNum = 3;
			_mission[_curStage].firstMap = 4;
			_mission[_curStage].suitrate = 25;
			_mission[_curStage].energyrate = 30;
			_mission[_curStage].speedChangeTime = 30;
			_mission[_curStage].distance = 35000f;
			_mission[_curStage].hasRocket = true;
			_mission[_curStage].speedrate = 2.0f;
			_mission[_curStage].mapRate[1] = 150;
			_mission[_curStage].mapRate[2] = 100;
			_mission[_curStage].mapRate[3] = 100;
			_mission[_curStage].mapRate[4] = 500;
			_mission[_curStage].mapRate[5] = 150;
			break;

		case 99:
			// Slot 99 leaves targetNum at 0 and sets only target2Des as text. It can never be
			// marked complete and turns on isEnergyMode.
			_mission[_curStage].describer = "Energy runs out as time goes by.\n Keep running and collecting bananas to survive! You are unbeatable!";
			_mission[_curStage].target2Des = "Try your best";
			_mission[_curStage].firstMap = 4;
			_mission[_curStage].speedChangeTime = 30;
			_mission[_curStage].speedrate = 1.2f;
			_mission[_curStage].suitrate = 25;
			_mission[_curStage].energyrate = 20;
			// Slot 99 is the only quick slot with a per-minute map change. Its map entries sum to
			// 900 because entry 5 is -100.
			_mission[_curStage].mapRateChangePerMin = 50;
			_mission[_curStage].isEnergyMode = true;
			_mission[_curStage].speedChangeTime = 30;
			_mission[_curStage].mapRate[1] = 500;
			_mission[_curStage].mapRate[2] = 400;
			_mission[_curStage].mapRate[3] = 100;
			_mission[_curStage].mapRate[4] = 0;
			_mission[_curStage].mapRate[5] = -100;
			break;
		case 100:
			// Slot 100 is null after the first loop. This stores the shared _challenge object
			// itself, which is why challengFillup had to run first.
			_mission[_curStage] = _challenge;
			break;
		} // end switch _curStage

		// Walks only the active rows of the chosen entry. For the challenge and slot 99, targetNum
		// is 0 and the loop does nothing.
		for (int i = 0; i < _mission[_curStage].targetNum; i++)
			_mission[_curStage].isTgtFin[i] = false;
	}// end constructor

	/**
	 * Builds the challenge entry with no targets (targetNum stays 0). Success is never signalled
	 * through targetComplete; only its map values, speed settings and description apply.
	 */
	private void challengFillup() {

		_challenge = new sigMis();
		_challenge.title = "Challenge Mission";
		_challenge.describer = "";
		_challenge.target1Des = "persevere as long as you can";
		// Starts on first map 4 like the chapter 5 missions, with the same 30 speed-change value
		// and 50 per-minute map change as quick slot 99.
		_challenge.firstMap = 4;
		_challenge.speedChangeTime = 30;
		_challenge.speedrate = 1.2f;
		_challenge.mapRateChangePerMin = 50;
		_challenge.mapRate[1] = 550;
		_challenge.mapRate[2] = 400;
		_challenge.mapRate[3] = 150;
		_challenge.mapRate[4] = 0;
		_challenge.mapRate[5] = -100;
	}

	/**
	 * Index must be below 30. Every pickup immediately rechecks all unmet COLLECT rows, so
	 * collection and score goals can finish mid-run without waiting for goalCheck.
	 */
	public void addCount(int index) {
		_countNum[index]++;
		collectCheck();
	}

	/**
	 * One-way switch. Once called, an ALL_FOOD row can no longer be met in this Mission object.
	 */
	public void foodLost() {
		_isColAllFood = false;
	}

	/**
	 * Returns the table entry for _curStage, which in challenge mode is _challenge itself.
	 */
	public sigMis getMission() {
		return _mission[_curStage];
	}

	/**
	 * Index must be 0, 1 or 2, because target[index] is read before the switch. A COLLECT row with
	 * a labelled item yields a live counter; for example, with 420 bananas toward 1150 it returns
	 * "bananas: 420/1150". SCORE rows and COMPLETE_STATUS rows fall back to the stored description
	 * text.
	 */
	public String getShortTargetDes(int index) {
		if (getMission().target[index][0] == COLLECT) {
			String name = "";
			switch (getMission().target[index][1]) {
			case CLOTH_SUIT:
				name = "Skate: ";
				break;
			case SMALL_EN:
				name = "bananas: ";
				break;
			case MID_EN:
				name = "bunch of bananas: ";
				break;
			case POWER_UP:
				name = "Super: ";
				break;
			case SHOE:
				name = "Orange: ";
				break;
			case HAT:
				name = "SuperPil: ";
				break;
			case COAT:
				name = "Strawberry: ";
				break;
			case GLOVE:
				name = "Mushroom: ";
				break;
			default:
				break;
			}
			// SCORE and any unlabelled code leave name empty and drop through to the description
			// lookup below.
			if (name != "")
				return name + _countNum[getMission().target[index][1]] + "/"
						+ getMission().target[index][2];
		}

		// Picks the description that matches the row index. The result can be an empty string when
		// a mission leaves that description unset.
		String des = null;
		switch (index) {
		case 0:
			des = getMission().target1Des;
			break;
		case 1:
			des = getMission().target2Des;
			break;
		case 2:
			des = getMission().target3Des;
			break;
		default:
			break;
		}

		return des;
	}

	/**
	 * Runs after every addCount. It skips rows already met or not of kind COLLECT, then tests each
	 * remaining row's threshold with >=, so overshooting a count still completes the row.
	 */
	private void collectCheck() {
		for (int i = 0; i < getMission().targetNum; i++) {
			if (getMission().isTgtFin[i])
				continue;
			if (getMission().target[i][0] != COLLECT)
				continue;

			// SCORE is compared against the game's live score because _countNum[SCORE] is not what
			// holds points.
			if (getMission().target[i][1] == SCORE) // in fact game point.
			{
				if (_game._gamescore >= getMission().target[i][2]) {
					targetComplete(i);
				}
			} else if (_countNum[getMission().target[i][1]] >= getMission().target[i][2]) {
				// For item rows the running counter is compared with the row's amount. For
				// example, with a row of {COLLECT, MID_EN, 5}, the fifth addCount(MID_EN)
				// completes it.
				targetComplete(i);
			}
		}
	}

	/**
	 * Called once per row, because both checkers skip rows whose isTgtFin is already true. It then
	 * recomputes whether the whole mission is done and, if so, applies mode-specific rewards and
	 * progress. In quick play, every row met after row 0 re-enters the completion branch.
	 */
	private void targetComplete(int tar) {
		getMission().isTgtFin[tar] = true;

		// In quick play the mark equals the row number plus 1 and is raised only, never lowered.
		// For example, meeting row 2 of slot 93 saves mark 3 for quick index 3 unless the saved
		// mark is already 3 or more.
		if (Constants.GameMode == 2 && Preference.getQuickplayMark(_context, _curStage - 90) < (tar + 1))
			Preference.setQuickplayMark(_context, _curStage - 90, tar + 1); // tar + 1 means mark

		// Starts true and is knocked down by the checks below. With targetNum 0 it can never be
		// true.
		boolean isFinish = true;
		if (getMission().targetNum == 0)
			isFinish = false;

		// Mission mode needs every active row met. For example, 2-9 finishes only once both the
		// 900 bananas and the goal-crossing state row are met.
		if (Constants.GameMode == 1) {
			for (int i = 0; i < getMission().targetNum; i++) {
				if (!getMission().isTgtFin[i])
					isFinish = false;
			}
		} else if (Constants.GameMode == 2){
			// Quick play needs only row 0, which slots 90 to 98 set to JUST_COMPLETE, so reaching
			// the goal is enough. Other modes skip both checks and keep the starting value.
			if (!getMission().isTgtFin[0])
				isFinish = false;

		}

		_isMissionComplete = isFinish;

		if (_isMissionComplete) {
			// Global flag that this class sets but never clears.
			Constants.IsComplete = true;

			// Challenge mode stops here, before any scoring or saved progress changes.
			if (Constants.GameMode == 3)
				return;

			// A final point above 1000000 is replaced by the current game point plus four times
			// _predistance, which is 4.8 designed screen widths in game units. resetRocketX is
			// then called on the game.
			if (_game._finalpoint > 1000000)// can not calc by distance
			{
				_game._finalpoint = _game._gamepoint + _predistance * 4;
				_game.resetRocketX();
			}

			// Mission-mode rewards depend on the stage index. Every fifth stage from 5 to 45 sets
			// quick-play progress to stage / 5; for example, stage 30 sets 6. The chapter Final
			// stages also unlock an achievement.
			if (Constants.GameMode == 1) {
				if (_curStage == 5) {
					// Written only if the stored process value is below 2, so a higher saved value
					// is kept.
					if (Preference.getProcess(_context) < 2)
						Preference.setProcess(_context, 2);
					_game._achieve.setCompleteAchieve(IRunnerApp.Pass_trainning);
					Preference.setQuickplayPro(_context, 1);
				}

				if (_curStage == 10)
					Preference.setQuickplayPro(_context, 2);

				if (_curStage == 15) {
					_game._achieve.setCompleteAchieve(IRunnerApp.Pass_mission1);
					Preference.setQuickplayPro(_context, 3);
				}

				if (_curStage == 20)
					Preference.setQuickplayPro(_context, 4);

				if (_curStage == 25) {
					_game._achieve.setCompleteAchieve(IRunnerApp.Pass_mission2);
					Preference.setQuickplayPro(_context, 5);
				}

				if (_curStage == 30)
					Preference.setQuickplayPro(_context, 6);

				if (_curStage == 35) {
					_game._achieve.setCompleteAchieve(IRunnerApp.Pass_mission3);
					Preference.setQuickplayPro(_context, 7);
				}

				if (_curStage == 40)
					Preference.setQuickplayPro(_context, 8);

				if (_curStage == 45) {
					_game._achieve.setCompleteAchieve(IRunnerApp.Pass_mission4);
					Preference.setQuickplayPro(_context, 9);
				}

				// Runs for every completed mission-mode stage and stores the next index. The next
				// Mission built in mode 1 reads it back through getMissionPro, so finishing 1-1
				// (index 0) leads to 1-2 (index 1).
				Preference.setMissionPro(_context, _curStage + 1);
			}
		}
	}

	/**
	 * Evaluates the COMPLETE_STATUS rows in index order against the current state. JUST_COMPLETE
	 * always passes, while the others depend on the flags or the game's super state at this
	 * moment. Rows already met or of other kinds are skipped.
	 */
	public void goalCheck() {
		for (int i = 0; i < getMission().targetNum; i++) {
			if (getMission().isTgtFin[i])
				continue;

			if (getMission().target[i][0] != COMPLETE_STATUS)
				continue;

			switch (getMission().target[i][1]) {
			case JUST_COMPLETE:
				// No further condition is needed: reaching this call is the only requirement for a
				// JUST_COMPLETE row.
				targetComplete(i);
				break;
			case IN_POWER_UP_MODE:
				// Reads the Game field at this moment, so the player must still be in that state
				// when goalCheck runs.
				if (_game._issuperboy) {
					targetComplete(i);
				}
				break;
			case WITHOUT_DEATH:
				// Met only if lifeLost was never called on this Mission object.
				if (_isNoDeath) {
					targetComplete(i);
				}
				break;
			case ALL_FOOD:
				if (_isColAllFood) {
					targetComplete(i);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * One-way switch that rules out every WITHOUT_DEATH row for the rest of this Mission object's
	 * life.
	 */
	public void lifeLost() {
		_isNoDeath = false;
	}
}
