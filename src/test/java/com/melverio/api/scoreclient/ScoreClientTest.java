/*
 * Drives the score client through real activities under Robolectric: the achievements the app
 * registers, the name dialog reached from a challenge game over, the submit path into
 * HighScoresActivity, and the local and paged global boards. setUp takes the application and the
 * shared ScoreClientManager singleton. Tests that need the network start LeaderboardServer
 * themselves, and tearDown stops it and resets the game's static mode and game-over flags. Helpers
 * end a game with a chosen score, post other players' scores by rewriting the stored player id,
 * and wait on the board's progress indicator before its list is read.
 */
package com.melverio.api.scoreclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melverio.Host;
import com.melverio.api.scoreclient.controller.ScoresController;
import com.melverio.api.scoreclient.model.Achievement;
import com.melverio.api.scoreclient.model.Score;
import com.melverio.api.scoreclient.stub.LeaderboardServer;
import com.melverio.api.scoreclient.ui.AchievementListActivity;
import com.melverio.api.scoreclient.ui.HighScoresActivity;
import com.melverio.api.scoreclient.ui.ScoreClientManager;
import com.melverio.api.scoreclient.ui.ScoreClientManagerSingleton;
import com.melverio.game.global.Constants;
import com.melverio.irunner.GameActivity;
import com.melverio.irunner.IRunnerApp;
import com.melverio.irunner.game.Game;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Achievement list, player name, score submission and high scores. */
@RunWith(RobolectricTestRunner.class)
public class ScoreClientTest {

	private Application app;

	private ScoreClientManager manager;

	@Before
	public void setUp() {
		// Every media source reports an hour's length, so the looping music the activities start
		// does not flood the main looper.
		Host.media();
		app = RuntimeEnvironment.getApplication();
		// The same singleton backs the activities under test, so names set and achievements
		// unlocked through it show up on their screens.
		manager = ScoreClientManagerSingleton.get();
	}

	@After
	public void tearDown() {
		// Every test ends with the server down, so the next test chooses for itself whether to
		// start it.
		LeaderboardServer.stop();
		Constants.GameMode = 0; // the game's statics outlive the test
		Constants.IsGameOver = false;
	}

	@Test
	public void achievementListKeepsOrderAndUnlockAcrossRestart() {
		// The five pass achievements in IRunnerApp's order, then ids 8 to 15: thirteen rows in
		// all.
		int[] order = { IRunnerApp.Pass_trainning, IRunnerApp.Pass_mission1, IRunnerApp.Pass_mission2,
				IRunnerApp.Pass_mission3, IRunnerApp.Pass_mission4, 8, 9, 10, 11, 12, 13, 14, 15 };
		Activity list = Robolectric.buildActivity(AchievementListActivity.class).setup().get();
		// The count label reads unlocked over total, so it shows 0 of 13 before anything is
		// unlocked.
		assertEquals("0/13", text(list, R.id.achievement_count));
		assertEquals(Color.rgb(85, 143, 253),
				((ColorDrawable) list.findViewById(R.id.achievements_header_layout).getBackground()).getColor());
		ListAdapter rows = ((ListView) list.findViewById(R.id.achievements_list)).getAdapter();
		assertEquals(13, rows.getCount());
		for (int i = 0; i < order.length; i++) {
			Achievement a = (Achievement) rows.getItem(i);
			assertEquals(order[i], (int) a.getId());
			assertEquals(Achievement.STATUS_UNACHIEVED, a.getStatus());
		}

		// Pass_mission1 sits at index 1 of the order, so only row 1 should turn achieved, and row
		// 0 is checked to stay unachieved.
		manager.unlockAchievement(IRunnerApp.Pass_mission1);
		((IRunnerApp) app).onCreate(); // restart: registers the achievements again
		// The list is rebuilt after onCreate has registered the achievements again, so the 1/13
		// count shows that registering again keeps the unlock.
		list = Robolectric.buildActivity(AchievementListActivity.class).setup().get();
		assertEquals("1/13", text(list, R.id.achievement_count));
		rows = ((ListView) list.findViewById(R.id.achievements_list)).getAdapter();
		assertEquals(Achievement.STATUS_ACHIEVED, ((Achievement) rows.getItem(1)).getStatus());
		assertEquals(Achievement.STATUS_UNACHIEVED, ((Achievement) rows.getItem(0)).getStatus());
	}

