package com.solretix.android.banner.asset;

import android.content.Context;

/**
 * Converts density-independent pixels to the screen's pixels.
 */
public final class DensityUtil {
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
