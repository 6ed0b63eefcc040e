package com.dornelio.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.dornelio.DorneLio;
import com.dornelio.R;
import com.dornelio.command.Command;
import com.dornelio.model.PayAdvertiser;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class Util {
	private static List<String> installedPackageNames = new ArrayList<String>();
	
	/**
	 * Opens the ad's URL and reports the click unless no activity could handle it.
	 */
	public static void clickAdvEvent(Context context, String appUrl, String targetPackageName, List<String> fromPackages, List<String> toPackages, Command.AdType adType) {
		boolean opEvent = true;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        	opEvent = false;
        	Toast.makeText(context, R.string.no_android_market, Toast.LENGTH_SHORT).show();
        } finally {
        	if (opEvent) {
        		// The caller's lists are filled with one pair and cleared afterwards, so they are
        		// empty again when this returns.
        		fromPackages.add(context.getPackageName());
        		toPackages.add(targetPackageName);
        		try {
					Command.clickedAd(fromPackages, toPackages, adType);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				fromPackages.clear();
				toPackages.clear();
        	}
        }
	}
	
	/**
	 * Returns the one shared static list, which is cleared and refilled on every call; callers
	 * holding an earlier result see it change.
	 */
	public static List<String> getInstalledPackageNames(Context context) {
		installedPackageNames.clear();
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> applicationInfos = pm.getInstalledApplications(0);
		if (applicationInfos != null && applicationInfos.size() > 0) {
			for (ApplicationInfo ai : applicationInfos) {
				// System apps and updated system apps are excluded, so they never count as
				// installed here.
				if (ai.packageName != null && (ai.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && (ai.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {
					installedPackageNames.add(ai.packageName);
				}
			}
		}
		return installedPackageNames;
	}
	
	/**
	 * Returns the first advertiser whose package is not installed, or null when all are installed
	 * or the list is empty.
	 */
	public static PayAdvertiser getToBeShownPayAdvertiser(List<PayAdvertiser> payAdvertisers) {
		List<String> installedPackageNames = getInstalledPackageNames(DorneLio.getContext());
		for (PayAdvertiser pa : payAdvertisers) {
			if (!installedPackageNames.contains(pa.getPackageName())) {
				return pa;
			}
		}
		return null;
	}
	
	public static boolean isEmpty(String string) {
		return string == null || string.length() == 0;
	}
	
	public static boolean isNetworkReady(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return (info != null && info.isConnected());
	}
	
	public static boolean isTargetAppInstalled(String targetPackageName) {
		return getInstalledPackageNames(DorneLio.getContext()).contains(targetPackageName);
	}
}
