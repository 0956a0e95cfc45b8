/*
 * Closes the ad's download overlay on click: the view is marked ready and downloading cleared, the
 * overlay and button are hidden, the loader is reset and refreshing is restarted.
 */
package cn.obtevel.android.ad;

import android.view.View;

final class AdCloseListener implements View.OnClickListener {
    private UMOBAdView adView;

    AdCloseListener(UMOBAdView context) {
        this.adView = context;
    }

    @Override
    public final void onClick(View v) {
        // 设置窗口就绪
        UMOBAdView.setReady(adView, true);
        adView.downloading = false;

        // 隐藏遮罩和关闭按钮
        adView.downloadLayer.setVisibility(View.GONE);
        adView.downloadButton.setVisibility(View.GONE);

        // 重新设置Loader
        UMOBAdView.getLoader(adView).setAdShown(false);
        // 重启Refresh线程
        UMOBAdView.startRefresh(adView);

        // 通知关闭回调
        if (null != adView.currentAd.getWebView()) {
            // Ads without a web view close without this callback.
            adView.currentAd.getWebView().onClose();
        }
    }
}
