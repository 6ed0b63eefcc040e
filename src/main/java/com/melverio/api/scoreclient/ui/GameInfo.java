/*
 * Holds the game title and the asset file name of its icon. AchievementListActivity opens that
 * name from the app's assets.
 */
package com.melverio.api.scoreclient.ui;

public class GameInfo {

	String _gameTitle;

	String _gameIconFileName;

	public GameInfo(String gameTitle, String gameIcon) {
		this._gameTitle = gameTitle;
		this._gameIconFileName = gameIcon;
	}

	public String getGameIconFileName() {
		return _gameIconFileName;
	}

	public String getGameTitle() {
		return _gameTitle;
	}

}
