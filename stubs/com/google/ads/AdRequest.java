// Stand-in for the Google AdMob ads SDK (com.google.ads): no ad network here, so no ad is ever shown.
package com.google.ads;

import java.util.Set;

public class AdRequest {

	public enum ErrorCode {
		NO_FILL
	}

	public void setKeywords(Set<String> keywords) {
	}

	public void addTestDevice(String deviceId) {
	}
}
