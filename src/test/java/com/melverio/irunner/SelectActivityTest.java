/*
 * Checks which mode buttons of SelectActivity start GameActivity for each stored process value.
 * The helper stores mission progress 0 and the given process, then builds the activity. The tests
 * tell a locked button from an open one by its image, click buttons, and check the started intent,
 * the static GameMode and that the activity finishes. Process 0 allows only training (mode 1).
 * Process 1 adds normal (mode 2, which also sets the quick-play picker flag), and process 2 adds
 * challenge (mode 3).
 */
package com.melverio.irunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornelio.R;
import com.melverio.Host;
import com.melverio.game.global.Constants;
import com.melverio.game.util.BitmapRes;
import com.melverio.irunner.game.Mission;
import com.melverio.irunner.game.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Mode select. */
@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {

    @Before
    public void setUp() {
        Host.media();
    }

    private SelectActivity open(int process) {
        // Both values are stored before the activity is built, so it starts with them.
        Preference.setMissionPro(RuntimeEnvironment.getApplication(), 0);
        Preference.setProcess(RuntimeEnvironment.getApplication(), process);
        return Robolectric.buildActivity(SelectActivity.class).setup().get();
    }

    private static void assertOpensGame(SelectActivity a, int mode) {
        // getNextStartedActivity takes the intent off the queue, so each call sees only what was
        // started since the last one. A null intent here fails with a NullPointerException on the
        // next line.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mode, Constants.GameMode);
        assertTrue(a.isFinishing());
    }

    /** The locked image a mode button shows, or null where it is drawn open (pressed-state background). */
    private static Bitmap lockedImage(SelectActivity a, int id) {
        // A button drawn open has no image drawable. A locked one must hold a BitmapDrawable, or
        // the cast fails.
        Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
        return d == null ? null : ((BitmapDrawable) d).getBitmap();
    }

    private static void assertLocked(SelectActivity a, int id, int lockedRes) {
        // The comparison is by identity: it passes only if BitmapRes.load returns the very Bitmap
        // object the button shows.
        assertSame(BitmapRes.load(a.getResources(), lockedRes), lockedImage(a, id));
    }

    @Test
    public void trainingAlwaysOpensTheGameLockedModesDoNothing() {
        SelectActivity a = open(0);
        assertLocked(a, R.id.normal, R.drawable.normal_locked);
        assertLocked(a, R.id.challenge, R.drawable.challenge_locked);
        // At process 0 the short description is the first entry of Mission.SHORT_DES.
        assertEquals(Mission.SHORT_DES[0], ((TextView) a.findViewById(R.id.short_des)).getText().toString());
        a.findViewById(R.id.normal).performClick();
        a.findViewById(R.id.challenge).performClick();
        // Clicking a locked button starts nothing and leaves the screen open.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());

        a.findViewById(R.id.training).performClick();
        assertOpensGame(a, 1);
    }

    @Test
    public void progressOneUnlocksNormalButNotChallenge() {
        SelectActivity a = open(1);
        assertNull(lockedImage(a, R.id.normal));
        assertLocked(a, R.id.challenge, R.drawable.challenge_locked);
        a.findViewById(R.id.challenge).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.normal).performClick();
        assertOpensGame(a, 2);
        // Normal mode opens with the quick-play stage picker flag set.
        assertTrue(Constants.IsQuickplaySelect);

        // A fresh activity at process 2 shows challenge open.
        a = open(2);
        assertNull(lockedImage(a, R.id.challenge));
        a.findViewById(R.id.challenge).performClick();
        assertOpensGame(a, 3);
    }
}
