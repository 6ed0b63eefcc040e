// Stand-in for the Google AdMob ads SDK (com.google.ads): no ad network here, so no ad is ever shown.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Never ready: each load is answered, after the call returns, with onFailedToReceiveAd.
 */
public class InterstitialAd implements Ad {

	private AdListener _listener;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		_listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (_listener != null) {
					_listener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.NO_FILL);
				}
			}
		});
	}

	/**
	 * Always false; AdMob's is true once loaded.
	 */
	public boolean isReady() {
		return false;
	}

	public void show() {
	}

	public void stopLoading() {
	}
}
