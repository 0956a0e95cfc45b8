package com.solretix.android.banner.ads;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

  // CONSTRUCTORS
  
  BackClickListener(AdBannerView2 adBanner) {
    this.adBanner = adBanner;
  }

  // CLICK
  
  @Override
  public void onClick(View v) {
    this.adBanner.webView.goBack();
  }
  
  // MEMBERS
  
  final AdBannerView2 adBanner;

}
