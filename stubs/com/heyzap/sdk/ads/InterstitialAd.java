// Stand-in for the Heyzap ads SDK: no ad network here, so it shows nothing and only logs what it was asked to show.
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAd {

	public static void fetch() {
	}

	public static void display(Activity activity) {
		// Only logs; Heyzap shows an ad.
		Log.i("Heyzap", "no interstitial");
	}
}
