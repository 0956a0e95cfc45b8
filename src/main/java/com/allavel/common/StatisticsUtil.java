/*
 * Starts the statistics request on a new thread, only for Activity contexts; any other context is
 * ignored.
 */
package com.allavel.common;

import android.app.Activity;
import android.content.Context;

public final class StatisticsUtil {
    public static String logTag = "StatisticsUtil";

    public static void sendStatistics(Context context) {
        if (context instanceof Activity) {
            new Thread(new PackageStatTask(context)).start();
        }
    }
}
