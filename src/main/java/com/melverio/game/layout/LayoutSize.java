package com.melverio.game.layout;

/**
 * A box in pixels of the current screen, from a Data box in design units. Sizes keep their ratio
 * (the smaller screen/design ratio); positions on the screen stretch with each axis, as the
 * screen's background does, so a box inside the design stays inside the screen.
 */
public class LayoutSize {

    /**
     * Codes for Data.left / Data.top: -1 centres the box in its frame on that axis, -2 puts it
     * against the frame's right / bottom edge, -3 against its left / top edge.
     */
    public static final int CENTER = -1;
    public static final int FAR_EDGE = -2;
    public static final int NEAR_EDGE = -3;

    public static class Data {
        public final Screen screen;
        public final int left;
        public final int top;
        public final int width;
        public final int height;
        /** 0 when the frame is the whole screen. */
        public final int frameWidth;
        public final int frameHeight;

        public Data(Screen screen, int left, int top, int width, int height) {
            this(screen, left, top, width, height, 0, 0);
        }

        /**
         * A box inside a frame (e.g. the 300x100 target table) of frameWidth x frameHeight design
         * units; the frame itself is laid out at the kept ratio, so everything in it scales alike.
         */
        public Data(Screen screen, int left, int top, int width, int height, int frameWidth, int frameHeight) {
            this.screen = screen;
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
        }
    }

    private int _left;
    private int _top;
    private int _width;
    private int _height;

    public LayoutSize(Data data) {
        Screen current = Screen.CURRENT_SCREEN;
        float scaleX = (float) current.getWidth() / data.screen.getWidth();
        float scaleY = (float) current.getHeight() / data.screen.getHeight();
        // Example: a 480x800 design on a 720x1280 screen gives scaleX 1.5 and scaleY 1.6, so scale
        // is 1.5.
        float scale = Math.min(scaleX, scaleY);
        int frameWidth = current.getWidth();
        int frameHeight = current.getHeight();
        // Inside a frame, both axes use the kept ratio, and placement uses the frame's size in
        // pixels instead of the screen's.
        if (data.frameWidth > 0) {
            scaleX = scale;
            scaleY = scale;
            // Example: a 300x100 frame at scale 1.5 is 450x150 pixels.
            frameWidth = (int) (data.frameWidth * scale);
            frameHeight = (int) (data.frameHeight * scale);
        }
        _width = (int) (data.width * scale);
        _height = (int) (data.height * scale);
        // Left and top are offsets within the frame; the frame's own position is not added.
        _left = place(data.left, scaleX, frameWidth, _width);
        _top = place(data.top, scaleY, frameHeight, _height);
    }

    private static int place(int value, float scale, int frame, int size) {
        switch (value) {
        case CENTER:
            // Integer halving rounds down; for example, frame 720 and size 451 give 134.
            return (frame - size) / 2;
        case FAR_EDGE:
            return frame - size;
        case NEAR_EDGE:
            return 0;
        default:
            // A design coordinate, truncated toward zero; for example, 101 at scale 1.5 gives 151.
            return (int) (value * scale);
        }
    }

    public static LayoutSize getFullSize() {
        Screen screen = Screen.CURRENT_SCREEN;
        // The design is the current screen, so every scale is 1 and the box covers the whole
        // screen.
        return new LayoutSize(new Data(screen, 0, 0, screen.getWidth(), screen.getHeight()));
    }

    public int getLeft() {
        return _left;
    }

    public int getTop() {
        return _top;
    }

    public int getWidth() {
        return _width;
    }

    public int getHeight() {
        return _height;
    }
}