	@Test
	public void nameDialogRefusesEmptyNameAndRenamesSavedScore() throws Exception {
		// The score is saved under the default name "me" before any name has been chosen.
		GameActivity game = gameOver(4321);
		assertEquals("me", scores(0).get(0).getUserName());
		game.findViewById(R.id.submit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// A blank name is refused with a toast, and the dialog stays open for a second try.
		dialog.findViewById(R.id.dialog_submit_btn).performClick();
		assertEquals("Name can't be empty", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		((EditText) dialog.findViewById(R.id.username_edit)).setText("  Ann ");
		// "  Ann " is stored trimmed as "Ann", the score saved at game over is renamed to match,
		// and HighScoresActivity is then started with its SUBMIT extra set.
		dialog.findViewById(R.id.dialog_submit_btn).performClick();
		assertEquals("Ann", manager.getLocalUserName());
		assertTrue(!manager.isLocalUserNameDefault());
		assertEquals("Ann", scores(0).get(0).getUserName());
		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(HighScoresActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra(HighScoresActivity.SUBMIT, false));
	}

	@Test
	public void submitOpensDailyBoardWithRankOrRetryDialog() throws Exception {
		LeaderboardServer.start(app);
		// Two other players at 50000 and 100 put Ann's 12345 second, with three rows on the board.
		otherPlayer(1, 50000);
		otherPlayer(2, 100);
		manager.setLocalUserName("Ann");
		GameActivity game = gameOver(12345);
		game.findViewById(R.id.submit).performClick();
		Intent submit = shadowOf(game).getNextStartedActivity();
		HighScoresActivity board = answered(
				Robolectric.buildActivity(HighScoresActivity.class, submit).setup().get());
		assertEquals("2", text(board, R.id.my_score_rank));
		assertEquals("Ann", text(board, R.id.my_name));
		assertEquals(3, list(board).getCount());

		// With the server down, the same submit intent ends in a retry alert instead of a rank.
		LeaderboardServer.stop();
		board = answered(Robolectric.buildActivity(HighScoresActivity.class, submit).setup().get());
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(retry.isShowing());
		// The server is restarted before the positive button is pressed, so the retry reaches it
		// and Ann's score is the only one there.
		LeaderboardServer.start(app);
		retry.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		answered(board);
		assertEquals("1", text(board, R.id.my_score_rank)); // the restarted stand-in is empty
	}

	@Test
	public void highScoresShowLocalAndPagedGlobalBoards() throws Exception {
		// Four mode-0 scores plus the 600 from gameOver give five local rows, 900 down to 100, and
		// the single mode-1 score of 700 stays off this board.
		for (double s : new double[] { 300, 900, 100, 500 })
			manager.onGamePlayEnded(s, 0);
		manager.onGamePlayEnded(700, 1);
		GameActivity game = gameOver(600);
		game.findViewById(R.id.end_score).performClick();
		HighScoresActivity board = Robolectric.buildActivity(HighScoresActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		ListAdapter rows = list(board);
		assertEquals(5, rows.getCount());
		String[] expected = { "900", "600", "500", "300", "100" };
		for (int i = 0; i < 5; i++) {
			View row = rows.getView(i, null, null);
			assertEquals(expected[i], text(row, R.id.score_info));
			assertEquals(String.valueOf(i + 1), text(row, R.id.score_rank));
			// Only ranks 1 to 3 show a medal.
			assertEquals(i < 3 ? View.VISIBLE : View.GONE, row.findViewById(R.id.medal).getVisibility());
		}
		board.findViewById(R.id.mode_B_btn).performClick();
		assertEquals("700", text(list(board).getView(0, null, null), R.id.score_info));
		board.findViewById(R.id.mode_A_btn).performClick();

		LeaderboardServer.start(app);
		// Forty-four other players at 1000 to 44000 all outrank the 600 submitted next, so "me"
		// ranks 45th.
		for (int i = 1; i <= 44; i++)
			otherPlayer(i, 1000 * i);
		manager.submitScore(600, 0, 0);
		board.findViewById(R.id.history_highscores).performClick();
		rows = list(answered(board));
		// Global pages hold 20 scores, so the first page shows ranks 1 to 20 with 44000 on top.
		assertEquals(21, rows.getCount()); // 20 scores and "next"
		assertEquals("44000", text(rows.getView(0, null, null), R.id.score_info));
		// The next page adds a "prev" row at index 0, so rank 21 is found at index 1, and it
		// carries no medal.
		rows.getView(20, null, null).findViewById(R.id.page_icon).performClick();
		rows = list(answered(board));
		assertEquals(22, rows.getCount()); // "prev", 20 scores, "next"
		assertEquals("21", text(rows.getView(1, null, null), R.id.score_rank));
		assertEquals(View.GONE, rows.getView(1, null, null).findViewById(R.id.medal).getVisibility());
		rows.getView(0, null, null).findViewById(R.id.top_icon).performClick();
		assertEquals(21, list(answered(board)).getCount());
		// showme jumps to the page that holds the player's own rank: 45 scores in pages of 20
		// leave ranks 41 to 45, with "me" last at index 5.
		board.findViewById(R.id.showme).performClick();
		rows = list(answered(board));
		assertEquals(6, rows.getCount()); // "prev" and ranks 41..45
		assertEquals("45", text(board, R.id.my_score_rank));
		assertEquals("me", text(rows.getView(5, null, null), R.id.player_name));

		LeaderboardServer.stop();
		// With the server stopped, the daily query fails with a toast, the showme button is hidden
		// and the list shows five rows.
		board.findViewById(R.id.daily_highscores).performClick();
		answered(board);
		assertEquals(board.getString(R.string.dialog_submit_failed_message),
				ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, board.findViewById(R.id.showme).getVisibility());
		assertEquals(5, list(board).getCount());
	}

	/** A challenge run that ends with the given score, as the game ends it. */
	private static GameActivity gameOver(long score) throws Exception {
		// Constants are static, so the mode and score set here are what the game reads; tearDown
		// puts the mode back.
		Constants.GameMode = 3;
		GameActivity a = Robolectric.buildActivity(GameActivity.class).setup().get();
		Constants.Score = score;
		// The private _game field is read through reflection so that the run ends through the
		// game's own gameOver, and idling the looper then runs the work it posted.
		java.lang.reflect.Field game = GameActivity.class.getDeclaredField("_game");
		game.setAccessible(true);
		((Game) game.get(a)).gameOver();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Another install's player: its own player id, submitting to the stand-in. */
	private void otherPlayer(int n, double score) {
		// Each call rewrites player_id in scoreclient_config to p followed by n, so each n submits
		// as a separate player.
		app.getSharedPreferences("scoreclient_config", 0).edit().putString("player_id", "p" + n).commit();
		assertEquals(ScoresController.RESULT_SUBMIT_OK,
				new ScoresController(app).submitScore(new Score(score, 0, "P" + n), 20, 0));
	}

	/** Waits until the screen's submit or query has been answered. */
	private static HighScoresActivity answered(HighScoresActivity a) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		View progress = a.findViewById(R.id.network_progress);
		// Polls up to 500 times, 10 ms apart (about five seconds), idling the looper so the answer
		// posted back can hide the progress view; if it never hides, the assertion after the loop
		// fails.
		for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, progress.getVisibility());
		return a;
	}

	private static ListAdapter list(Activity a) {
		return ((ListView) a.findViewById(R.id.highscores_list)).getAdapter();
	}

	private List<Score> scores(int mode) {
		// A fresh controller reads what has been saved for that mode, so the result reflects
		// stored data.
		return new ScoresController(app).getScores(mode);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
