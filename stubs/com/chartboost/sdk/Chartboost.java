// Stand-in for the Chartboost ads SDK: no ad network here, so it shows nothing and only logs what it was asked to show.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {

	private static final String TAG = "Chartboost";
	private static final Chartboost INSTANCE = new Chartboost();

	public static Chartboost sharedChartboost() {
		return INSTANCE;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
	}

	public void startSession() {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void cacheInterstitial() {
	}

	public void cacheInterstitial(String location) {
	}

	public void cacheMoreApps() {
	}

	/**
	 * Only logs, where Chartboost shows an interstitial.
	 */
	public void showInterstitial(String location) {
		Log.i(TAG, "no interstitial for " + location);
	}

	public void showMoreApps() {
		Log.i(TAG, "no more apps");
	}
}
