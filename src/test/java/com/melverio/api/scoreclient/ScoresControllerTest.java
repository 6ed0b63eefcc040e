/*
 * Exercises ScoresController directly against the application's storage: local saving, ranking,
 * renaming, list size and sort order, then the result codes of submit and query with
 * LeaderboardServer down and up. tearDown stops the server after each test.
 */
package com.melverio.api.scoreclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.melverio.api.scoreclient.controller.ScoresController;
import com.melverio.api.scoreclient.model.Score;
import com.melverio.api.scoreclient.stub.LeaderboardServer;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Local ranking and list size, and the result codes HighScoresActivity acts on. */
@RunWith(RobolectricTestRunner.class)
public class ScoresControllerTest {

	private final ScoresController c = new ScoresController(RuntimeEnvironment.getApplication());

	@After
	public void tearDown() {
		LeaderboardServer.stop();
	}

	@Test
	public void localScoresRankedBySortOrderWithinListSize() {
		// saveScore returns an id, which updateScoreUser uses to rename that row.
		int first = c.saveScore(new Score(200, 0, "first"));
		c.saveScore(new Score(200, 0, "second"));
		c.saveScore(new Score(50, 0, "low"));
		c.saveScore(new Score(300, 0, "high"));
		c.saveScore(new Score(999, 1, "other mode"));
		c.updateScoreUser(first, "renamed");
		// The two equal 200 scores keep the order they were saved in, and the mode-1 score is left
		// out of mode 0.
		assertEquals("[high 300.0 #1, renamed 200.0 #2, second 200.0 #3, low 50.0 #4]", names(c.getScores(0)));
		assertEquals(300.0, c.getBestScoreValue(0), 0);
		// A mode with no saved scores has no best value at all.
		assertNull(c.getBestScoreValue(2));

		// With a list size of two and ascending order, the lowest scores come first and only two
		// are kept: 50, then the renamed 200.
		c.setLocalScoreListSize(2);
		c.setScoreSortOrder(Score.ORDER_ASC);
		assertEquals("[low 50.0 #1, renamed 200.0 #2]", names(c.getScores(0)));
		assertEquals(50.0, c.getBestScoreValue(0), 0);
	}

	@Test
	public void resultCodes() throws Exception {
		// The server has not been started yet, so both calls fail.
		assertEquals(ScoresController.RESULT_SUBMIT_FAILED, c.submitScore(new Score(10, 0, "a"), 20, 0));
		assertEquals(ScoresController.RESULT_QUERY_FAILED, c.queryScore(0, 0, 20, false, 0));

		LeaderboardServer.start(RuntimeEnvironment.getApplication());
		assertEquals(ScoresController.RESULT_SUBMIT_OK, c.submitScore(new Score(10, 0, "a"), 20, 0));
		// A lower second submission is reported as not best, and the stored global score stays at
		// 10.
		assertEquals(ScoresController.RESULT_SUBMIT_NOT_BEST, c.submitScore(new Score(5, 0, "a"), 20, 0));
		assertEquals(10.0, c.getMyGlobalScore().getScore(), 0);
		// This query succeeds but leaves no own global score and a count of zero.
		assertEquals(ScoresController.RESULT_QUERY_OK, c.queryScore(1, 0, 20, true, 1));
		assertNull(c.getMyGlobalScore());
		assertEquals(0, c.getGlobalScoresCount());
	}

	private static String names(List<Score> scores) {
		StringBuilder sb = new StringBuilder("[");
		// Each score prints as name, value and rank, so one string checks order and ranks
		// together.
		for (Score s : scores)
			sb.append(sb.length() > 1 ? ", " : "").append(s.getUserName()).append(' ').append(s.getScore())
					.append(" #").append(s.getRank());
		return sb.append(']').toString();
	}
}
