/*
 * Tracks a "more" version number and a new-content flag in the default shared preferences.
 * setMoreVersion raises the stored version and sets the flag only when a higher version arrives.
 * setMoreVisited clears the flag, and isMoreFlagNew reads it. Each method takes the class lock and
 * creates the preferences handle from the first context it gets.
 */
package com.melverio.api.promptclient.prompt;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class RecommendPrefs {

    /**
     * Created lazily and read only while the class lock is held.
     */
    private static SharedPreferences _recommendPrefs;

    private final static String MORE_VERSION = "m_version";
    private final static String MORE_FLAG_NEW = "m_flag_new";

    private static void ensureInit(Context context) {

        if (_recommendPrefs == null) {
            _recommendPrefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
        }

    }

    public static boolean isMoreFlagNew(Context context) {
        synchronized (RecommendPrefs.class) {
            ensureInit(context);
            return _recommendPrefs.getBoolean(MORE_FLAG_NEW, false);
        }
    }

    public static void setMoreVersion(Context context, int value) {
        synchronized (RecommendPrefs.class) {
            ensureInit(context);
            // A stored version of 1 is assumed when none exists, so values of 1 or less never
            // raise the flag. For example, stored 3 with value 4 writes 4 and sets the flag, while
            // value 3 changes nothing.
            int old = _recommendPrefs.getInt(MORE_VERSION, 1);
            if (value > old) {
                SharedPreferences.Editor editor = _recommendPrefs.edit();
                editor.putInt(MORE_VERSION, value);
                editor.putBoolean(MORE_FLAG_NEW, true);
                editor.commit();
            }
        }
    }

    public static void setMoreVisited(Context context) {
        synchronized (RecommendPrefs.class) {
            ensureInit(context);
            SharedPreferences.Editor editor = _recommendPrefs.edit();
            editor.putBoolean(MORE_FLAG_NEW, false);
            editor.commit();
        }
    }

}
