package com.melverio.api.scoreclient.controller;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.melverio.api.scoreclient.R;
import com.melverio.api.scoreclient.model.Mode;
import com.melverio.api.scoreclient.model.Score;
import com.melverio.api.scoreclient.provider.ScoreClient.Scores;
import com.melverio.api.scoreclient.util.ChecksumHelper;
import com.melverio.api.scoreclient.util.HttpAccess;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Local scores kept by the score client provider, and the global boards of the leaderboard server
 * (address: string resource scoreclient_server_url).
 * <p>
 * Server protocol: POST submit (uid, name, mode, score, time, checksum = ChecksumHelper.checksum(
 * name, score, time), count) answers {"best": bool, "board": page}, the page of the daily board
 * that holds the player; GET scores?mode&type&offset&count&showme&uid answers a page
 * {"offset", "total", "scores": [{"rank", "name", "mode", "score"}], "me": entry or absent}. Type 0 is the
 * daily board, 1 the history board; uid is this install's player id.
 */
public class ScoresController {

	/** The score was submitted and is the player's best on the daily board. */
	public static final int RESULT_SUBMIT_OK = 0;

	public static final int RESULT_SUBMIT_FAILED = 1;

	public static final int RESULT_QUERY_OK = 2;

	public static final int RESULT_QUERY_FAILED = 3;

	/** The score was submitted; the player's better score of the day stands. */
	public static final int RESULT_SUBMIT_NOT_BEST = 4;

	private final ContentResolver _resolver;

	private final String _serverUrl;

	private final String _playerId;

	private final List<Mode> _modes = new ArrayList<Mode>();

	private int _localScoreListSize = 50;

	private int _scoreSortOrder = Score.ORDER_DESC;

	private int _scoreType = Score.TYPE_INTEGER;

	private List<Score> _globalScores = new ArrayList<Score>();

	private int _globalScoreOffset;

	private int _globalScoresCount;

	private Score _myGlobalScore;

	public ScoresController(Context context) {
		_resolver = context.getContentResolver();
		_serverUrl = context.getString(R.string.scoreclient_server_url);
		SharedPreferences settings = context.getSharedPreferences("scoreclient_config",
				Context.MODE_PRIVATE);
		// The player id is made once per install and kept in private preferences, so the boards
		// see the same uid across restarts.
		String playerId = settings.getString("player_id", null);
		if (playerId == null) {
			playerId = UUID.randomUUID().toString();
			// commit writes synchronously, before the id is used in any request.
			settings.edit().putString("player_id", playerId).commit();
		}
		_playerId = playerId;
	}

	// ************ Local scores *************** //

	public void setModes(String[] modes) {
		_modes.clear();
		for (int i = 0; i < modes.length; i++) {
			// A mode's number is its index in the array; for example, {"Easy", "Hard"} give modes
			// 0 and 1.
			_modes.add(new Mode(i, modes[i]));
		}
	}

	public List<Mode> getModes() {
		return _modes;
	}

	public void setLocalScoreListSize(int size) {
		_localScoreListSize = size;
	}

	public void setScoreSortOrder(int sortOrder) {
		_scoreSortOrder = sortOrder;
	}

	public void setScoreType(int scoreType) {
		_scoreType = scoreType;
	}

	public int getScoreType() {
		return _scoreType;
	}

	/**
	 * Stores the score under its mode and user name; returns its id.
	 */
	public int saveScore(Score score) {
		ContentValues values = new ContentValues();
		values.put(Scores.SCORE, score.getScore());
		values.put(Scores.MODE, score.getMode());
		values.put(Scores.USER_NAME, score.getUserName());
		Uri uri = _resolver.insert(Scores.getContentUri(), values);
		return Integer.parseInt(uri.getLastPathSegment());
	}

	public void updateScoreUser(int id, String name) {
		ContentValues values = new ContentValues();
		values.put(Scores.USER_NAME, name);
		_resolver.update(Scores.getContentUri(), values, Scores._ID + "=?",
				new String[] { String.valueOf(id) });
	}

	/**
	 * The mode's best scores in the sort order, earlier first on a tie, at most the local list
	 * size, ranked from 1.
	 */
	public List<Score> getScores(int mode) {
		// The LIMIT is the local list size; for example, 50 gives at most 50 rows.
		Uri uri = Scores.getContentUri().buildUpon()
				.appendQueryParameter(Scores.LIMIT, String.valueOf(_localScoreListSize)).build();
		// Ties fall back to _id, and ids only grow, so the older of two equal scores ranks higher.
		Cursor c = _resolver.query(uri, new String[] { Scores.SCORE, Scores.USER_NAME },
				Scores.MODE + "=?", new String[] { String.valueOf(mode) },
				Scores.SCORE + (_scoreSortOrder == Score.ORDER_ASC ? " ASC" : " DESC") + ", "
						+ Scores._ID);
		List<Score> scores = new ArrayList<Score>();
		try {
			while (c.moveToNext()) {
				Score score = new Score(c.getDouble(0), mode, c.getString(1));
				// Ranks count from 1 in list order, so equal scores still get different ranks.
				score.setRank(scores.size() + 1);
				scores.add(score);
			}
		} finally {
			c.close();
		}
		return scores;
	}

