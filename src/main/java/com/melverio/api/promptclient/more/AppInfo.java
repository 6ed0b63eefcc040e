/*
 * A string map that stores one app's attributes through setAttribute, read back by four getters
 * with fixed keys. Each getter returns null while its key is unset.
 */
package com.melverio.api.promptclient.more;

import java.util.HashMap;
import java.util.Map;

public class AppInfo {

	/**
	 * The key value is "name", so the description getter returns whatever was stored under "name".
	 */
	public static final String KEY_DESCRIPTION = "name";
	public static final String KEY_ICON = "icon";
	public static final String KEY_PACKAGE = "package";
	public static final String KEY_CATEGORY = "category";

	private Map<String, String> valueMap = new HashMap<String, String>();

	public String getCategory() {
		return valueMap.get(KEY_CATEGORY);
	}

	public String getDescription() {
		return valueMap.get(KEY_DESCRIPTION);
	}

	public String getIconUrl() {
		return valueMap.get(KEY_ICON);
	}

	public String getPackageName() {
		return valueMap.get(KEY_PACKAGE);
	}

	public void setAttribute(String key, String value) {
		valueMap.put(key, value);
	}

}
