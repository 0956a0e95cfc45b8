/*
 * Runs off the UI thread. It looks up the package name, or uses "default" on failure, and
 * substitutes it for "{packageName}" in the ApiUrls2 URL. It then posts a StatPageLoader to the
 * Activity's UI thread, so the context must be an Activity.
 */
package com.allavel.common;

import android.app.Activity;
import android.content.Context;

final class PackageStatTask implements Runnable {
    private final Context context;

    PackageStatTask(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        String packageName;
        try {
            packageName = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            packageName = "default";
        }
        ((Activity) this.context).runOnUiThread(new StatPageLoader(this, this.context, CodecUtil.replaceAllOccurrences(ApiUrls2.cnzzUrl, "{packageName}", packageName)));
    }
}