	/**
	 * The mode's best local score, or null when none is stored.
	 */
	public Double getBestScoreValue(int mode) {
		List<Score> scores = getScores(mode);
		// The first row is the best in the sort order: the highest score for DESC, the lowest for
		// ASC.
		return scores.isEmpty() ? null : scores.get(0).getScore();
	}

	// ************ Global boards *************** //

	/**
	 * Sends the score to the leaderboard and reads the daily board page that holds the player
	 * (count rows). recordsSize is not used by this protocol.
	 */
	public int submitScore(Score score, int count, int recordsSize) {
		// The same string is sent as the score and fed to the checksum, so the two cannot
		// disagree.
		String value = String.valueOf(score.getScore());
		// The time is held as a double, so values of 10^7 and up print in E notation; for example,
		// 12345678.0 becomes "1.2345678E7". The checksum gets the same double.
		double time = System.currentTimeMillis();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("uid", _playerId));
		params.add(new BasicNameValuePair("name", score.getUserName()));
		params.add(new BasicNameValuePair("mode", String.valueOf(score.getMode())));
		params.add(new BasicNameValuePair("score", value));
		params.add(new BasicNameValuePair("time", String.valueOf(time)));
		params.add(new BasicNameValuePair("checksum",
				ChecksumHelper.checksum(score.getUserName(), value, time)));
		params.add(new BasicNameValuePair("count", String.valueOf(count)));
		String answer = HttpAccess.post(_serverUrl + "submit", params);
		// A null answer is reported as a failed submit.
		if (answer == null)
			return RESULT_SUBMIT_FAILED;
		try {
			JSONObject json = new JSONObject(answer);
			// The board page is stored before best is read. If best is missing, FAILED is returned
			// but the new page stays.
			readPage(json.getJSONObject("board"));
			return json.getBoolean("best") ? RESULT_SUBMIT_OK : RESULT_SUBMIT_NOT_BEST;
		} catch (JSONException e) {
			e.printStackTrace();
			return RESULT_SUBMIT_FAILED;
		}
	}

	/**
	 * Reads a page of the daily (type 0) or history (type 1) board; with showMe the page holding
	 * the player's rank.
	 */
	public int queryScore(int mode, int offset, int count, boolean showMe, int type) {
		// mode, type, offset and count are numbers, and showMe prints as true or false, so only
		// the uid is encoded.
		String answer = HttpAccess.get(_serverUrl + "scores?mode=" + mode + "&type=" + type
				+ "&offset=" + offset + "&count=" + count + "&showme=" + showMe + "&uid="
				+ Uri.encode(_playerId));
		if (answer == null)
			return RESULT_QUERY_FAILED;
		try {
			readPage(new JSONObject(answer));
			return RESULT_QUERY_OK;
		} catch (JSONException e) {
			e.printStackTrace();
			return RESULT_QUERY_FAILED;
		}
	}

	private void readPage(JSONObject page) throws JSONException {
		// All rows are read before anything is stored, so a bad row leaves the old page in place.
		// A missing offset or total throws after the rows have already been replaced.
		JSONArray rows = page.getJSONArray("scores");
		List<Score> scores = new ArrayList<Score>();
		for (int i = 0; i < rows.length(); i++) {
			scores.add(readScore(rows.getJSONObject(i)));
		}
		_globalScores = scores;
		_globalScoreOffset = page.getInt("offset");
		_globalScoresCount = page.getInt("total");
		// Null when the page has no "me" entry.
		_myGlobalScore = page.has("me") ? readScore(page.getJSONObject("me")) : null;
	}

	private static Score readScore(JSONObject row) throws JSONException {
		Score score = new Score(row.getDouble("score"), row.getInt("mode"), row.getString("name"));
		score.setRank(row.getInt("rank"));
		return score;
	}

	public List<Score> getGlobalScores() {
		return _globalScores;
	}

	public int getGlobalScoreOffset() {
		return _globalScoreOffset;
	}

	public int getGlobalScoresCount() {
		return _globalScoresCount;
	}

	public Score getMyGlobalScore() {
		return _myGlobalScore;
	}
}
