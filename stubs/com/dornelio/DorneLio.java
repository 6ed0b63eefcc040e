// Stand-in for the DorneLio ad network client: no ad server here, so the catalog and interstitial show nothing and only log.
package com.dornelio;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class DorneLio {

	private static final String TAG = "DorneLio";
	private static Context _context;

	public static void register(Activity activity) {
		_context = activity.getApplicationContext();
	}

	public static Context getContext() {
		return _context;
	}

	public static void showCatalog(Activity activity) {
		Log.i(TAG, "no catalog");
	}

	public static void showInterstitial(Activity activity) {
		Log.i(TAG, "no interstitial");
	}
}
