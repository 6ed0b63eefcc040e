package com.melverio.api.scoreclient;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Shows an ad in the high scores screen's ad area.
 */
public interface AdInScore {

	/**
	 * adLayout is the high scores screen's ad area, to be filled by the implementation.
	 */
	void showAdInScore(Activity activity, LinearLayout adLayout);
}
