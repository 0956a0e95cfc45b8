/*
 * Resizes the ad view's download layer to the given width and height and gives it a placeholder
 * background of the same size. As a Runnable, it runs on whichever thread it is posted to.
 */
package cn.obtevel.android.ad;

import android.widget.RelativeLayout;

final class AdLayoutTask implements Runnable {
    private UMOBAdView adView;
    private final int height;
    private final int width;

    AdLayoutTask(UMOBAdView context, int width, int height) {
        this.adView = context;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        this.adView.downloadLayer.setLayoutParams(new RelativeLayout.LayoutParams(this.width, this.height));
        this.adView.downloadLayer.setBackgroundDrawable(UMOBAdView.getPlaceholder(this.width, this.height));
    }
}
