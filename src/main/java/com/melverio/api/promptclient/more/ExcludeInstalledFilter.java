/*
 * Accepts a package name only when the package manager reports no installed package by that name.
 */
package com.melverio.api.promptclient.more;

import android.content.Context;
import android.content.pm.PackageManager;

public class ExcludeInstalledFilter implements Filter<String> {

	private Context context;
	
	public ExcludeInstalledFilter(Context context){
		this.context = context;
	}
	
	@Override
	public boolean accept(String entry) {
		boolean result = false;
		PackageManager pm = context.getPackageManager();
        try {
			// A successful lookup means the package is installed, so control falls through and
			// returns false.
			pm.getPackageInfo(entry, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return true;
		}
		return result;
	}

}
