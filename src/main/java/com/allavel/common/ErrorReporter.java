package com.allavel.common;

import android.app.Application;

/**
 * Records that a screen failed to load its data, in the log under the application's package.
 */
public final class ErrorReporter {
	public static void report(Application application) {
		Logger.warn("ErrorReporter", "load failed in " + application.getPackageName(), new Exception());
	}
}
