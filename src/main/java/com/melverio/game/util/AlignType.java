package com.melverio.game.util;

/**
 * Where a smaller frame sits inside the box of the largest one (BitmapSeriesDiff).
 */
public enum AlignType {
    /**
     * BitmapSeriesDiff tests only for CENTER; Left and Bottom both keep the frame at the box's
     * origin.
     */
    Left, CENTER, Bottom
}
