/*
 * Puts banner ads into activity layouts and manages one interstitial, serving both the more-games
 * and score screens through a shared instance. Banners are requested with the shared keyword set,
 * except on API level 16, where loading is skipped and the view keeps its current visibility.
 * loadInterstitial must run before showInterstitial or stoplInterstitial, because both call
 * methods on the field it sets and throw NullPointerException while it is null.
 */
package com.melverio.irunner;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.melverio.api.promptclient.more.AdInMore;
import com.melverio.api.scoreclient.AdInScore;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.dornelio.R;

import java.util.HashSet;
import java.util.Set;

public class AdController implements AdInMore, AdInScore {

	public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	public static final String AD_INTERSITIAL_ID = "YOUR_INTERSTITIAL_AD_ID";
    /**
     * Empty unless other code adds to it; it is passed on every banner request.
     */
    public static final Set<String> KEYWORDS = new HashSet<String>();
	
	public static final AdController INSTANCE = new AdController();
	
	private static final long serialVersionUID = 1L;
	private MelverioInterstitialAd interstitialAd;

	public static void loadAd(Activity act) {
		// Expects the activity's layout to contain an AdView with the id ad_area.
		loadAd((AdView) act.findViewById(R.id.ad_area));
	}

	private static void loadAd(AdView adView) {
		// Matches level 16 exactly; levels above and below still load.
		if(Build.VERSION.SDK_INT == 16){
			return;
		}
		adView.setVisibility(View.VISIBLE);
		AdRequest adRequest = new AdRequest();
		adRequest.setKeywords(KEYWORDS);
		
		adView.loadAd(adRequest);
	}

	private void showAdInLayout(Activity act, LinearLayout layout) {
		// Creates a new smart banner on each call, so calling twice on the same layout adds two
		// banners.
		AdView adView = new AdView(act, AdSize.SMART_BANNER, AD_UNIT_ID);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(adView, params);

		loadAd(adView);
	}

    public void loadInterstitial(Activity act){
    	// Replaces any earlier interstitial. The new one starts with no status, so it loads at
    	// once.
    	interstitialAd = new MelverioInterstitialAd(act, AD_INTERSITIAL_ID);
    	interstitialAd.loadIfNeeded();
    }
    
	@Override
	public void showAdInMore(Activity act, LinearLayout layout) {
		showAdInLayout(act, layout);
	}
	
	@Override
	public void showAdInScore(Activity act, LinearLayout layout) {
		showAdInLayout(act, layout);
	}
	
	public void showInterstitial(){
		// When the ad is not ready, this asks for a load, which the interstitial throttles by the
		// time since its last request.
		if (interstitialAd.isReady()) {
			interstitialAd.show();
		} else {
           interstitialAd.loadIfNeeded();
		}
	}
    
	public void stoplInterstitial(){
		interstitialAd.stopLoading();
	}
}
