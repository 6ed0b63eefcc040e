/*
 * Drives GameActivity under Robolectric the way a player would. Each test first sets the static
 * Constants flags and stored progress, then opens the activity in one game mode and seeds the
 * game's random source. It then advances the GL view frame by frame and dispatches touches at
 * fixed screen points. The helpers share only the static Constants and Host.calls, which setUp and
 * frames reset. After runToGameOver, the assertions read Game fields, some by reflection, check
 * which end-screen views are visible and check what progress was stored.
 */
package com.melverio.irunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dornelio.R;
import com.melverio.Host;
import com.melverio.game.global.Constants;
import com.melverio.irunner.game.Game;
import com.melverio.irunner.game.Preference;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game screen driven frame by frame with touches, as a player runs it. */
@RunWith(RobolectricTestRunner.class)
public class GameRunTest {
    /**
     * The Robolectric application, used to store progress before a run and to read it back
     * afterwards.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.media();
        // These Constants fields are static, so they outlive each activity. Every test starts with
        // no game over, no completion, the picker off and quick-play stage index 0, which is stage
        // 1.
        Constants.IsGameOver = false;
        Constants.IsComplete = false;
        Constants.IsQuickplaySelect = false;
        Constants.QuickplayMisMemo = 0;
    }

    /**
     * GameMode is set before setup so the activity starts in that mode. Seeding with 1 makes later
     * random choices repeat from run to run. The 20 frames let loading finish, so the screen waits
     * for the first touch.
     */
    private GameActivity open(int mode) {
        Constants.GameMode = mode;
        GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
        a._game.getRandom().setSeed(1);
        frames(a, 20); // loading
        return a;
    }

    /**
     * Each iteration asks Host.frames for a single frame of the GL view. Host.calls is cleared at
     * the end so that recorded calls don't pile up across frames calls.
     */
    private static void frames(GameActivity a, int n) {
        for (int i = 0; i < n; i++) {
            Host.frames(a._glView, 1, 40);
        }
        Host.calls.clear();
    }

