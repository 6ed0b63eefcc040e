package com.melverio.api.scoreclient.ui;

import android.content.Context;

/**
 * Holds the one score client manager of the process; init is called once from the Application.
 */
public class ScoreClientManagerSingleton {

	private static ScoreClientManager _instance;

	public static ScoreClientManager init(Context context) {
		// Each call replaces the instance; get() returns null before the first call.
		_instance = new StandardScoreClientManager(context);
		return _instance;
	}

	public static ScoreClientManager get() {
		return _instance;
	}
}
