/*
 * Covers sharing and the ad calls made from the cover and game-over screens. The ad calls show
 * nothing and write one log line per request, so the tests look in ShadowLog for the expected tag
 * and message. A share click must start a chooser wrapping an ACTION_SEND whose stream is
 * byte-equal to the bundled sharePic.jpg asset. gameOver builds a GameActivity, sets the score,
 * ends the game and idles the main looper, so its effects have reached the screen before the tests
 * look.
 */
package com.melverio.irunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dornelio.R;
import com.melverio.Host;
import com.melverio.game.global.Constants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Share, more games, interstitials and banners. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndAdsTest {

	@Before
	public void setUp() {
		Host.media();
	}

	@After
	public void tearDown() {
		Constants.IsGameOver = false; // static: the next test's game starts as SelectActivity leaves it
	}

	@Test
	public void coverShareSendsPicture() throws IOException {
		CoverActivity a = Robolectric.buildActivity(CoverActivity.class).setup().get();
		a.findViewById(R.id.share).performClick();
		// The cover shares the picture with no text.
		assertNull(sent(a).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void gameOverShareSendsPictureAndScore() throws IOException {
		GameActivity a = gameOver();
		a.findViewById(R.id.share).performClick();
		// The text is the score set in gameOver, 1234, as a string.
		assertEquals("1234", sent(a).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void coverMoreGamesAndBackCallAds() {
		CoverActivity a = Robolectric.buildActivity(CoverActivity.class).setup().get();
		a.findViewById(R.id.more_games).performClick();
		// After More games is clicked, the more_new view is gone.
		assertEquals(View.GONE, a.findViewById(R.id.more_new).getVisibility());
		assertTrue(logged("Chartboost", "no more apps"));
		// The log is cleared so the back-press check cannot match an earlier message.
		ShadowLog.reset();
		a.onBackPressed();
		assertTrue(logged("Heyzap", "no interstitial"));
	}

	@Test
	public void gameOverCallsAds() {
		GameActivity a = gameOver();
		assertTrue(logged("Chartboost", "no interstitial for BP"));
		assertTrue(logged("DorneLio", "no interstitial"));
		a.findViewById(R.id.end_more).performClick();
		assertTrue(logged("DorneLio", "no catalog"));
		// Showing the catalog does not finish the activity.
		assertFalse(a.isFinishing());
	}

	private static GameActivity gameOver() {
		Constants.IsGameOver = false; // as SelectActivity leaves it
		GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
		// The score is set before gameOver, so the end screen and the share text both read 1234.
		Constants.Score = 1234;
		a._game.gameOver();
		// gameOver's effects reach the UI through the main looper, so the looper is idled before
		// the overlay check.
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, a.findViewById(R.id.game_over).getVisibility());
		return a;
	}

	/** The chooser's ACTION_SEND, after checking it carries a readable copy of sharePic.jpg. */
	private static Intent sent(Activity a) throws IOException {
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream is read back through the content resolver, so the URI must open, and its
		// bytes must match the asset exactly.
		assertArrayEquals(read(a.getAssets().open("sharePic.jpg")),
				read(a.getContentResolver().openInputStream(uri)));
		return send;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Copies the whole stream into memory, then closes it.
		in.transferTo(out);
		in.close();
		return out.toByteArray();
	}

	private static boolean logged(String tag, String msg) {
		// Only an exact message match counts, among this tag's entries since the last ShadowLog
		// reset.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(msg)) {
				return true;
			}
		}
		return false;
	}
}
