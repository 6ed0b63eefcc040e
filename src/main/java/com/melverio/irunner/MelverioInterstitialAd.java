/*
 * Wraps an interstitial ad in a status machine that throttles reloads. With no status or Idle it
 * loads at once; Ready reloads after 30 minutes and Failed retries after 2 minutes, both counted
 * from the last load request. Loads are posted to a Handler, so the status becomes Loading only
 * when the posted task runs, and the listener then moves Loading to Ready or Failed. stopLoading
 * sets Idle, so a late callback, which now finds no Loading status, changes nothing.
 */
package com.melverio.irunner;

import android.app.Activity;
import android.os.Handler;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.InterstitialAd;

public class MelverioInterstitialAd extends InterstitialAd {
    public static enum Status {
        Idle, Loading, Ready, Failed,
    }
    private long _lastLoadAdTime;
    private Status _status;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is thirty minutes.
     */
    private static final long TIME_INTERVAL_AFTER_RECEIVED = 30 * 60 * 1000;
    /**
     * 2 * 60 * 1000 = 120,000 ms.
     */
    private static final long TIME_INTERVAL_AFTER_FAILED = 2 * 60 * 1000;
    
    /**
     * Created without a looper argument, so it is bound to the thread that constructs the ad, and
     * loads run there.
     */
    Handler refreshHandler = new Handler();
    
	public MelverioInterstitialAd(Activity activity, String id) {
		super(activity, id);
		
		setAdListener(new AdListener() {
			 public void onReceiveAd(Ad ad) {
				 // Only a pending load can become Ready.
				 if (_status == Status.Loading) {
					 _status = Status.Ready;
				 }
			 }
			
			 public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode) {
				 if (_status == Status.Loading) {
					 _status = Status.Failed;
				 }
			 }
			
			 public void onPresentScreen(Ad ad) {
			 }
			
			 public void onDismissScreen(Ad ad) {
			 }
			
			 public void onLeaveApplication(Ad ad) {
			 }
		});
	}
	
    private void loadAd() { 
    	refreshHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                        AdRequest adRequest = new AdRequest();
                        adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");
                        MelverioInterstitialAd.this.loadAd(adRequest);
                        // Status and timestamp are set only after the request call returns. If it
                        // throws, both are skipped and the previous status remains.
                        _status = Status.Loading;
                        _lastLoadAdTime = System.currentTimeMillis();
                 } catch (Throwable e) {
                        
            	 }
            }
	    });
    }
    
    public void loadIfNeeded() {
       // Loading matches no branch, so nothing happens while a request is pending.
       if (_status == null || _status == Status.Idle) {
    	   loadAd();
    	   return;
       }
       
       if (_status == Status.Ready) {
    	   // Example: Ready with the last request 31 minutes ago exceeds 30 minutes, so a new ad
    	   // is requested; at 10 minutes nothing happens.
    	   if (System.currentTimeMillis() - _lastLoadAdTime > TIME_INTERVAL_AFTER_RECEIVED) {
    		   loadAd();
    	   }
       } else if (_status == Status.Failed) {
    	   if (System.currentTimeMillis() - _lastLoadAdTime > TIME_INTERVAL_AFTER_FAILED) {
    		   loadAd();
    	   }
       }
    }
    
    @Override
    public void stopLoading() {
    	super.stopLoading();
    	// With Idle set, the next loadIfNeeded loads at once.
    	_status = Status.Idle;
    }
}
