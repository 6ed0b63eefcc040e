/*
 * The ScoreClientManager implementation, visible only inside its package, in front of a
 * ScoresController and an AchievementsController. Most calls pass straight through to one of them.
 * The constructor reads the local user name from the "scoreclient_config" preferences and sets
 * ScoreClient.AUTHORITY from the package name. Next it initializes the provider's URI matcher, and
 * only then does it create both controllers. GameInfo and Theme live only in memory and are read
 * by the list screen.
 */
package com.melverio.api.scoreclient.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.melverio.api.scoreclient.ScoreClientProvider;
import com.melverio.api.scoreclient.controller.AchievementsController;
import com.melverio.api.scoreclient.controller.ScoresController;
import com.melverio.api.scoreclient.model.Score;
import com.melverio.api.scoreclient.provider.ScoreClient;

class StandardScoreClientManager implements ScoreClientManager {

	private final Context _context;

	private ScoresController _scoresController;

	private AchievementsController _achievementsController;

	/**
	 * An in-memory copy of the stored name, kept in step by setLocalUserName.
	 */
	private String _localUserName;

	private GameInfo _gameInfo = null;

	private Theme _theme = null;

	StandardScoreClientManager(Context context) {
		_context = context;
		SharedPreferences settings = context.getSharedPreferences("scoreclient_config",
				Context.MODE_PRIVATE);
		// Returns "me" when the key is absent. isLocalUserNameDefault checks whether the key
		// exists rather than this value, so a saved name of "me" still counts as set.
		_localUserName = settings.getString("local_user_name", "me");

		// Example: package "com.example.game" gives the authority "com.example.game.ScoreClient".
		ScoreClient.AUTHORITY = context.getPackageName() + ".ScoreClient";
		ScoreClientProvider.initUriMatcher();

		_scoresController = new ScoresController(context);
		_achievementsController = new AchievementsController(context);
	}

	/**
	 * Plain cast; fails for other ScoreClientManager types.
	 */
	static StandardScoreClientManager from(ScoreClientManager manager) {
		return (StandardScoreClientManager) manager;
	}

	// ************ Public APIs *************** //

	public int addAchievement(int id, String title, String description, String achievedIconPath,
			String unachievedIconPath, int seq) {
		return _achievementsController.addAchievement(id, title, description, achievedIconPath,
				unachievedIconPath, seq);
	}

	public int addAchievement(int seq, String title, String description, String achievedIconPath,
			String unachievedIconPath, String lockedIconPath, int aStatus, boolean hidden) {
		return _achievementsController.addAchievement(seq, title, description, achievedIconPath,
				unachievedIconPath, lockedIconPath, aStatus, hidden);
	}

	public int addAchievement(String title, String description, String achievedIconPath,
			String unachievedIconPath) {
		return _achievementsController.addAchievement(title, description, achievedIconPath,
				unachievedIconPath);
	}

	public AchievementsController getAchievementsController() {
		return _achievementsController;
	}

	public Integer getBestLocalScore(int mode) {
		Double score = _scoresController.getBestScoreValue(mode);
		// intValue truncates toward zero: 12.9 becomes 12 and -3.7 becomes -3. A null result from
		// the controller stays null.
		return score == null ? null : score.intValue();
	}

	public Double getBestLocalScoref(int mode) {
		return _scoresController.getBestScoreValue(mode);
	}

	public GameInfo getGameInfo() {
		return _gameInfo;
	}

	public String getLocalUserName() {
		return _localUserName;
	}

	public ScoresController getScoresController() {
		return _scoresController;
	}

	public Theme getTheme() {
		return _theme;
	}

	public boolean isAchievementUnlocked(int id) {
		return _achievementsController.isAchievementUnlocked(id);
	}

	public boolean isLocalUserNameDefault() {
		SharedPreferences settings = _context.getSharedPreferences("scoreclient_config",
				Context.MODE_PRIVATE);
		// This stays true until setLocalUserName stores a name for the first time.
		return !settings.contains("local_user_name");
	}

	public int onGamePlayEnded(double score, Integer mode) {

		Score s;
		// A null mode gives DEFAULT_MODE (0). Either way the score is stamped with the cached
		// local user name before it is saved.
		if (mode == null) {
			s = new Score(score);
		} else {
			s = new Score(score, mode);
		}
		s.setUserName(_localUserName);

		return onGamePlayEnded(s);
	}

	public int onGamePlayEnded(Score score) {
		return _scoresController.saveScore(score);
	}

	public void setAchievementName(String name) {
		_achievementsController.setAchievementName(name);
	}

	public void setGameInfo(GameInfo gameInfo) {
		_gameInfo = gameInfo;
	}

	public void setLocalScoreListSize(int size) {
		_scoresController.setLocalScoreListSize(size);
	}

	public void setLocalUserName(String userName) {
		_localUserName = userName;
		SharedPreferences settings = _context.getSharedPreferences("scoreclient_config",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("local_user_name", _localUserName);
		// commit writes to storage synchronously before returning.
		editor.commit();
	}

	public void setModes(String[] modes) {
		_scoresController.setModes(modes);
	}

	public void setScoreSortOrder(int sortOrder) {
		_scoresController.setScoreSortOrder(sortOrder);
	}

	public void setScoreType(int scoreType) {
		_scoresController.setScoreType(scoreType);
	}

	public void setTheme(Theme theme) {
		_theme = theme;
	}

	public int submitScore(double score, Integer mode, int recordsSize) {

		Score s;
		// Builds the Score the same way onGamePlayEnded does, but sends it through submitScore
		// instead of saving it.
		if (mode == null) {
			s = new Score(score);
		} else {
			s = new Score(score, mode);
		}
		s.setUserName(_localUserName);

		return submitScore(s, recordsSize);
	}

	public int submitScore(Score score, int recordsSize) {
		// A fixed 20 is passed as the middle argument, with the caller's recordsSize last.
		return _scoresController.submitScore(score, 20, recordsSize);
	}

	public void unhideAchievement(int id) {
		_achievementsController.unhideAchievement(id);
	}

	public void unlockAchievement(int id) {
		_achievementsController.unlockAchievement(id);

	}

	public void updateAchievement(int id, String description) {
		_achievementsController.updateAchievement(id, description);
	}

	public void updateAchievementSeq(int id, int seq) {
		_achievementsController.updateAchievementSeq(id, seq);
	}

	public void updateAchievementTitle(int id, String title) {
		_achievementsController.updateAchievementTitle(id, title);
	}

	public void updateScoreUser(int id, String userName) {
		_scoresController.updateScoreUser(id, userName);
	}
}
