/*
 * Loads a drawable from the app's assets under the winads/banner/ folder and sets bitmap and
 * nine-patch drawables to the screen's density, so they are scaled for the device.
 */
package com.solretix.android.banner.asset;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;

public final class AssetDrawables {

    static String assetPrefix = "winads/banner/";

    public static Drawable loadDrawable(Context ctx, String fileName) throws IOException
    {
        Drawable d = null;
        try {
            d = Drawable.createFromStream(ctx.getAssets().open(assetPrefix
                    + fileName), fileName);
            // Other drawable types keep the density they were decoded with.
            if (d instanceof BitmapDrawable) {
                ((BitmapDrawable) d).setTargetDensity(ctx.getResources()
                        .getDisplayMetrics());

            } else if (d instanceof NinePatchDrawable) {
                ((NinePatchDrawable) d).setTargetDensity(ctx.getResources()
                        .getDisplayMetrics());
            }
        } catch (IOException e) {

            // An open or read failure is printed and swallowed, and the method returns null
            // instead of throwing.
            e.printStackTrace();

        }
        return d;
    }

}
