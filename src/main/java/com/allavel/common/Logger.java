/*
 * Thin gate over android.util.Log: each method passes its tag, message and any Throwable to the
 * matching Log level only when enabled is true.
 */
package com.allavel.common;

import android.util.Log;

public final class Logger {

    /**
     * Private and never assigned in this class, so every method does nothing unless this
     * initializer is changed to true.
     */
    private static boolean enabled = false;

    public static void verbose(String tag, String strMsg) {
        if (enabled)
            Log.v(tag, strMsg);
    }

    public static void errorWithThrowable(String tag, String strMsg,
            Throwable e) {
        if (enabled)
            Log.e(tag, strMsg, e);
    }

    public static void debug(String tag, String strMsg) {
        if (enabled)
            Log.d(tag, strMsg);
    }

    public static void warn(String tag, String strMsg, Throwable e) {
        if (enabled)
            Log.w(tag, strMsg, e);
    }

    public static void error(String tag, String strMsg) {
        if (enabled)
            Log.e(tag, strMsg);
    }

    public static void info(String tag, String strMsg) {
        if (enabled)
            Log.i(tag, strMsg);
    }

}
