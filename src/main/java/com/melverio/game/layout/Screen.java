package com.melverio.game.layout;

/**
 * A display size in pixels. HVGA (480x320 landscape) is the size every layout and sprite is
 * designed for; CURRENT_SCREEN is the real display, set by isSupported.
 */
public class Screen {
    public static final Screen HVGA = new Screen(480, 320);

    public static Screen CURRENT_SCREEN = null;

    private final int _width;
    private final int _height;

    public Screen(int width, int height) {
        _width = width;
        _height = height;
    }

    /**
     * Records the display and tells whether the design fits on it; in portrait the design turns
     * to 320x480.
     */
    public static boolean isSupported(int width, int height, boolean landscape) {
        // Stored before the size test, so CURRENT_SCREEN holds the display even when it is too
        // small.
        CURRENT_SCREEN = new Screen(width, height);
        if (landscape) {
            // Equal sizes count as fitting: a display of exactly 480x320 is supported.
            return width >= HVGA._width && height >= HVGA._height;
        }
        return width >= HVGA._height && height >= HVGA._width;
    }

    public int getWidth() {
        return _width;
    }

    public int getHeight() {
        return _height;
    }
}
