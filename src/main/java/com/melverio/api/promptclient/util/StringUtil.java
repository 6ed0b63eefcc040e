/*
 * Null-or-empty test and a separator join.
 */
package com.melverio.api.promptclient.util;

import java.util.List;

public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static String joinString(String sep, List<String> list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			// The separator goes only between items; an empty list gives an empty string.
			if (i > 0) {
				sb.append(sep);
			}
			sb.append(list.get(i));
		}
		return sb.toString();
	}
}
