// Stand-in for the DorneLio ad network client's server commands: no ad server here, so there is no advertiser to offer and reports go nowhere.
package com.dornelio.command;

import android.os.Handler;

import com.dornelio.model.PayAdvertiser;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;

public class Command {

	public enum AdType {
		NOTIFICATION
	}

	public static void clickedAd(List<String> fromPackages, List<String> toPackages, AdType adType)
			throws UnsupportedEncodingException, JSONException {
	}

	public static void shownAd(List<String> fromPackages, List<String> toPackages, AdType adType)
			throws UnsupportedEncodingException, JSONException {
	}

	/**
	 * Adds the advertisers on offer (none) to the list, then sends message what to the handler.
	 */
	public static void getNotificationAd(int what, List<PayAdvertiser> payAdvertisers, Handler handler) {
		handler.sendEmptyMessage(what);
	}
}
