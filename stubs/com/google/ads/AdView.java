// Stand-in for the Google AdMob ads SDK (com.google.ads): no ad network here, so no ad is ever shown.
package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * A banner that never receives an ad: it takes no room and shows nothing.
 */
public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Zero size, unlike AdMob's banner.
		setMeasuredDimension(0, 0);
	}
}
