/*
 * Runs the app's activities under Robolectric, with Host.media making every media source an hour
 * long: cover controls and title music, a failed session check on a portrait display, option
 * toggles stored through Preference, the rate and exit flows, sound loading and playing, and
 * GameActivity bringing its mode back from saved state. Reflection helpers read private fields:
 * the title MediaPlayer and SoundPool of SoundManagerImpl, and the scores controller inside the
 * shared ScoreClientManager.
 */
package com.melverio.irunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dornelio.R;
import com.melverio.Host;
import com.melverio.api.scoreclient.controller.AchievementsController;
import com.melverio.api.scoreclient.controller.ScoresController;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;
import com.melverio.game.global.Constants;
import com.melverio.game.sound.MockSoundManager;
import com.melverio.game.sound.SoundManagerFactory;
import com.melverio.game.sound.SoundManagerImpl;
import com.melverio.irunner.game.Preference;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.media.MediaPlayer;

/** Start, options, rate, exit, sound and restore. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Before
	public void setUp() {
		Host.media();
	}

	@Test
	public void startShowsCoverAndRegistersScoreClient() throws Exception {
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		int[] buttons = { R.id.play_game, R.id.more_games, R.id.score, R.id.share, R.id.achievement,
				R.id.option_btn, R.id.more_new, R.id.ad_area };
		for (int id : buttons) {
			View view = cover.findViewById(id);
			assertEquals(View.VISIBLE, view.getVisibility());
			// Each control must lie within the 480x320 display.
			assertTrue(view.getLeft() >= 0 && view.getRight() <= 480 && view.getBottom() <= 320);
		}
		assertTrue(titleMusic(cover).isPlaying());
		// Starting the cover registers all 13 achievements and the two score modes, Challenge
		// first.
		assertEquals(13, new AchievementsController(cover).getAchievements().size());
		ScoresController scores = (ScoresController) field(ScoreClientManagerSingleton.get(), "_scoresController");
		assertEquals("Challenge", scores.getModes().get(0).getTitle());
		assertEquals("Quick-10", scores.getModes().get(1).getTitle());
	}

	/** A portrait display fails the session check; the cover still starts, stops and ends. */
	@Test
	public void coverSurvivesFailedSessionSetup() {
		// Appending "+port" to the qualifiers turns the display to portrait; setup then destroy
		// runs the whole lifecycle, and the missing play_game button shows the cover layout was
		// never built.
		RuntimeEnvironment.setQualifiers("+port");
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().destroy().get();
		assertNull(cover.findViewById(R.id.play_game));
	}

	@Test
	public void optionsFlipAndPersist() throws Exception {
		// Music is turned on first so that the first click turns it off; this activity is only
		// built to reach the application, so it is never set up.
		Preference.setMusic(Robolectric.buildActivity(CoverActivity.class).get().getApplication(), true);
		OptionActivity options = Robolectric.buildActivity(OptionActivity.class).setup().get();
		// One click each turns music off, swaps the left and right controls and hides the
		// background; with music off the factory hands out a MockSoundManager.
		options.findViewById(R.id.music_toggle).performClick();
		options.findViewById(R.id.swap_btn).performClick();
		options.findViewById(R.id.bg_btn).performClick();
		assertFalse(titleMusic(options).isPlaying());
		assertTrue(SoundManagerFactory.getInstance(options) instanceof MockSoundManager);

		// A new activity reads the stored choices back: off icons, swapped controls (slide left,
		// jump right) and no background.
		options = Robolectric.buildActivity(OptionActivity.class).setup().get();
		assertEquals(R.drawable.sound_off, image(options, R.id.music_toggle));
		assertEquals(R.drawable.slide, image(options, R.id.left_btn));
		assertEquals(R.drawable.jump, image(options, R.id.right_btn));
		assertEquals(R.drawable.bg_off, image(options, R.id.bg_btn));
		assertFalse(Constants.IsShowBackGround);

		// A second click on each switch undoes the first, and the title music plays again.
		options.findViewById(R.id.music_toggle).performClick();
		options.findViewById(R.id.swap_btn).performClick();
		options.findViewById(R.id.bg_btn).performClick();
		assertEquals(R.drawable.sound_on, image(options, R.id.music_toggle));
		assertEquals(R.drawable.jump, image(options, R.id.left_btn));
		assertTrue(titleMusic(options).isPlaying());
		assertTrue(Preference.getBGShow(options));
	}

	@Test
	public void rateOpensStorePage() {
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		// The score button opens the app's store page with a view intent.
		cover.findViewById(R.id.score).performClick();
		Intent intent = shadowOf(cover).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.dornelio", intent.getDataString());
	}

	@Test
	public void backAsksBeforeExit() {
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		cover.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button keeps the cover open; idling runs whatever the click posted before
		// the finishing check.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(cover.isFinishing());
		cover.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(cover.isFinishing());
	}

	@Test
	public void soundLoadsEveryEffectAndPlaysOne() throws Exception {
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		SoundManagerImpl sound = SoundManagerImpl.getInstance(cover);
		for (com.melverio.game.sound.SoundManager.Type type : com.melverio.game.sound.SoundManager.Type.values()) {
			// A sound id above zero for every Type shows each effect was loaded at start.
			assertTrue(type.name(), type.getSoundId() > 0);
		}
		cover.findViewById(R.id.play_game).performClick();
		com.melverio.game.sound.SoundManager.Type click = com.melverio.game.sound.SoundManager.Type.ClickButton;
		android.media.SoundPool pool = (android.media.SoundPool) field(sound, "_soundPool");
		// Polls up to 100 times, 20 ms apart (about two seconds), for the click sound to reach the
		// pool.
		for (int i = 0; i < 100 && !shadowOf(pool).wasResourcePlayed(click.getResid()); i++) {
			Thread.sleep(20);
		}
		assertTrue(shadowOf(pool).wasResourcePlayed(click.getResid()));
	}

	@Test
	public void gameModeComesBackAfterRecreate() {
		Constants.GameMode = 3;
		Bundle saved = new Bundle();
		// Mode 3 goes into the saved state, then the static mode is set to 1, so only a restore
		// can bring back the 3.
		Robolectric.buildActivity(GameActivity.class).setup().saveInstanceState(saved);
		Constants.GameMode = 1;
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup(saved).get();
		assertEquals(3, Constants.GameMode);
		assertNotNull(game.findViewById(R.id.game_view));
	}

	private static int image(OptionActivity activity, int id) {
		ImageView view = activity.findViewById(id);
		// Robolectric records the resource each drawable was built from, so the icon is compared
		// by resource id.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static MediaPlayer titleMusic(android.content.Context context) throws Exception {
		return (MediaPlayer) field(SoundManagerImpl.getInstance(context), "titleBG");
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, so the field must be declared
		// there and not in a superclass.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
