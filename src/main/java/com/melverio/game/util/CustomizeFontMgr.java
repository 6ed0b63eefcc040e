package com.melverio.game.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;

/**
 * One typeface from the assets, read once per file for the life of the process.
 */
public class CustomizeFontMgr {

    /**
     * Static and shared by every instance, and the map has no locking.
     */
    private static HashMap<String, Typeface> _cache = new HashMap<String, Typeface>();

    private Typeface _typeface;

    public void init(Context context, String assetFontFile) {
        _typeface = _cache.get(assetFontFile);
        // If createFromAsset throws, put is skipped and nothing is cached.
        if (_typeface == null) {
            _typeface = Typeface.createFromAsset(context.getAssets(), assetFontFile);
            _cache.put(assetFontFile, _typeface);
        }
    }

    /**
     * Before init the typeface is null.
     */
    public void setFont(TextView view) {
        view.setTypeface(_typeface);
    }
}
