/*
 * Backs the scores and achievements tables with one SQLite database; each call maps its URI to a
 * table through the static matcher and passes selection, arguments and sort order straight to
 * SQLite. The matcher is built only by initUriMatcher, so that must run after
 * ScoreClient.AUTHORITY is set and before any call reaches table. Queries may cap their rows with
 * the limit query parameter.
 */
package com.melverio.api.scoreclient;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.melverio.api.scoreclient.provider.ScoreClient;
import com.melverio.api.scoreclient.provider.ScoreClient.Achievements;
import com.melverio.api.scoreclient.provider.ScoreClient.Scores;

/**
 * Local store of scores and achievements in SQLite; rows are picked by selection and arguments.
 * An achievement inserted with an id that is already stored is ignored, so a registered
 * achievement keeps its state.
 */
public class ScoreClientProvider extends ContentProvider {

	private static final String DATABASE_NAME = "scoreclient.db";

	private static final int DATABASE_VERSION = 1;

	private static final int SCORES = 1;

	private static final int ACHIEVEMENTS = 2;

	/**
	 * Shared by all instances; it is null until initUriMatcher runs, and table would then fail
	 * with a NullPointerException.
	 */
	private static UriMatcher _uriMatcher;

	private DatabaseHelper _dbHelper;

	/**
	 * Builds the matcher from ScoreClient.AUTHORITY, which must be set first.
	 */
	public static void initUriMatcher() {
		_uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		_uriMatcher.addURI(ScoreClient.AUTHORITY, Scores.TABLE, SCORES);
		_uriMatcher.addURI(ScoreClient.AUTHORITY, Achievements.TABLE, ACHIEVEMENTS);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Scores get autoincremented ids, while achievement ids are a plain primary key so
			// callers can choose them.
			db.execSQL("CREATE TABLE " + Scores.TABLE + " (" + Scores._ID
					+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + Scores.SCORE + " REAL, " + Scores.MODE
					+ " INTEGER, " + Scores.USER_NAME + " TEXT)");
			db.execSQL("CREATE TABLE " + Achievements.TABLE + " (" + Achievements._ID
					+ " INTEGER PRIMARY KEY, " + Achievements.TITLE + " TEXT, "
					+ Achievements.DESCRIPTION + " TEXT, " + Achievements.ACHIEVED_ICON + " TEXT, "
					+ Achievements.UNACHIEVED_ICON + " TEXT, " + Achievements.LOCKED_ICON + " TEXT, "
					+ Achievements.STATUS + " INTEGER, " + Achievements.SEQ + " INTEGER, "
					+ Achievements.HIDDEN + " INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		// The database itself is opened on the first read or write, not here.
		_dbHelper = new DatabaseHelper(getContext());
		return true;
	}

	private static String table(Uri uri) {
		switch (_uriMatcher.match(uri)) {
		case SCORES:
			return Scores.TABLE;
		case ACHIEVEMENTS:
			return Achievements.TABLE;
		default:
			// A URI with a row id appended, or any other path, matches neither table and is
			// rejected.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteDatabase db = _dbHelper.getReadableDatabase();
		// A missing limit parameter gives null, which returns every row; ...?limit=50 caps the
		// result at 50 rows.
		return db.query(table(uri), projection, selection, selectionArgs, null, null,
				sortOrder, uri.getQueryParameter(Scores.LIMIT));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = _dbHelper.getWritableDatabase();
		// CONFLICT_IGNORE makes a duplicate id give -1 instead of replacing the row, so the caller
		// then gets null instead of a URI.
		long id = db.insertWithOnConflict(table(uri), null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = _dbHelper.getWritableDatabase();
		// A null selection deletes every row of the table.
		return db.delete(table(uri), selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		SQLiteDatabase db = _dbHelper.getWritableDatabase();
		return db.update(table(uri), values, selection, selectionArgs);
	}
}
