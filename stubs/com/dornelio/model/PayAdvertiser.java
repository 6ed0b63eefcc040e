// Stand-in for the DorneLio ad network client's advertiser record: no ad server here, so none is ever made.
package com.dornelio.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.File;

public class PayAdvertiser {

	private String _packageName;
	private String _appName;
	private String _description;
	private String _appUrl;
	private AppIcon _appIcon;

	public String getPackageName() {
		return _packageName;
	}

	public String getAppName() {
		return _appName;
	}

	public String getDescription() {
		return _description;
	}

	public String getAppUrl() {
		return _appUrl;
	}

	public AppIcon getAppIcon() {
		return _appIcon;
	}

	/**
	 * The advertiser's icon, kept in a local file.
	 */
	public static class AppIcon {

		private String _path;

		public boolean isIconDownload() {
			return _path != null && new File(_path).exists();
		}

		/**
		 * There is no server to download from: the handler hears nothing.
		 */
		public void downloadIcon(Handler handler) {
		}

		public Bitmap getBitmapFromFile() {
			return BitmapFactory.decodeFile(_path);
		}
	}
}
