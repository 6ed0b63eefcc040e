package com.melverio.api.promptclient.util;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public class ShareUtil {

	public static void share(Activity act, File file) {
		share(act, null, file);
	}

	/**
	 * Lets the user choose an app to send the text and the picture to; the chosen app is granted
	 * read access to the picture.
	 */
	public static void share(Activity act, String text, File file) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		if (text != null) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
		}
		if (file != null) {
			// A picture replaces the text type; the text still goes along as EXTRA_TEXT.
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, ShareFileProvider.getUri(act, file));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		// With a null title, the chooser uses the platform's default title.
		act.startActivity(Intent.createChooser(intent, null));
	}
}
