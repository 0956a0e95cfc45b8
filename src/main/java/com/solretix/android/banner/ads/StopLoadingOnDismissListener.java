package com.solretix.android.banner.ads;

import android.content.DialogInterface;

final class StopLoadingOnDismissListener implements DialogInterface.OnDismissListener {

  // CONSTRUCTORS
  
  StopLoadingOnDismissListener(AdBannerView2 adBanner) {
    this.adBanner = adBanner;
  }

  // DISMISS
  
  @Override
  public void onDismiss(DialogInterface dialog) {
    this.adBanner.webView.stopLoading();
  }

  // MEMBERS
  
  final AdBannerView2 adBanner;

}
