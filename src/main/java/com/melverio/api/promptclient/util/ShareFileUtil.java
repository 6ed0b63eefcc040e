package com.melverio.api.promptclient.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShareFileUtil {

	private static final String SHARE_DIR = "share";

	/**
	 * Makes the directory and puts a .nomedia file in it, so media scanners skip its pictures.
	 */
	public static void prepareNoMediaDirectory(File dir) {
		// mkdirs gives false when the directory already exists, so its result is not checked.
		dir.mkdirs();
		try {
			// When .nomedia already exists this does nothing.
			new File(dir, ".nomedia").createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the asset into the share directory, from where ShareFileProvider lets the app chosen
	 * to share with read it. Gives null when the asset cannot be copied.
	 */
	public static File getShareFileFromAsset(Context ctx, String assetName) {
		File dir = getShareDirectory(ctx);
		dir.mkdirs();
		File file = new File(dir, assetName);
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = ctx.getAssets().open(assetName);
			// A file already there with the asset's name is overwritten.
			fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int num;
			// Copies until read gives -1 at the end of the asset.
			while ((num = is.read(buffer)) >= 0) {
				fos.write(buffer, 0, num);
			}
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			IOUtil.closeQuiet(is);
			IOUtil.closeQuiet(fos);
		}
	}

	static File getShareDirectory(Context ctx) {
		return new File(ctx.getCacheDir(), SHARE_DIR);
	}
}
