/*
 * Converts lengths measured on a source bitmap into screen lengths, using the ratios of the
 * current screen size to the bitmap size. Until setBitmapOriginal runs, updateScale returns early
 * and every ratio stays 0, so scaleX and scaleY return 0. FitScreen stretches each axis on its own
 * unless CLIP_EXTRA_AREA is set; in that case, and for every other type, the smaller ratio keeps
 * the proportions.
 */
package com.melverio.game.opengl.scale;

import com.melverio.game.global.Constants;
import com.melverio.game.layout.Screen;

public class BmpScaler {

    public static BmpScaler INSTANCE = new BmpScaler();

    private float _originalWidth;
    private float _originalHeight;
    private float _scaleMin;
    private float _scaleX;
    private float _scaleY;

    private boolean _inited;

    private BmpScaler() {
    }

    public float scaleX(float origin, ScaleType scaleType) {
        // For any type other than FitScreen, or when clipping is on, the result uses the smaller
        // ratio on both axes.
        if (Constants.CLIP_EXTRA_AREA || scaleType != ScaleType.FitScreen) {
            return origin * _scaleMin;
        }

        return origin * _scaleX;
    }

    public float scaleY(float origin, ScaleType scaleType) {
        if (Constants.CLIP_EXTRA_AREA || scaleType != ScaleType.FitScreen) {
            return origin * _scaleMin;
        }

        return origin * _scaleY;
    }

    public void setBitmapOriginal(float originalWidth, float originalHeight, boolean landscape) {
        // When landscape is false the width and height are swapped before they are stored.
        if (landscape) {
            _originalWidth = originalWidth;
            _originalHeight = originalHeight;
        } else {
            _originalWidth = originalHeight;
            _originalHeight = originalWidth;
        }
        _inited = true;
        updateScale();
    }

    public void updateScale() {
        if (!_inited) {
            return;
        }
        // Reads the current screen, so this must run again after the screen size changes. Example:
        // a 1280x720 screen and an 800x480 bitmap give scaleX 1.6, scaleY 1.5 and scaleMin 1.5.
        _scaleX = Screen.CURRENT_SCREEN.getWidth() / _originalWidth;
        _scaleY = Screen.CURRENT_SCREEN.getHeight() / _originalHeight;
        _scaleMin = Math.min(_scaleX, _scaleY);
    }
}
