package com.melverio.api.scoreclient.provider;

import android.net.Uri;

/**
 * Contract of the score client provider. AUTHORITY is set at run time from the package name, so
 * the content URIs are built on each call.
 */
public class ScoreClient {

	public static String AUTHORITY;

	/** Local scores, one row per finished game. */
	public static class Scores {

		public static final String TABLE = "scores";

		public static final String _ID = "_id";

		public static final String SCORE = "score";

		public static final String MODE = "mode";

		public static final String USER_NAME = "user_name";

		/** Query parameter giving the most rows a query returns. */
		public static final String LIMIT = "limit";

		public static Uri getContentUri() {
			// Parsed on every call, so the URI follows AUTHORITY even when it is set after the
			// class loads.
			return Uri.parse("content://" + AUTHORITY + "/" + TABLE);
		}
	}

	/** Achievements, listed by SEQ; STATUS is Achievement.STATUS_ACHIEVED once unlocked. */
	public static class Achievements {

		public static final String TABLE = "achievements";

		public static final String _ID = "_id";

		public static final String TITLE = "title";

		public static final String DESCRIPTION = "description";

		public static final String ACHIEVED_ICON = "achieved_icon";

		public static final String UNACHIEVED_ICON = "unachieved_icon";

		public static final String LOCKED_ICON = "locked_icon";

		public static final String STATUS = "status";

		public static final String SEQ = "seq";

		public static final String HIDDEN = "hidden";

		public static Uri getContentUri() {
			return Uri.parse("content://" + AUTHORITY + "/" + TABLE);
		}
	}
}
