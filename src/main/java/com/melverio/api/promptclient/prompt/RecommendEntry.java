/*
 * Reads and writes one element of a record's shared "games" array, chosen by index, and fetches
 * each field from the JSONObject on every call. Missing fields, a short array or a negative index
 * read as "" or 0 instead of throwing. Setters change the shared object in place, so the change
 * persists only once that object is saved. isValid decides whether an entry may be offered at all.
 */
package com.melverio.api.promptclient.prompt;

import android.graphics.Bitmap;

import com.melverio.api.promptclient.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendEntry {

    /**
     * Upper bound for the stored show count checked in isValid; 50 passes and 51 fails.
     */
    private static final int SHOW_MAX_COUNT = 50;

    /**
     * A negative index turns every field read into the default and every write into a no-op.
     */
    public int index;

    private JSONObject jsonObject;

    /**
     * Stays null until RecommendSaver.retriveEntry loads the icon named by getIconURL.
     */
    public Bitmap icon;

    public RecommendEntry(int idx, JSONObject gameData) {
        this.index = idx;
        this.jsonObject = gameData;
    }

    /**
     * Any JSONException, such as no games array, an index past its end or an absent key, leaves
     * the result as "".
     */
    private String getField(String name) {
        String value = "";
        if (index >= 0) {
            try {
                value = jsonObject.getJSONArray(RecommendData.GAMES)
                        .getJSONObject(index).getString(name);
            } catch (JSONException e) {
            }
        }
        return value;
    }

    /**
     * Same lookup as getField, with 0 as the fallback value.
     */
    private int getFieldInt(String name) {
        int value = 0;
        if (index >= 0) {
            try {
                value = jsonObject.getJSONArray(RecommendData.GAMES)
                        .getJSONObject(index).getInt(name);
            } catch (JSONException e) {
            }
        }

        return value;
    }

    private boolean isFieldEmpty(String name) {
        return StringUtil.isEmpty(getField(name));
    }

    private void setFieldInt(String name, int value) {
        if (index >= 0) {
            try {
                jsonObject.getJSONArray(RecommendData.GAMES)
                        .getJSONObject(index).put(name, value);
            } catch (JSONException e) {

            }
        }
    }

    public String getDescription() {
        return getField(RecommendData.DESCRIPTION);
    }

    public String getIconURL() {
        return getField(RecommendData.ICON);
    }

    /**
     * Returns the whole record object, not only this entry's element, which is why saving an entry
     * writes every entry.
     */
    public JSONObject getInnerObj() {
        return jsonObject;
    }

    public String getLink() {
        return getField(RecommendData.LINK);
    }

    public int getNotifyId() {
        return getFieldInt(RecommendData.NOTIFICATION);
    }

    public String getNotifyUrl() {
        return getField(RecommendData.NOTIFICATION_URL);
    }

    public String getPackage() {
        return getField(RecommendData.PACKAGE);
    }

    public int getShowCount() {
        return getFieldInt(RecommendData.SHOW_COUNT);
    }

    public String getTitle() {
        return getField(RecommendData.TITLE);
    }

    /**
     * Any non-zero notification value counts. For example 3 means notify and 0 means do not.
     */
    public boolean isNeedNotify() {
        return getFieldInt(RecommendData.NOTIFICATION) != 0;
    }

    /**
     * Needs all five text fields non-empty and a show count of at most 50. An entry asking for a
     * notification also needs an n_url. For example notification 3 with an empty n_url is invalid.
     */
    public boolean isValid() {
        boolean result = !isFieldEmpty(RecommendData.TITLE)
                && !isFieldEmpty(RecommendData.DESCRIPTION)
                && !isFieldEmpty(RecommendData.LINK)
                && !isFieldEmpty(RecommendData.ICON)
                && !isFieldEmpty(RecommendData.PACKAGE)
                && getFieldInt(RecommendData.SHOW_COUNT) <= SHOW_MAX_COUNT
                && (!isNeedNotify() || !isFieldEmpty(RecommendData.NOTIFICATION_URL));

        return result;
    }

    /**
     * Sets notification to 0 so isNeedNotify turns false. The change is only in memory until the
     * record is saved.
     */
    public void resetNotify() {
        setFieldInt(RecommendData.NOTIFICATION, 0);
    }

    public void setShowCount(int count) {
        setFieldInt(RecommendData.SHOW_COUNT, count);
    }
}
