/*
 * Holds one score with its mode, user name and rank, plus int codes for score type and sort order.
 * The value is always stored as a double, so integer scores also travel as doubles.
 */
package com.melverio.api.scoreclient.model;

/**
 * A class represents score
 * 
 */
public class Score {

	public static final int TYPE_INTEGER = 0;
	public static final int TYPE_FLOAT = 1;

	public static final int ORDER_ASC = 0;
	public static final int ORDER_DESC = 1;

	public static final int DEFAULT_MODE = 0;

	private double _score;

	private String _userName;

	private int _mode;

	private int _rank;

	/**
	 * The mode becomes DEFAULT_MODE (0). The user name stays null and the rank stays 0 until they
	 * are set.
	 */
	public Score(double score) {
		this._score = score;
		this._mode = DEFAULT_MODE;
	}

	/**
	 * The user name stays null here; StandardScoreClientManager sets it right after building a
	 * Score this way.
	 */
	public Score(double score, int mode) {
		this._score = score;
		this._mode = mode;
	}

	public Score(double score, int mode, String userName) {
		this._score = score;
		this._mode = mode;
		this._userName = userName;
	}

	public int getMode() {
		return _mode;
	}

	public int getRank() {
		return _rank;
	}

	public double getScore() {
		return _score;
	}

	public String getUserName() {
		return _userName;
	}

	public void setMode(int mode) {
		this._mode = mode;
	}

	public void setRank(int rank) {
		this._rank = rank;
	}

	public void setScore(double score) {
		this._score = score;
	}

	public void setUserName(String userName) {
		this._userName = userName;
	}

}
