/*
 * Reads and writes achievement rows through the content resolver, so all achievement state lives
 * in the provider's table; the achievement name is only stored here and handed back. Registration
 * comes in three forms: under the caller's id, by title with an id the provider picks, or by title
 * with seq then set equal to that new id. Every later change goes through update, which rewrites
 * one column of the row with the matching id.
 */
package com.melverio.api.scoreclient.controller;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.melverio.api.scoreclient.model.Achievement;
import com.melverio.api.scoreclient.provider.ScoreClient.Achievements;

import java.util.ArrayList;
import java.util.List;

/**
 * Achievements kept by the score client provider. An achievement is registered once; its status
 * is only changed by unlockAchievement, so it stays unlocked across restarts.
 */
public class AchievementsController {

	/**
	 * Selection matching one row by id; the id is always passed as its string form.
	 */
	private static final String BY_ID = Achievements._ID + "=?";

	private final ContentResolver _resolver;

	private String _achievementName;

	public AchievementsController(Context context) {
		_resolver = context.getContentResolver();
	}

	/**
	 * Registers the achievement under the given id, unachieved and listed at seq; an id already
	 * registered is left as it is. Returns the id.
	 */
	public int addAchievement(int id, String title, String description, String achievedIconPath,
			String unachievedIconPath, int seq) {
		ContentValues values = values(title, description, achievedIconPath, unachievedIconPath,
				null, Achievement.STATUS_UNACHIEVED, seq, false);
		// The id is put in explicitly, so the provider's ignore-on-conflict insert leaves an
		// existing row, status included, untouched.
		values.put(Achievements._ID, id);
		_resolver.insert(Achievements.getContentUri(), values);
		return id;
	}

	/**
	 * Registers an achievement with a new id unless one with the same title exists; returns the id.
	 */
	public int addAchievement(int seq, String title, String description, String achievedIconPath,
			String unachievedIconPath, String lockedIconPath, int aStatus, boolean hidden) {
		// A title already stored wins: its id is returned and the other arguments are dropped.
		Integer id = findByTitle(title);
		if (id != null)
			return id;
		Uri uri = _resolver.insert(Achievements.getContentUri(), values(title, description,
				achievedIconPath, unachievedIconPath, lockedIconPath, aStatus, seq, hidden));
		// The provider appends the new row id to the URI, so its last segment parses to that id.
		return Integer.parseInt(uri.getLastPathSegment());
	}

	/**
	 * Registers an unachieved achievement listed by its new id, as the model's seq defaults to the
	 * id; an achievement with the same title is kept. Returns the id.
	 */
	public int addAchievement(String title, String description, String achievedIconPath,
			String unachievedIconPath) {
		Integer id = findByTitle(title);
		if (id != null)
			return id;
		// Seq starts at 0 and is then set to the new id, so achievements added this way list in
		// order of creation; a row given id 7 gets seq 7.
		id = addAchievement(0, title, description, achievedIconPath, unachievedIconPath, null,
				Achievement.STATUS_UNACHIEVED, false);
		updateAchievementSeq(id, id);
		return id;
	}

	private Integer findByTitle(String title) {
		Cursor c = _resolver.query(Achievements.getContentUri(), new String[] { Achievements._ID },
				Achievements.TITLE + "=?", new String[] { title }, null);
		try {
			// Gives the first matching id, or null when no row has the title.
			return c.moveToFirst() ? c.getInt(0) : null;
		} finally {
			c.close();
		}
	}

	private static ContentValues values(String title, String description, String achievedIconPath,
			String unachievedIconPath, String lockedIconPath, int status, int seq, boolean hidden) {
		ContentValues values = new ContentValues();
		values.put(Achievements.TITLE, title);
		values.put(Achievements.DESCRIPTION, description);
		values.put(Achievements.ACHIEVED_ICON, achievedIconPath);
		values.put(Achievements.UNACHIEVED_ICON, unachievedIconPath);
		values.put(Achievements.LOCKED_ICON, lockedIconPath);
		values.put(Achievements.STATUS, status);
		values.put(Achievements.SEQ, seq);
		values.put(Achievements.HIDDEN, hidden ? 1 : 0);
		return values;
	}

	private void update(int id, String column, Object value) {
		ContentValues values = new ContentValues();
		// Integer values are stored as integers and every other value as a String.
		if (value instanceof Integer) {
			values.put(column, (Integer) value);
		} else {
			values.put(column, (String) value);
		}
		_resolver.update(Achievements.getContentUri(), values, BY_ID,
				new String[] { String.valueOf(id) });
	}

	public boolean isAchievementUnlocked(int id) {
		Cursor c = _resolver.query(Achievements.getContentUri(),
				new String[] { Achievements.STATUS }, BY_ID, new String[] { String.valueOf(id) },
				null);
		try {
			// False for an unknown id as well as for an achievement not yet achieved.
			return c.moveToFirst() && c.getInt(0) == Achievement.STATUS_ACHIEVED;
		} finally {
			c.close();
		}
	}

	public void setAchievementName(String name) {
		_achievementName = name;
	}

	public String getAchievementName() {
		return _achievementName;
	}

	public void unhideAchievement(int id) {
		// 0 is the stored form of false, matching how values writes hidden.
		update(id, Achievements.HIDDEN, 0);
	}

	public void unlockAchievement(int id) {
		update(id, Achievements.STATUS, Achievement.STATUS_ACHIEVED);
	}

	public void updateAchievement(int id, String description) {
		update(id, Achievements.DESCRIPTION, description);
	}

	public void updateAchievementSeq(int id, int seq) {
		update(id, Achievements.SEQ, seq);
	}

	public void updateAchievementTitle(int id, String title) {
		update(id, Achievements.TITLE, title);
	}

	/**
	 * All achievements in display order (seq, then id).
	 */
	public List<Achievement> getAchievements() {
		List<Achievement> list = new ArrayList<Achievement>();
		// Ties on seq fall back to id, so the order is the same on every query.
		Cursor c = _resolver.query(Achievements.getContentUri(), new String[] { Achievements._ID,
				Achievements.TITLE, Achievements.DESCRIPTION, Achievements.ACHIEVED_ICON,
				Achievements.UNACHIEVED_ICON, Achievements.LOCKED_ICON, Achievements.STATUS,
				Achievements.SEQ, Achievements.HIDDEN }, null, null,
				Achievements.SEQ + ", " + Achievements._ID);
		try {
			while (c.moveToNext()) {
				// Columns are read by position, so this order must match the projection above;
				// hidden is stored as 0 or 1.
				list.add(new Achievement(c.getInt(0), c.getString(1), c.getString(2),
						c.getString(3), c.getString(4), c.getString(5), c.getInt(6), c.getInt(7),
						c.getInt(8) != 0));
			}
		} finally {
			c.close();
		}
		return list;
	}

	public int getAchievedCount() {
		Cursor c = _resolver.query(Achievements.getContentUri(), new String[] { Achievements._ID },
				Achievements.STATUS + "=?",
				new String[] { String.valueOf(Achievement.STATUS_ACHIEVED) }, null);
		try {
			// The row count is the number of achieved achievements; no rows are read.
			return c.getCount();
		} finally {
			c.close();
		}
	}
}
