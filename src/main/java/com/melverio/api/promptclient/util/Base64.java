package com.melverio.api.promptclient.util;

/**
 * Base64 on one line, as the saved files hold it; the work is done by the platform's Base64.
 */
public class Base64 {

	/**
	 * NO_WRAP writes no line breaks and no trailing newline, so the text fits on one saved line.
	 */
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String str) {
		return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
	}
}
