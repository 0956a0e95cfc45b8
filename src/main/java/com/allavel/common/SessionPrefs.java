package com.allavel.common;

/**
 * Server addresses, keys and preference names shared by the app's parts.
 */
public final class SessionPrefs {
	/** Preferences file of the session id. */
	public static final String prefKey = "session";
	/** Key of the session id in that file. */
	public static final String defaultValue = "s";
}
