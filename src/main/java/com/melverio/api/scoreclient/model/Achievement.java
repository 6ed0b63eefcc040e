/*
 * Holds one achievement's display data: title, description, icon paths for the achieved,
 * unachieved and locked states, a status code, a sequence number and a hidden flag. Constructors
 * that omit some fields fill them with defaults. The list screen reads status and hidden together
 * to choose which text and icon each row shows.
 */
package com.melverio.api.scoreclient.model;

public class Achievement {

	/**
	 * Status codes returned by getStatus. The list screen treats only STATUS_ACHIEVED specially,
	 * so any other value is shown as unachieved, or as locked when the achievement is hidden.
	 */
	public static final int STATUS_ACHIEVED = 1;

	public static final int STATUS_UNACHIEVED = 0;

	private Integer _id;

	private String _title;

	private String _description;

	private String _achievedIconPath;

	private String _unachievedIconPath;

	private String _lockedIconPath;

	private int _status;

	private int _seq;

	private boolean _hidden;

	public Achievement(Integer id, String title, String description, String achievedIconPath, String unachievedIconPath) {
		super();
		this._id = id;
		this._title = title;
		this._description = description;
		this._achievedIconPath = achievedIconPath;
		this._unachievedIconPath = unachievedIconPath;

		// A new achievement starts unachieved and visible, with no locked icon. If it is hidden
		// later, its row falls back to the default locked drawable.
		_lockedIconPath = null;
		_status = STATUS_UNACHIEVED;
		// Auto-unboxing copies id into the int sequence, so a null id throws NullPointerException
		// here.
		_seq = id;
		_hidden = false;
	}

	public Achievement(Integer id, String title, String description, String achievedIconPath,
			String unachievedIconPath, int status) {
		// The sequence defaults to the id, so it equals the id until setSeq changes it. A null id
		// throws while it is being unboxed.
		this(id, title, description, achievedIconPath, unachievedIconPath, null, status, id, false);
	}

	/**
	 * The full constructor. The six- and seven-argument constructors delegate to it; the
	 * five-argument one assigns the fields itself.
	 */
	public Achievement(Integer id, String title, String description, String achievedIconPath,
			String unachievedIconPath, String lockedIconPath, int status, int seq, boolean hidden) {
		super();
		this._id = id;
		this._title = title;
		this._description = description;
		this._achievedIconPath = achievedIconPath;
		this._unachievedIconPath = unachievedIconPath;
		this._lockedIconPath = lockedIconPath;

		this._status = status;

		this._seq = seq;
		this._hidden = hidden;
	}

	public Achievement(Integer id, String title, String description, String achievedIconPath,
			String unachievedIconPath, int status, int seq) {
		this(id, title, description, achievedIconPath, unachievedIconPath, null, status, seq, false);
	}

	public String getAchievedIconPath() {
		return _achievedIconPath;
	}

	public String getDescription() {
		return _description;
	}

	public boolean getHidden() {
		return _hidden;
	}

	public Integer getId() {
		return _id;
	}

	public String getLockedIconPath() {
		return _lockedIconPath;
	}

	public int getSeq() {
		return _seq;
	}

	public int getStatus() {
		return _status;
	}

	public String getTitle() {
		return _title;
	}

	public String getUnachievedIconPath() {
		return _unachievedIconPath;
	}

	public void setDescription(String description) {
		this._description = description;
	}

	public void setHidden(boolean hidden) {
		this._hidden = hidden;
	}

	public void setSeq(int seq) {
		this._seq = seq;
	}

	public void setStatus(int status) {
		this._status = status;
	}

	public void setTitle(String title) {
		this._title = title;
	}

}
