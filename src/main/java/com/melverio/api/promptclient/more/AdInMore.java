/*
 * Shows an ad inside the given layout of the given activity.
 */
package com.melverio.api.promptclient.more;

import android.app.Activity;
import android.widget.LinearLayout;

public interface AdInMore {
	void showAdInMore(Activity act, LinearLayout layout);
}
