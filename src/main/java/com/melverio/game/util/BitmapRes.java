/*
 * Decodes bitmaps from resources and caches them by resource id in a static map, so each id is
 * normally decoded once per process. Callers pass in their own bitmap and id arrays, which are
 * filled on demand. The map never evicts, so cached bitmaps stay referenced for as long as the
 * class is loaded.
 */
package com.melverio.game.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public class BitmapRes {

    private static final long serialVersionUID = 4513027971689141449L;

    private static HashMap<Integer, Bitmap> _cache = new HashMap<Integer, Bitmap>();

    public static Bitmap getBitmap(Resources resources, Bitmap[] bitmaps, int[] res, int index, boolean repeat) {
        // Example with 3 bitmaps: with repeat, index 5 wraps to 2; without repeat, 5 clamps to the
        // last index, 2, and 1 stays 1.
        if (repeat) {
            index = index % bitmaps.length;
        } else {
            if (index >= bitmaps.length) {
                index = bitmaps.length - 1;
            }
        }
        Bitmap bitmap = bitmaps[index];

        if (bitmap == null) {
            // res must be at least as long as bitmaps. Storing the result in the caller's slot
            // lets later calls skip the cache.
            bitmap = load(resources, res[index]);
            bitmaps[index] = bitmap;
        }
        return bitmap;
    }

    public static Bitmap getBitmapAll(Resources resources, Bitmap bitmap, int res) {
        // The bitmap argument is not used; the result comes from the cache or a fresh decode.
        return load(resources, res);
    }

    public static Bitmap[] getBitmapAll(Resources resources, Bitmap[] bitmaps, int[] res) {
        for (int i = 0; i < res.length; i++) {
            bitmaps[i] = load(resources, res[i]);
        }
        return bitmaps;
    }

    public static Bitmap load(Resources resources, int id) {
        Bitmap result = _cache.get(id);
        if (result == null) {
            result = BitmapFactory.decodeResource(resources, id);
            // A null decode result is stored as well. Because get then returns null, that id is
            // decoded again on every call.
            _cache.put(id, result);
        }
        return result;
    }

}
