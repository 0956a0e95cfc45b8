package com.solretix.android.banner.ads;

import android.view.View;

final class HandlerClickListener implements View.OnClickListener {

  // CONSTRUCTORS
  
  HandlerClickListener(AdBannerView2 adBanner) {
    this.adBanner = adBanner;
  }

  // CLICK
  
  @Override
  public void onClick(View v) {
    this.adBanner.handler.sendEmptyMessage(5);
  }
  
  // MEMBERS
  
  final AdBannerView2 adBanner;

}
