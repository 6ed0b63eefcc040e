package com.melverio.game.opengl.scale;

/**
 * KeepRatio scales both axes by the smaller screen ratio; FitScreen stretches each axis to the
 * screen (see BmpScaler).
 */
public enum ScaleType {
    /**
     * Only KeepRatio keeps sprites undistorted when the screen's ratio differs from 480x320.
     */
    KeepRatio, FitScreen
}
