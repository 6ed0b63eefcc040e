package com.dornelio.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {

	/**
	 * Closes a stream that may be null, ignoring a failure to close.
	 */
	public static void closeQuiet(Closeable c) {
		if (c != null) {
			try {
				// A failed close never throws, so callers can close several streams one after
				// another.
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
