package com.solretix.android.banner.ads;

import android.view.View;

final class AdWebCallback implements BannerLoadCallback {

  // CONSTRUCTORS
  
	AdWebCallback(AdBannerView2 adBanner) {
    this.adBanner = adBanner;
  }

  // CALLBACK
  
  @Override
   public void onLoadStart() {
    this.adBanner.loadingView.setVisibility(View.VISIBLE);
    this.adBanner.loadingView.startAnimation(this.adBanner.spinAnimation);
   }

  @Override
  public void onLoadFinish() {
    this.adBanner.loadingView.clearAnimation();
    this.adBanner.loadingView.setVisibility(View.GONE);
    AdBannerView2.updateNavigationButtons(this.adBanner);
  }

  @Override
  public void onOpenUrl(String url) {
	  this.adBanner.webView.loadUrl(url);    
  }

  @Override
  public void onDownload(String url) {
	  ApkDownloadTask update = new ApkDownloadTask(this.adBanner.context, url);
	  update.execute(new String[]{url});
  }

  // MEMBERS
  
  final AdBannerView2 adBanner;

}
