/*
 * Holds two color ints: the header background and an edge color. AchievementListActivity uses the
 * edge color for the header strip and for icon backgrounds.
 */
package com.melverio.api.scoreclient.ui;

public class Theme {

	private int _backgroundColor;

	private int _edgeColor;

	public Theme(int backgroundColor, int edgeColor) {
		this._backgroundColor = backgroundColor;
		this._edgeColor = edgeColor;
	}

	public int getBackgroundColor() {
		return _backgroundColor;
	}

	public int getEdgeColor() {
		return _edgeColor;
	}
}
