package com.dornelio.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Caches device and locale details once, on the first call to getDeviceInformation.
 */
public class DeviceInformation {
	
	private static int androidSdkInt;
	private static String sdkVersion = "1.0.0";
	private static String deviceId;
	private static String country;
	private static String language;
	private static String osVersion;
	private static String deviceType;

	public static int getAndroidSdkInt() {
		return androidSdkInt;
	}

	public static String getCountry() {
		return country;
	}

	public static String getDeviceId() {
		return deviceId;
	}
	
	public static void getDeviceInformation(Context context) {
		// deviceId doubles as the "already collected" flag; if both sources return null, every
		// field is collected again on the next call.
		if (deviceId == null) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			Locale locale = Locale.getDefault();
			country = locale.getCountry();
			language = locale.getLanguage();
			
			if (tm != null) {
				deviceId = tm.getDeviceId();
			}
			if (deviceId == null) {
				deviceId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
			}
			
			// When BRAND is null, deviceType is still null here and the later concatenation starts
			// with the text "null".
			if (Build.BRAND != null) {
				deviceType = Build.BRAND;
				deviceType += " ";
			}
			if (Build.MANUFACTURER != null) {
				deviceType += Build.MANUFACTURER;
				deviceType += " ";
			}
			// A device reporting brand "x", manufacturer "y" and model "z" ends up as "x y z".
			deviceType += Build.MODEL;
			osVersion = Build.VERSION.RELEASE;
			androidSdkInt = Build.VERSION.SDK_INT;
		}
	}

	public static String getDeviceType() {
		return deviceType;
	}

	public static String getLanguage() {
		return language;
	}

	public static String getOsVersion() {
		return osVersion;
	}

	public static String getSdkVersion() {
		return sdkVersion;
	}
}
