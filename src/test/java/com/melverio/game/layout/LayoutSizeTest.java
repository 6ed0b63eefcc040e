package com.melverio.game.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dornelio.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The cover, option, select and game screens keep every control inside the display, with the
 * LayoutSize codes (-1 centre, -2 far edge, -3 near edge) taken against the real display.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutSizeTest {

    /**
     * Taken when the test is built, before a test replaces it.
     */
    private final Screen screen = Screen.CURRENT_SCREEN;

    /** The display is kept per process: give the next tests theirs back. */
    @After
    public void tearDown() {
        Screen.CURRENT_SCREEN = screen;
    }

    @Test
    public void controlsStayOnTheDesignScreen() {
        checkScreens(480, 320);
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land-mdpi")
    public void controlsStayOnALargerScreen() {
        checkScreens(800, 480);
    }

    private void checkScreens(int w, int h) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // isSupported is what sets CURRENT_SCREEN to this display, and the next line checks the
        // width it took.
        assertTrue(Screen.isSupported(a.getWindowManager().getDefaultDisplay().getWidth(),
                a.getWindowManager().getDefaultDisplay().getHeight(), true));
        assertEquals(w, Screen.CURRENT_SCREEN.getWidth());

        View cover = build(new CoverLayout(a), w, h);
        // play is at -2 across: against the right edge
        assertEquals(w, cover.findViewById(R.id.play_game).getRight());
        build(new OptionLayout(a), w, h);
        build(new SelectLayout(a), w, h);
        View game = build(new GameLayout(a), w, h);
        // the target table is at -1 across: centred
        View table = game.findViewById(R.id.target_table);
        // A tolerance of 1 allows an odd leftover pixel on one side.
        assertEquals(w - table.getRight(), table.getLeft(), 1);
    }

    private static View build(LayoutFactory factory, int w, int h) {
        View root = factory.gen();
        // Hidden controls are shown first so they are measured and checked too.
        showAll(root);
        // EXACTLY makes the root fill w x h, whatever its own layout params say.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        assertInside(root, 0, 0, w, h);
        return root;
    }

    private static void showAll(View v) {
        v.setVisibility(View.VISIBLE);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                showAll(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Every control (the wrap-content ad aside) is laid out non-empty and inside w x h. */
    private static void assertInside(View v, int x, int y, int w, int h) {
        // Only the ad view itself is skipped. Its children are still checked.
        if (v.getId() != R.id.ad_area) {
            String where = v.getClass().getSimpleName() + " id " + v.getId() + " at " + x + "," + y
                    + " " + v.getWidth() + "x" + v.getHeight();
            // For example, a 100 px wide view at x 400 on a 480 px screen fails, since 400 + 100 >
            // 480.
            assertTrue(where, x >= 0 && y >= 0 && x + v.getWidth() <= w && y + v.getHeight() <= h);
            assertTrue(where, v.getWidth() > 0 && v.getHeight() > 0);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                // getLeft and getTop are relative to the parent, so adding them up gives screen
                // coordinates.
                assertInside(c, x + c.getLeft(), y + c.getTop(), w, h);
            }
        }
    }
}
