/*
 * Persists the recommendation record, per-package notification ids and a uid. Each is one line of
 * Base64-encoded JSON in a file placed under external storage when it is mounted, otherwise in the
 * app files dir. retrive loads and parses the record and replaces unusable content with a default.
 * retriveEntry walks the entries from a start index to pick one that can be shown and attaches its
 * icon. Public methods lock on the class, and because Java monitors are reentrant, the nested
 * calls from retriveEntry and save into retrive and the private save do not block themselves.
 */
package com.melverio.api.promptclient.prompt;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.melverio.api.promptclient.util.Base64;
import com.melverio.api.promptclient.util.IOUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONObject;

public class RecommendSaver {

    /**
     * Relative paths, resolved against either the external storage root or the files dir,
     * depending on the media state at the time of each call.
     */
    private static final String NOTIFY_FILE = "melverio/rndata";
    private static final String RECOMMEND_FILE = "melverio/rdatas";
    private static final String UID_FILE = "melverio/rudata";

    /**
     * Maps an icon name, as given by getIconURL, to its decoded bitmap; cacheIcon writes it under
     * the class lock.
     */
    private static HashMap<String, Bitmap> _iconsCache = new HashMap<String, Bitmap>();

    public static void cacheIcon(String iconName, Bitmap icon) {
        synchronized (RecommendSaver.class) {
            _iconsCache.put(iconName, icon);
        }
    }

