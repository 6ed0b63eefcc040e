// Stand-in for the Google AdMob ads SDK (com.google.ads): no ad network here, so no ad is ever shown.
package com.google.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
