package com.melverio.api.promptclient.prompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecommendSaverTest {

	/** The saved line is longer than one Base64 line wraps at, and only the first line is read. */
	@Test
	public void savesAndReadsBack() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// org.json reads the unquoted keys and single-quoted strings.
		RecommendSaver.save(ctx, RecommendData.parse(new JSONObject("{code:0,id:7,games:[{"
				+ "title:'Jumper',description:'Jump over everything',icon:'jumper.png',"
				+ "link:'market://details?id=com.example.jumper',package:'com.example.jumper'}]}")));
		RecommendData back = RecommendSaver.retrive(ctx);
		assertEquals(7, back.getId());
		assertEquals("Jumper", back.getEntry(0).getTitle());
		assertTrue(back.getEntry(0).isValid());

		RecommendSaver.saveUid(ctx, "uid-1");
		assertEquals("uid-1", RecommendSaver.getUid(ctx));
	}

	/** A stored code 0 with no games reads as the default record, so lookups and saves go on. */
	@Test
	public void emptyStoredRecordReadsAsDefault() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// Built straight from JSON with no parse, so an empty games array gets stored as is.
		RecommendSaver.save(ctx, new RecommendData(null, new JSONObject("{code:0,id:9,games:[]}")));
		// There is no entry 0 to read from an empty record.
		assertNull(RecommendSaver.retriveEntry(ctx, 0, false));
		// An id of -1 is the default record, not the stored 9.
		assertEquals(-1, RecommendSaver.retrive(ctx).getId());

		// A save still works over the empty record and makes the entry readable again.
		RecommendSaver.save(ctx, new RecommendEntry(0, new JSONObject("{code:0,id:7,games:[{title:'Jumper'}]}")), true);
		assertEquals("Jumper", RecommendSaver.retrive(ctx).getEntry(0).getTitle());
	}
}
