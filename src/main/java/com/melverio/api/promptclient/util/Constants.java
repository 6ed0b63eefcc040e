package com.melverio.api.promptclient.util;

import java.util.Random;

public class Constants {

	/**
	 * One shared Random for the process, built once when the class loads.
	 */
	public static Random random = new Random();

	/**
	 * Package prefixes of the publisher's games; a game's short name is the prefix index followed
	 * by the rest of its package name.
	 */
	public static final String[] PACKAGE_PREFIX = { "com.melverio.", "com.dornelio." };
}
