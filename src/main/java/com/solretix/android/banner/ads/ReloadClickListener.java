package com.solretix.android.banner.ads;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {

  // CONSTRUCTORS
  
  ReloadClickListener(AdBannerView2 adBanner) {
    this.adBanner = adBanner;
  }

  // CLICK
  
  @Override
  public void onClick(View v) {
    this.adBanner.loadingView.setVisibility(View.VISIBLE);
    this.adBanner.webView.reload();
  }
  
  // MEMBERS
  
  final AdBannerView2 adBanner;

}
