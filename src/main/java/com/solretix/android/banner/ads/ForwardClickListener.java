package com.solretix.android.banner.ads;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {

  // CONSTRUCTORS
  
  ForwardClickListener(AdBannerView2 adBanner) {
    this.adBanner = adBanner;
  }

  // CLICK
  
  @Override
  public void onClick(View v) {
    this.adBanner.webView.goForward();
  }
  
  // MEMBERS
  
  final AdBannerView2 adBanner;

}
