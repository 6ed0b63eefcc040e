// Stand-in for the Heyzap ads SDK: no ad network here, so it shows nothing.
package com.heyzap.sdk.ads;

import android.app.Activity;

public class HeyzapAds {

	public static void start(Activity activity) {
	}
}
