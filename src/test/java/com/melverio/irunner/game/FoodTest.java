package com.melverio.irunner.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import com.melverio.Host;
import com.melverio.game.global.Constants;
import com.melverio.irunner.GameActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Food's rules: formations, what a collected pickup gives, and a missed one. */
@RunWith(RobolectricTestRunner.class)
public class FoodTest {
    // the boy's rect bottom and top (design units, y up): standing, sliding, on the sky road, at
    // the top of one jump
    private static final float[] STAND = { 70, 150 }, SLIDE = { 70, 92 }, ROAD = { 140, 220 }, JUMP = { 143, 223 };

    private Game game;
    private Boy boy;
    private Food food;

    @Before
    public void setUp() {
        Host.media();
        Constants.IsGameOver = false;
        Constants.IsQuickplaySelect = false;
        Preference.setMissionPro(RuntimeEnvironment.getApplication(), 0);
        // Built only for its side effects; the tests make their own Game below.
        Robolectric.buildActivity(GameActivity.class).setup(); // the session, screen and sounds
        build(1, 0);
    }

    /**
     * The static mode and stage are set before the Game is made.
     */
    private void build(int mode, int quickStage) {
        Constants.GameMode = mode;
        Constants.QuickplayMisMemo = quickStage;
        GLTextures textures = new GLTextures();
        textures.initTextures(null, Host.gl());
        game = new Game(RuntimeEnvironment.getApplication(), textures, new Handler(Looper.getMainLooper()));
        // With status 0, pickups are collected; status 2 (falling) blocks them, as the last sweep
        // shows.
        game._boystatus = 0;
        boy = new Boy(game, textures, new DieJudge(game));
        food = new Food(game, textures, boy);
    }

    /** Lays type over the step ahead of the boy and runs him past it; returns the points won. */
    private int sweep(float[] boyY, int type) {
        // The food sits at gamepoint + 100, and 50 steps of 5 carry the boy 250 ahead, past it.
        // Only x comes from the boy; bottom and top are forced to boyY.
        int score = game._gamescore;
        food.add(game._gamepoint + 100, type);
        for (int i = 0; i < 50; i++) {
            game._gamepoint += 5;
            boy.getRect(boy.rect);
            boy.rect.bottom = boyY[0];
            boy.rect.top = boyY[1];
            food.update();
        }
        return game._gamescore - score;
    }

    @Test
    public void everyTypeLaysAFormationOverItsStep() {
        for (int type : new int[] { 10, 11, 12, 13, 14, 15, 16, 30, 31, 32, 33, 34, 35, 36, 37, 38, 39 }) {
            food.reset();
            food.add(100, type);
            Host.calls.clear();
            food.draw(Host.gl());
            // Type 33 draws 3 pickups; every other type draws 5.
            assertEquals("type " + type, type == 33 ? 3 : 5, Collections.frequency(Host.calls, "glDrawElements"));
        }
    }

    @Test
    public void rowsAreRunOverAndArcsNeedTheirJump() {
        assertEquals(50, sweep(STAND, 10));
        assertEquals(50, sweep(SLIDE, 34)); // under a wall
        assertEquals(0, sweep(STAND, 35));
        assertEquals(50, sweep(ROAD, 35));
        assertEquals(0, sweep(STAND, 16));
        assertEquals(50, sweep(JUMP, 16));
        assertEquals(50, sweep(JUMP, 12));
        assertEquals(0, sweep(JUMP, 31)); // a double jump's arc
        // Five formations of 5 bananas were collected above, giving 25.
        assertEquals("bananas: 25/300", game._mission.getShortTargetDes(1));
    }

    @Test
    public void collectedPickupsGiveEnergyPointsAndCounts() {
        game.getMission().suitrate = 100; // the middle pickup is a super-hero piece
        // The middle pickup turns into a piece: 4 bananas at 10 each plus 100 gives 140. Energy is
        // 4 at 5 plus 20, so 40.
        assertEquals(4 * 10 + 100, sweep(STAND, 10));
        assertEquals(4 * 5 + 20, game._energy);
        assertEquals("bananas: 4/300", game._mission.getShortTargetDes(1));
        int pieces = 0;
        for (boolean piece : game._clothStatus) {
            pieces += piece ? 1 : 0;
        }
        assertEquals(1, pieces);

        // Reset to 0, or the middle pickup would keep turning into a piece.
        game.getMission().suitrate = 0;
        game.getMission().energyrate = 100; // a bunch
        assertEquals(4 * 10 + 50, sweep(STAND, 10));
        // Energy builds on the 40 already won: 40 + 20 + 50 = 110.
        assertEquals(40 + 4 * 5 + 50, game._energy);

        game._boystatus = 2; // falling: nothing is collected
        assertEquals(0, sweep(STAND, 10));
    }

    @Test
    public void aPickupThePlayerMissesFailsCollectAllItems() {
        build(2, 2); // quick stage 3: complete, without death, all items
        // Jumping over a row misses all its pickups, so the all-items target at index 2 stays
        // unmet.
        sweep(JUMP, 10);
        game._mission.goalCheck();
        assertTrue(game.getMission().isTgtFin[0]);
        assertFalse(game.getMission().isTgtFin[2]);
    }
}
