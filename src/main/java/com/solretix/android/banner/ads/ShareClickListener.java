package com.solretix.android.banner.ads;

import android.content.Intent;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {

  // CONSTRUCTORS
  
  ShareClickListener(AdBannerView2 adBanner) {
    this.adBanner = adBanner;
  }

  // CLICK
  
  @Override
  public void onClick(View v) {
	String shareText = "Hi,我发现了一个很不错的网站，介绍给你哦    " + this.adBanner.url;
    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "友情分享");
    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
    Intent promptShareIntent = Intent.createChooser(shareIntent, "选择分享");
    this.adBanner.context.startActivity(promptShareIntent);
  }
  
  // MEMBERS
  
  final AdBannerView2 adBanner;

}
