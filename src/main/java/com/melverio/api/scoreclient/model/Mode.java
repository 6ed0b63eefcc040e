/*
 * A mutable pair of a numeric mode id and its title.
 */
package com.melverio.api.scoreclient.model;

public class Mode {
	private int _id;

	private String _title;

	public Mode(int id, String title) {
		super();
		this._id = id;
		this._title = title;
	}

	public int getId() {
		return _id;
	}

	public String getTitle() {
		return _title;
	}

	public void setId(int id) {
		this._id = id;
	}

	public void setTitle(String title) {
		this._title = title;
	}

}
