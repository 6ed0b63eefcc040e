/*
 * Decides when a recommendation may be shown. Every request first runs init, then preJudge, which
 * limits embedded prompts to one per ten minutes and dialogs to one per hour. The first call of
 * each kind only arms its timer. A passing request picks a stored entry by random index, and
 * dialogs also increase that entry's saved show count.
 */
package com.melverio.api.promptclient.prompt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melverio.api.promptclient.util.Constants;

public class PromptUtil {
	private static final long SHOW_DLG_FIRST_INTERVAL = 60 * 1000L;
	private static final long PROMPT_EMBEDDED_GAP = 10 * 60 * 1000L;
	private static final long PROMPT_DLG_GAP = 1 * 60 * 60 * 1000L;// 1
																	// hour
	private static long lastShowEmbededTime = 0L, lastShowDlgTime = 0L;
	public static final long HOUR = 3600000L;

	public static void init(Context ctx) {
		PromptService.init(ctx);
		// 缓存本来app的包名标志
		MelverioMarks.MarkMe(ctx);
		// 启动就去下一部分prompt
		PromptService.fetchPrompt();
		// 定时通知时间
		Utils.delayNotifyPrompt();
	}

	/**
	 * 取一个推荐条目
	 * 
	 * @param ctx
	 *            上下文Activity
	 * @param embed
	 *            是否是嵌入式提示（false为对话框提示）
	 * @return 推荐条目，可能为空
	 */
	public static RecommendOutputEntry getRecommendEntry(Context ctx,
			boolean embed) {
		if (!preJudge(ctx, embed))
			return null;
		// An index from 0 to 99 handed to RecommendSaver.
		int idx = Constants.random.nextInt(100);
		RecommendEntry re = RecommendSaver.retriveEntry(ctx, idx, false);
		if (re == null)
			return null;
		if (embed) {
			// Times are recorded only when an entry is found, so a null result does not restart
			// the gap.
			lastShowEmbededTime = System.currentTimeMillis();
		} else {
			lastShowDlgTime = System.currentTimeMillis();
		}
		if (!embed) {
			re.setShowCount(re.getShowCount() + 1);
			RecommendSaver.save(ctx, re, false);
		}
		return new RecommendOutputEntry(re);
	}

	// 在显示之前做一个判断
	private static boolean preJudge(Context ctx, boolean embed) {
		init(ctx);
		long now = System.currentTimeMillis();
		if (embed) {
			if (lastShowEmbededTime == 0L) {
				// Backdating by one full gap lets the very next embedded request pass.
				lastShowEmbededTime = now - PROMPT_EMBEDDED_GAP;
				return false;
			} else if (now - lastShowEmbededTime < PROMPT_EMBEDDED_GAP) {
				return false;
			}
		} else {
			if (lastShowDlgTime == 0L) {
				// Makes the first dialog wait one minute. Armed at t=0, last = −59 min; at t=30 s
				// the gap is 59.5 min < 60, so no dialog; from t=60 s the dialog passes.
				lastShowDlgTime = now + SHOW_DLG_FIRST_INTERVAL - PROMPT_DLG_GAP;
				return false;
			} else if (now - lastShowDlgTime < PROMPT_DLG_GAP) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 直接调用的show函数，返回true表示已显示对话框
	 */
	public static boolean show(Context ctx) {
		RecommendOutputEntry re = getRecommendEntry(ctx, false);
		if (re != null) {
			Utils.showDialog(ctx, re);
			return true;
		}
		return false;
	}

	/**
	 * 下载事件，打开推荐条目的链接
	 */
	public static void download(Activity ctx, RecommendOutputEntry re) {
		try {
			if (re != null) {
				// Opens the entry's link with ACTION_VIEW. Failures, such as no app handling the
				// link, are caught.
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(re.getEntry().getLink()));
				ctx.startActivity(intent);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

}
