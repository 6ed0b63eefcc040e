/*
 * Checks sprite geometry by recording every GL10 call with its arguments through a proxy, then
 * reading back the last translate, vertex buffer and texture-coordinate buffer. setUp fixes a
 * 480x320 screen and original bitmap size, clears DebugScaleModifier.INSTANCE (tearDown clears it
 * again), loads a three-texture table, and clears the record so only the drawing under test
 * remains. The pause test moves Robolectric's system clock forward before each frame.
 */
package com.melverio.game.opengl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.melverio.game.layout.Screen;
import com.melverio.game.opengl.scale.BmpScaler;
import com.melverio.game.opengl.scale.ScaleType;
import com.melverio.game.util.AlignType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sprites draw quads of their scaled size where the game puts them: BitmapSeriesDiff aligns its
 * smaller frames, BitmapTiles lays the chosen columns side by side; the game clock stops while
 * paused.
 */
@RunWith(RobolectricTestRunner.class)
public class SpriteDrawTest {

    /** Textures never loaded from assets (folderId -1): 20x10, 40x30, and ten 14 px digits. */
    static class Table extends AbstractGLTextures {
        /**
         * The 64x32 and 256x32 sizes divide the texture coordinates: a.png spans 20/64 by 10/32,
         * and each of the ten digit columns is 140 / 10 = 14 px wide.
         */
        Table() {
            super(new String[0], new Texture[] {
                    new Texture(-1, "a.png", 20, 10, 64, 32),
                    new Texture(-1, "b.png", 40, 30, 64, 32),
                    new Texture(-1, "digits.png", 140, 20, 256, 32, 10) });
        }
    }

    private final List<Object[]> calls = new ArrayList<Object[]>();
    private GL10 gl;
    private Table textures;

    @Before
    public void setUp() {
        // the debug scales are kept per process: build them from this table, and drop them after
        DebugScaleModifier.INSTANCE = null;
        Screen.isSupported(480, 320, true);
        BmpScaler.INSTANCE.setBitmapOriginal(480, 320, true);
        gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
                (proxy, m, args) -> {
                    // The name and raw arguments are kept so buffers can be read back after the
                    // draw.
                    calls.add(new Object[] { m.getName(), args });
                    return null;
                });
        textures = new Table();
        textures.initTextures(null, gl);
        calls.clear();
    }

    @After
    public void tearDown() {
        DebugScaleModifier.INSTANCE = null;
    }

    /**
     * Searches from the end, so the latest call of that name wins.
     */
    private Object[] last(String name) {
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i)[0].equals(name)) {
                return (Object[]) calls.get(i)[1];
            }
        }
        throw new AssertionError(name + " not called");
    }

    private float[] floats(String pointer) {
        // Argument 3 of the pointer calls is the buffer; the duplicate is read in native order so
        // reading moves neither the original's position nor its byte order.
        FloatBuffer b = ((ByteBuffer) last(pointer)[3]).duplicate().order(ByteOrder.nativeOrder()).asFloatBuffer();
        float[] out = new float[b.remaining()];
        b.get(out);
        return out;
    }

    @Test
    public void seriesDiffCentresSmallerFramesOnTheBottom() {
        // Frames are textures 1 (40x30) and 0 (20x10): the sprite's size is the largest frame,
        // while the current height follows the frame shown.
        BitmapSeriesDiff series = new BitmapSeriesDiff(textures, new int[] { 1, 0 }, ScaleType.KeepRatio,
                AlignType.CENTER, AlignType.Bottom);
        // Frame index 1 is texture 0, the 20x10 a.png.
        series.setFrame(1);
        assertEquals(40f, series.getWidth(), 0f);
        assertEquals(30f, series.getHeight(), 0f);
        assertEquals(10f, series.getCurrentHeight(), 0f);

        series.draw(gl);
        // Centred across: (40 - 20) / 2 = 10; aligned to the bottom, so the y offset is 0.
        assertArrayEquals(new Object[] { 10f, 0f, 0f }, last("glTranslatef"));
        // left-bottom, right-bottom, right-top, left-top of the 20x10 frame
        assertArrayEquals(new float[] { 0, 0, 0, 20, 0, 0, 20, 10, 0, 0, 10, 0 }, floats("glVertexPointer"), 0f);
        // The v values run from 10/32 at the bottom vertices to 0 at the top, following the vertex
        // order above.
        assertArrayEquals(new float[] { 0, 10 / 32f, 20 / 64f, 10 / 32f, 20 / 64f, 0, 0, 0 },
                floats("glTexCoordPointer"), 0f);

        // From the last frame, nextFrame goes back to frame 0, the 40x30 texture, which fills the
        // sprite, so the offset is 0.
        series.nextFrame();
        series.draw(gl);
        assertArrayEquals(new Object[] { 0f, 0f, 0f }, last("glTranslatef"));
    }

    @Test
    public void tilesDrawTheChosenDigitColumnsSideBySide() {
        // Texture 2 is the digit strip, cut into 10 columns.
        BitmapTiles tiles = new BitmapTiles(textures, 2, 10);
        tiles.setTiles(new int[] { 3, 0, 7 }, 3);
        tiles.draw(gl);

        // Three quads of two triangles with three indices each make 18 indices.
        assertEquals(18, last("glDrawElements")[1]);
        float[] v = floats("glVertexPointer");
        float[] t = floats("glTexCoordPointer");
        for (int i = 0; i < 3; i++) {
            // Each quad takes 12 vertex floats (four vertices of x, y, z), so tile i spans x 14i
            // to 14(i+1).
            assertEquals(14f * i, v[i * 12], 1e-4f);
            assertEquals(14f * (i + 1), v[i * 12 + 3], 1e-4f);
        }
        // Digit 3 spans 3 x 14 = 42 to 56 px of the 256 px texture, and the third tile, digit 7,
        // starts at 98; each tile has 8 texture floats, so t[16] is its first u.
        assertEquals(42 / 256f, t[0], 1e-6f);
        assertEquals(56 / 256f, t[2], 1e-6f);
        assertEquals(98 / 256f, t[16], 1e-6f);
    }

    @Test
    public void gameTimeStandsStillWhilePaused() {
        // drawFrame is empty: only the clock kept by updateFrame is under test.
        AbstractGame game = new AbstractGame(null, null) {
            @Override
            public void drawFrame(GL10 gl) {
            }
        };
        frame(game, 40);
        // The 500 ms that pass while paused add nothing to game time, and the last span reads 0.
        game.pause();
        frame(game, 500);
        assertEquals(40, game.getGameTime());
        assertEquals(0, game.getLastSpanTime());
        game.resume();
        frame(game, 30);
        assertEquals(70, game.getGameTime());
        assertEquals(30, game.getLastSpanTime());
        // After a reset the clock counts from zero, so one 20 ms frame gives 20.
        game.resetGameTime();
        frame(game, 20);
        assertEquals(20, game.getGameTime());
    }

    private static void frame(AbstractGame game, long ms) {
        // The clock moves first, so updateFrame sees exactly this span.
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
        game.updateFrame();
    }
}
