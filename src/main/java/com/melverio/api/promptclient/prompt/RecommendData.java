/*
 * Holds one recommendation record as a JSONObject whose "games" array describes the entries, plus
 * an array of RecommendEntry views over that same object. parse turns a stored or fetched object
 * into a record. Code 0 with games gives entries, code 0 with an empty array gives null, and any
 * other code gives a placeholder that keeps the earlier fetch time. The JSON object is the shared
 * state: entries read and write through it, and wrap hands it back for saving.
 */
package com.melverio.api.promptclient.prompt;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendData {

    private static final String CODE = "code";
    private static final String LAST_FETCH_TIME = "last_fetch_time";

    public static final String ID = "id";
    public static final String GAMES = "games";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String ICON = "icon";
    public static final String LINK = "link";
    public static final String PACKAGE = "package";
    public static final String SHOW_COUNT = "showCount";
    public static final String NOTIFICATION = "notification";
    public static final String NOTIFICATION_URL = "n_url";

    private RecommendEntry[] entries;
    public JSONObject jsonObject;

    public RecommendData() {
        // Subtracts 14400000 ms and adds 720000 ms, so the default last fetch time is 3 h 48 min
        // before now.
        this(System.currentTimeMillis() - 14400000L + 720000L);
    }

    /**
     * Builds a placeholder with id -1 and code -1 and no entries, so a later parse of it takes the
     * non-zero-code branch.
     */
    public RecommendData(long time) {
        jsonObject = new JSONObject();
        try {
            jsonObject.put(ID, -1);
            jsonObject.put(LAST_FETCH_TIME, time);
            jsonObject.put(CODE, -1);
        } catch (JSONException e) {

        }

    }

    public RecommendData(RecommendEntry[] entries, JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        this.entries = entries;
    }

    public static RecommendData parse(JSONObject obj) throws IOException,
            JSONException {
        // getInt throws JSONException when "code" is missing or not numeric, so such input fails
        // here rather than becoming a placeholder.
        if (obj.getInt(CODE) == 0) {
            int len = obj.getJSONArray(GAMES).length();
            if (len != 0) {
                RecommendEntry[] entries = new RecommendEntry[len];
                for (int i = 0; i < len; i++) {
                    // Each entry gets the whole object plus its position, so every entry reads and
                    // writes the same games array.
                    entries[i] = new RecommendEntry(i, obj);
                }
                // A missing or zero fetch time is stamped with now, which changes the caller's
                // object in place.
                if (obj.optLong(LAST_FETCH_TIME) == 0) {
                    obj.put(LAST_FETCH_TIME, System.currentTimeMillis());
                }
                return new RecommendData(entries, obj);
            }
            // Code 0 with an empty games array returns null, not a placeholder.
            return null;
        } else {
            long lastTime = obj.optLong(LAST_FETCH_TIME);
            // Only a positive stored time is carried over; zero or missing falls through to the
            // default 3 h 48 min back.
            if (lastTime > 0) {
                return new RecommendData(lastTime);
            }

        }

        return new RecommendData();

    }

    public static JSONObject wrap(RecommendData entry) {
        return entry.jsonObject;
    }

    /**
     * Call only when getEntryCount() is above zero; a placeholder has no array.
     */
    public RecommendEntry getEntry(int i) {
        return entries[i];
    }

    public int getEntryCount() {
        return entries == null ? 0 : entries.length;
    }

    public long getLastFetchTime() {
        return jsonObject.optLong(LAST_FETCH_TIME);
    }

    /**
     * Returns -1 when "id" is missing or not an int.
     */
    public int getId() {
        try {
            return jsonObject.getInt(ID);
        } catch (JSONException e) {
        }
        return -1;
    }

    public void setLastFetchTime(long time) {
        try {
            jsonObject.put(LAST_FETCH_TIME, time);
        } catch (JSONException e) {
        }
    }

}
