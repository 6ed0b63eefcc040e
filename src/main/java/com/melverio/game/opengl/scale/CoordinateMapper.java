/*
 * Maps lengths from a designed layout size to the current screen, using per-axis width and height
 * ratios. Until setDesigned runs, updateScale does nothing and both mapping methods return 0.
 */
package com.melverio.game.opengl.scale;

import com.melverio.game.layout.Screen;

public class CoordinateMapper {

    public static CoordinateMapper INSTANCE = new CoordinateMapper();

    private float _designedWidth;
    private float _designedHeight;
    private float _scaleMin;
    private float _scaleX;
    private float _scaleY;

    private boolean _inited;

    private CoordinateMapper() {
    }

    public float genGameLength(float origin) {
        // Uses the smaller ratio. Example: a 480x800 design on a 720x1280 screen gives min(1.5,
        // 1.6) = 1.5.
        return origin * _scaleMin;
    }

    public float genGameLengthX(float origin) {
        // Uses the horizontal ratio alone, so the result can differ from the uniform length.
        return origin * _scaleX;
    }

    public void setDesigned(float originalWidth, float originalHeight) {
        _designedWidth = originalWidth;
        _designedHeight = originalHeight;
        _inited = true;
        updateScale();
    }

    public void updateScale() {
        if (!_inited) {
            return;
        }
        _scaleX = Screen.CURRENT_SCREEN.getWidth() / _designedWidth;
        _scaleY = Screen.CURRENT_SCREEN.getHeight() / _designedHeight;
        _scaleMin = Math.min(_scaleX, _scaleY);
    }
}
