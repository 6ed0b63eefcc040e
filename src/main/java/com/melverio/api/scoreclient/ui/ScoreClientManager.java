package com.melverio.api.scoreclient.ui;

/**
 * The score client as the game sees it: local user name, local and global scores, achievements.
 */
public interface ScoreClientManager {

	/**
	 * Returns the id the achievement is registered under.
	 */
	int addAchievement(int id, String title, String description, String achievedIconPath,
			String unachievedIconPath, int seq);

	String getLocalUserName();

	boolean isAchievementUnlocked(int id);

	boolean isLocalUserNameDefault();

	/**
	 * mode is boxed, so callers may pass null.
	 */
	int onGamePlayEnded(double score, Integer mode);

	void setLocalScoreListSize(int size);

	void setLocalUserName(String userName);

	void setModes(String[] modes);

	void setTheme(Theme theme);

	int submitScore(double score, Integer mode, int recordsSize);

	void unlockAchievement(int id);

	void updateAchievement(int id, String description);

	void updateScoreUser(int id, String userName);
}