    /**
     * Looks first in the memory cache, then in the external "melverio/" dir, then in the app cache
     * dir. On a miss it asks PromptService to fetch the icon and returns null, so a later call can
     * succeed.
     */
    private static Bitmap getBitmap(Context context, String name) {
        Bitmap ret = _iconsCache.get(name);
        try {
            if (ret == null) {
                File file = new File(Environment.getExternalStorageDirectory(),
                        "melverio/" + name);

                ret = FetchPrompt.getBitmapFromLocalFile(file);
                if (ret == null) {
                    file = new File(context.getCacheDir(), name);
                    ret = FetchPrompt.getBitmapFromLocalFile(file);
                }
                if (ret != null) {
                    cacheIcon(name, ret);
                } else {
                    ret = null;
                    PromptService.fetchIcon(name);
                }

            }
        } catch (Exception e) {
            ret = null;
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Encodes as UTF-8 and falls back to the platform charset only if UTF-8 is reported
     * unsupported.
     */
    private static byte[] getBytes(String str) {
        try {
            return str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return str.getBytes();
        }
    }

    /**
     * Returns null when the file is missing or unreadable, and "" when it holds no "uid" key.
     */
    public static String getUid(Context context) {
        synchronized (RecommendSaver.class) {
            JSONObject obj = retriveJSONObject(context, UID_FILE);
            return obj == null ? null : obj.optString("uid");
        }
    }

    /**
     * An unreadable file, a parse error or a stored code 0 with no games (which parse returns as
     * null) is replaced on disk by a fresh default record.
     */
    public static RecommendData retrive(Context context) {
        synchronized (RecommendSaver.class) {
            JSONObject obj = retriveJSONObject(context, RECOMMEND_FILE);
            RecommendData data;
            if (obj != null) {
                try {
                    data = RecommendData.parse(obj);
                    if (data == null) {
                        data = new RecommendData();
                        save(context, data);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                    data = new RecommendData();
                    save(context, data);
                }

            } else {

                data = new RecommendData();
                save(context, data);
            }
            return data;
        }
    }

    /**
     * Tries indices starting at idx and wrapping around. For example, with 3 entries and idx 2 it
     * tries 2, 0, 1. Skips invalid entries, entries whose package is installed and, when
     * checkNotify is set, entries not needing a notification. The first entry that passes stops
     * the search. If its icon is not yet available the result is null, even when a later entry
     * could have been shown.
     */
    public static RecommendEntry retriveEntry(Context context, int idx,
            boolean checkNotify) {
        synchronized (RecommendSaver.class) {
            RecommendEntry entry = null;
            RecommendData entries = retrive(context);
            if (entries.getEntryCount() != 0) {
                int len = entries.getEntryCount();

                for (int i = 0; i < len; i++) {
                    int index = (i + idx) % len;
                    RecommendEntry temp = entries.getEntry(index);

                    if (!temp.isValid()) {
                        continue;
                    }
                    if (Utils.isTargetInstalled(context, temp.getPackage())) {
                        continue;
                    }

                    if (checkNotify && !temp.isNeedNotify()) {
                        continue;
                    }

                    // A miss here queues a fetch in getBitmap, so a later call for the same entry
                    // can succeed.
                    temp.icon = getBitmap(context, temp.getIconURL());

                    if (temp.icon != null) {
                        entry = temp;
                    }

                    break;
                }
            }
            return entry;
        }
    }

    /**
     * Picks the location by the current media state, the same rule save uses. Reads only the first
     * line, Base64-decodes it and parses it as JSON. A missing file or any error yields null.
     */
    private static JSONObject retriveJSONObject(Context context, String name) {
        synchronized (RecommendSaver.class) {
            JSONObject result = null;
            File file;
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                file = new File(context.getFilesDir(), name);
            } else {
                file = new File(Environment.getExternalStorageDirectory(), name);
            }

            if (file.exists()) {
                BufferedReader br = null;
                try {
                    br = new BufferedReader(new FileReader(file));
                    // new String without a charset decodes with the platform default, while
                    // getBytes encodes the content as UTF-8.
                    String jsonStr = new String(Base64.decode(br.readLine()));
                    result = new JSONObject(jsonStr);
                } catch (Throwable e1) {
                    e1.printStackTrace();
                } finally {
                    IOUtil.closeQuiet(br);
                }
            }
            return result;
        }
    }

    public static int retriveNotifyId(Context context, String pack) {
        synchronized (RecommendSaver.class) {
            JSONObject obj = retriveJSONObject(context, NOTIFY_FILE);
            // Returns 0 when the file is missing or the package has no stored id.
            return obj == null ? 0 : obj.optInt(pack);
        }
    }

    public static void save(Context context, RecommendData data) {
        synchronized (RecommendSaver.class) {
            save(context, RecommendData.wrap(data), RECOMMEND_FILE);
        }

    }

    /**
     * Writes the entry's whole record object. With checkId set it writes only if the stored
     * record's id is at most the object's id, which defaults to 0 when absent. For example, stored
     * 5 against 4 skips the write.
     */
    public static void save(Context context, RecommendEntry entry,
            boolean checkId) {
        synchronized (RecommendSaver.class) {

            JSONObject obj = entry.getInnerObj();
            boolean save;
            if (checkId) {
                RecommendData entries = retrive(context);
                save = entries.getId() <= obj.optInt("id");
            } else {
                save = true;
            }
            if (save) {
                save(context, obj, RECOMMEND_FILE);
            }
        }

    }

    /**
     * On mounted external storage the content is written to a temp file and renamed over the
     * target. If the rename fails the temp file is deleted and the old file stays. Otherwise the
     * target is written directly. Errors are printed and swallowed.
     */
    private static void save(Context context, JSONObject obj, String name) {
        synchronized (RecommendSaver.class) {
            BufferedWriter bw = null;
            try {
                String content = Base64.encode(getBytes(obj.toString()));
                File file;
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {

                    file = new File(Environment.getExternalStorageDirectory(),
                            name);
                    if (!file.exists()) {
                        // Creates the "melverio" directory before the temp file is made inside it.
                        file.getParentFile().mkdirs();
                    }
                    // temp file beside the target so the rename stays on one file system
                    File temp = File.createTempFile(file.getName(), null,
                            file.getParentFile());

                    bw = new BufferedWriter(new FileWriter(temp));
                    bw.write(content);
                    bw.newLine();
                    bw.close();

                    if (!temp.renameTo(file)) {
                        temp.delete();
                    }

                } else {
                    file = new File(context.getFilesDir(), name);
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                    }
                    bw = new BufferedWriter(new FileWriter(file));
                    bw.write(content);
                    bw.newLine();
                }

            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                IOUtil.closeQuiet(bw);
            }
        }
    }

    /**
     * Only raises a package's stored id. For example, stored 7 with id 7 writes nothing, while id
     * 8 is saved. A missing or unreadable file starts from an empty object.
     */
    public static void saveNotifyId(Context context, String pack, int id) {
        synchronized (RecommendSaver.class) {
            JSONObject obj = retriveJSONObject(context, NOTIFY_FILE);
            int old = 0;
            if (obj == null) {
                obj = new JSONObject();
            } else {
                old = obj.optInt(pack);
            }

            if (id > old) {
                try {
                    obj.put(pack, id);
                    save(context, obj, NOTIFY_FILE);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Replaces the whole uid file with a new one-key object.
     */
    public static void saveUid(Context context, String id) {
        synchronized (RecommendSaver.class) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("uid", id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            save(context, obj, UID_FILE);
        }
    }
}
