// Stand-in for the Heyzap ads SDK: no ad network here, so no video is ever available.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class VideoAd {

	public static void fetch() {
	}

	public static boolean isAvailable() {
		return false;
	}

	/**
	 * Only logs here, whereas Heyzap would show the video ad.
	 */
	public static void display(Activity activity) {
		Log.i("Heyzap", "no video");
	}
}