    private static void touch(GameActivity a, int action, float x, float y) {
        // Down time and event time are both now, so each call is a fresh event with meta state 0.
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * The down and the up are sent with no frame rendered between them.
     */
    private static void tap(GameActivity a, float x, float y) {
        touch(a, MotionEvent.ACTION_DOWN, x, y);
        touch(a, MotionEvent.ACTION_UP, x, y);
    }

    /** Touch to start, then past the 4 s countdown and the boy's run onto the screen. */
    private static Game run(GameActivity a) {
        tap(a, 240, 160);
        // 130 frames is enough: the first test sees the score still 0 after 50 frames and above 0
        // after 130.
        frames(a, 130);
        return a._game;
    }

    private static void runToGameOver(GameActivity a) {
        // The cap of 4000 single frames makes a run that never ends fail the assertion below
        // instead of looping forever.
        for (int i = 0; i < 4000 && !Constants.IsGameOver; i++) {
            frames(a, 1);
        }
        assertTrue(Constants.IsGameOver);
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class. A field declared in a
            // superclass throws NoSuchFieldException, which becomes an AssertionError.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean shown(GameActivity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(GameActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void missionOneOneRunsJumpsSlidesCollectsAndDies() {
        // Progress 0 is mission 1-1. A failed run must leave it at 0, as the last assertion
        // checks.
        Preference.setMissionPro(app, 0);
        GameActivity a = open(1);
        assertEquals("Touch to start", text(a, R.id.loading_bar));
        tap(a, 240, 160);
        Game g = a._game;
        frames(a, 50);
        assertFalse(shown(a, R.id.mission));
        assertEquals(0f, g._gamepoint, 0f); // counting down
        frames(a, 80);
        assertTrue(g._gamepoint > 0);

        // The test keeps this RectF and reads it after later frames, seeing the boy's current
        // position. Y grows upward, so top minus bottom is the height: 80 standing (70 to 150) and
        // 22 sliding (70 to 92).
        RectF boy = (RectF) field(field(g, "_boy"), "rect");
        touch(a, MotionEvent.ACTION_DOWN, 400, 200); // right half: slide while held
        frames(a, 3);
        assertEquals(22f, boy.top - boy.bottom, 0.5f);
        touch(a, MotionEvent.ACTION_UP, 400, 200);
        frames(a, 2);
        assertEquals(80f, boy.top - boy.bottom, 0.5f);
        touch(a, MotionEvent.ACTION_DOWN, 100, 200); // left half: jump
        frames(a, 5);
        // The standing bottom is 70, so a bottom above 75 after 5 frames shows the jump has begun.
        assertTrue(boy.bottom > 75);
        touch(a, MotionEvent.ACTION_UP, 100, 200);

        runToGameOver(a);
        // A negative _live shows the run ended by losing lives, not by completing the mission.
        assertTrue(g._live < 0);
        assertTrue(g._gamescore > 0);
        // Target 1 counts bananas out of 300. The pattern requires at least one banana and no
        // leading zero.
        assertTrue(g._mission.getShortTargetDes(1).matches("bananas: [1-9]\\d*/300"));
        assertTrue(shown(a, R.id.game_over));
        assertTrue(shown(a, R.id.retry));
        // A failed mission offers retry but not next.
        assertFalse(shown(a, R.id.next));
        assertEquals(0, Preference.getMissionPro(app));
    }

    @Test
    public void completedMissionStoresProgressAndOffersNext() {
        Preference.setMissionPro(app, 4); // 1-5: complete the stage
        GameActivity a = open(1);
        a._game._finalpoint = 2000; // a short track: only safe steps are laid
        // Called after _finalpoint is changed, so it sees the shortened track.
        a._game.resetRocketX();
        run(a);
        runToGameOver(a);
        assertTrue(Constants.IsComplete);
        // Progress moves from 4 to 5, one past the stage just cleared.
        assertEquals(5, Preference.getMissionPro(app));
        assertTrue(shown(a, R.id.next));
        // Next loads the mission at the new progress and hides the game-over overlay.
        a.findViewById(R.id.next).performClick();
        assertEquals("Mission 1-Final", a._game.getMission().title);
        assertFalse(shown(a, R.id.game_over));
    }

    @Test
    public void pauseShowsTargetsAndMenuRetryResumeWork() {
        Preference.setMissionPro(app, 0);
        GameActivity a = open(1);
        Game g = run(a);
        tap(a, 450, 30); // pause key
        // The score is sampled right after the pause tap. If it is unchanged 20 frames later,
        // updates stopped while paused.
        float point = g._gamepoint;
        frames(a, 20);
        assertTrue(g.isPaused());
        assertEquals(point, g._gamepoint, 0f);
        assertTrue(shown(a, R.id.target_table));
        assertTrue(text(a, R.id.tabletgt2).startsWith("bananas: "));

        tap(a, 320, 250); // resume
        // Resume takes effect during the tap itself, before any frame is rendered.
        assertFalse(g.isPaused());
        frames(a, 5);
        assertTrue(g._gamepoint > point);

        // The back key pauses the game rather than leaving it.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(g.isPaused());
        tap(a, 230, 250); // retry
        // Retry replaces the Game object and shows the mission intro again, so g is fetched anew
        // through run.
        assertNotSame(g, a._game);
        assertTrue(shown(a, R.id.mission));
        g = run(a);
        tap(a, 450, 30);
        tap(a, 130, 250); // menu
        // Menu finishes the activity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void quickPlayStartsUnlockedStagesAndStoresTheMedal() {
        // Quick-play progress 1 unlocks stage 1 only. The stored medal for stage index 0 starts at
        // 0.
        Preference.setQuickplayPro(app, 1);
        Preference.setQuickplayMark(app, 0, 0);
        // While this flag is true, taps go to the stage picker. Picking an unlocked stage clears
        // it, and a locked one leaves it set.
        Constants.IsQuickplaySelect = true;
        GameActivity a = open(2);
        tap(a, 150, 173); // stage 2: locked
        assertTrue(Constants.IsQuickplaySelect);
        tap(a, 70, 173); // stage 1
        assertFalse(Constants.IsQuickplaySelect);
        // Two frames let the picked mission load before its title is read.
        frames(a, 2);
        assertEquals("Quick Mission 1", a._game.getMission().title);

        // Seeded again so the run after the pick repeats from run to run.
        a._game.getRandom().setSeed(1);
        a._game._finalpoint = 2000;
        a._game.resetRocketX();
        run(a);
        runToGameOver(a);
        // completed without death: the silver medal; 1150 bananas (gold) were not collected
        assertEquals(2, Preference.getQuickplayMark(app, 0));
        assertTrue(shown(a, R.id.retry));
    }

    @Test
    public void challengeRunsUntilLivesAreGoneThenOffersNameAndSubmit() {
        GameActivity a = open(3);
        Game g = run(a);
        assertEquals("Challenge Mission", g.getMission().title);
        runToGameOver(a);
        // In challenge mode the published score is the game's point total.
        assertEquals(g._gamescore, Constants.Score);
        assertTrue(shown(a, R.id.your_name));
        assertTrue(shown(a, R.id.submit));
        assertTrue(shown(a, R.id.end_score));
        // The challenge end screen offers name entry, submit and the final score, and hides the
        // menu button.
        assertFalse(shown(a, R.id.menu));
    }

    @Test
    public void energyStageDrainsEnergyAndScoresTheDistance() {
        Constants.QuickplayMisMemo = 9; // stage 10
        GameActivity a = open(2);
        Game g = run(a);
        assertTrue(g.getMission().isEnergyMode);
        frames(a, 50);
        // Within 50 frames energy falls below 1000.
        assertTrue(g._energy < 1000);
        runToGameOver(a);
        assertEquals(2, g._live); // hits cost energy, not lives
        // Here the score is the run distance cast to long, not the point total used in challenge
        // mode.
        assertEquals((long) g._runDistance, Constants.Score);
        assertTrue(Constants.Score > 0);
        assertTrue(shown(a, R.id.submit));
    }
}
