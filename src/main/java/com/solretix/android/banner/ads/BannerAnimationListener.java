package com.solretix.android.banner.ads;

import android.view.animation.Animation;

final class BannerAnimationListener implements Animation.AnimationListener {

  // CONSTRUCTORS
  
  BannerAnimationListener(AnimationRunner banner) {
    this.banner = banner;
  }

  // ANIMATION

  public void onAnimationStart(Animation animation) {
  }

  public void onAnimationEnd(Animation animation) {
    if (this.banner.previousView != null) {
      this.banner.owner.removeView(this.banner.previousView);
      this.banner.previousView.releaseResources();
      AnimationRunner.access$100(this.banner);
    }
    this.banner.owner.invalidate();
    this.banner.owner.currentBanner = this.banner.targetView;
    this.banner.owner.animating = false;
  }

  public void onAnimationRepeat(Animation animation) {
  }

  // MEMBERS

  final AnimationRunner banner;

}
