/*
 * Turns a file of the share directory into a content URI and back: getUri names the file only by
 * its encoded name, and openFile resolves the URI's last segment in that same directory and opens
 * it read only, whatever mode is asked for.
 */
package com.melverio.api.promptclient.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;

/**
 * Serves the files of ShareFileUtil's share directory, read only, under the authority
 * "<package>.share" to the apps a share intent grants them to.
 */
public class ShareFileProvider extends ContentProvider {

	public static Uri getUri(Context ctx, File file) {
		return Uri.parse("content://" + ctx.getPackageName() + ".share/"
				+ Uri.encode(file.getName()));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// The MIME type is guessed from the name's extension; an unknown extension gives null.
		return URLConnection.guessContentTypeFromName(uri.getLastPathSegment());
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
			throws FileNotFoundException {
		File file = new File(ShareFileUtil.getShareDirectory(getContext()),
				uri.getLastPathSegment());
		return ParcelFileDescriptor.open(file,
				ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}
}
